package com.torrorex.photo.cleaner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.torrorex.ads.server.AdConfigServer;
import com.torrorex.photo.cleaner.R;
import com.torrorex.photo.cleaner.image.ImageUtils;
import com.torrorex.photo.cleaner.model.PhotoInfo;
import com.torrorex.photo.cleanmaster.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The photo compressor on a camera folder (the screen has 320 x 470 pixels) holding a big photo
 * turned by its EXIF, a wide one whose height alone is below the screen's, and a small one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File big, wide, small;
    private AdConfigServer adServer;

    @Before
    public void seedCamera() throws Exception {
        File camera = folder.newFolder("DCIM", "Camera");
        big = write(new File(camera, "big.jpg"), 800, 600);
        ExifInterface exif = new ExifInterface(big.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        wide = write(new File(camera, "wide.jpg"), 1200, 300);
        small = write(new File(camera, "small.jpg"), 200, 150);
        AppHost.seedMediaStore(camera);
        AppHost.resetFileProvider();
        adServer = AppHost.startAdServer();
    }

    @After
    public void stopAdServer() {
        adServer.stop();
    }

    /**
     * Noise, so that the JPEG (a PNG where the name says so) is large and a smaller one takes less
     * room.
     */
    private static File write(File file, int width, int height) throws Exception {
        Random random = new Random(width);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = Color.rgb(random.nextInt(256), i % width * 255 / width, i / width * 255 / height);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    private static CleanerBigPhotoActivity scan() throws Exception {
        CleanerBigPhotoActivity scan = Robolectric.buildActivity(CleanerBigPhotoActivity.class).setup().visible().get();
        assertTrue(AppHost.idleUntil(scan, () -> scan.state == 4, 20000));
        return scan;
    }

    private static long storedSize(String path) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE}, null, null, null)) {
            while (cursor.moveToNext()) {
                if (path.equals(cursor.getString(0))) {
                    return cursor.getLong(1);
                }
            }
        }
        return -1;
    }

    @Test
    public void photosLargerThanTheScreenAreListedLargestFirst() throws Exception {
        CleanerBigPhotoActivity scan = scan();
        assertEquals("2", scan.tvNum.getText().toString());
        List<String> paths = new ArrayList<String>();
        for (PhotoInfo photo : scan.scannedPhotos) {
            paths.add(photo.path);
        }
        assertEquals(big.length() > wide.length() ? List.of(big.getPath(), wide.getPath())
                : List.of(wide.getPath(), big.getPath()), paths);
        assertEquals(big.length(), scan.scannedPhotos.get(paths.indexOf(big.getPath())).dateAdded);
    }

    @Test
    public void theHelpDialogShowsTheFirstPhotoBeforeAndAfter() throws Exception {
        CleanerBigPhotoActivity scan = scan();
        TextView after = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_help_after);
        assertTrue(AppHost.idleUntil(scan, () -> after.length() > 0, 10000));
        TextView before = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_help_before);
        assertEquals(Formatter.formatFileSize(scan, scan.scannedPhotos.get(0).size), before.getText().toString());
        File slimmed = new File(scan.getCacheDir(), "slim_help.jpg");
        assertTrue(slimmed.length() < scan.scannedPhotos.get(0).size);
        assertEquals(Formatter.formatFileSize(scan, slimmed.length()), after.getText().toString());
        // closing it also tells the screen, which stops its task
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertNull(scan.task);
    }

    @Test
    public void theSubsampledResizeDecodesAtAThirdOfTheRoundedSampleSize() throws Exception {
        File dest = new File(folder.getRoot(), "half.png");
        assertTrue(ImageUtils.resizeSubsampled(write(new File(folder.getRoot(), "long.png"), 400, 100).getPath(), 100, dest.getPath()));
        assertEquals(200, BitmapFactory.decodeFile(dest.getPath()).getWidth());
    }

    @Test
    public void slimmingAllShrinksTheBigPhotosInPlaceAndSharesTheResult() throws Exception {
        File screenshot = write(new File(big.getParentFile(), "Screenshot_1.png"), 480, 640);
        AppHost.seedMediaStore(big.getParentFile());
        long bigBefore = big.length(), wideBefore = wide.length(), smallBefore = small.length();
        long screenshotBefore = screenshot.length();
        CleanerBigPhotoActivity scan = scan();
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            AppHost.tap(scan.btnState);
            assertTrue(AppHost.idleUntil(scan, () -> scan.state == 5, 20000));
        } finally {
            System.setErr(err);
        }

        // a failed slim prints its stack trace, ImageSlimmer among its frames
        assertFalse(printed.toString(), printed.toString().contains("ImageSlimmer"));
        assertTrue(big.length() < bigBefore && wide.length() < wideBefore && screenshot.length() < screenshotBefore);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(screenshot.getPath(), options);
        assertEquals("image/png", options.outMimeType);
        assertEquals(screenshot.length(), storedSize(screenshot.getPath()));
        assertEquals(smallBefore, small.length());
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90, new ExifInterface(big.getPath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
        assertEquals(big.length(), storedSize(big.getPath()));
        assertEquals(wide.length(), storedSize(wide.getPath()));
        assertEquals(View.VISIBLE, scan.layoutShare.getVisibility());
        assertEquals(scan.getString(R.string.txt_share_ex, 3, Formatter.formatFileSize(scan,
                bigBefore + wideBefore + screenshotBefore - big.length() - wide.length() - screenshot.length())),
                scan.tvShareSize.getText().toString());

        AppHost.tap(scan.btnState);
        Intent chooser = shadowOf(scan).getNextStartedActivity();
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertTrue(scan.getContentResolver().openInputStream(shared).read() >= 0);
    }

    @Test
    public void twoPressesBeforeTheScanStartsSlimNothingAndLeave() throws Exception {
        long bigBefore = big.length();
        CleanerBigPhotoActivity scan = Robolectric.buildActivity(CleanerBigPhotoActivity.class).setup().visible().get();
        AppHost.tap(scan.btnState);
        AppHost.tap(scan.btnState);
        assertTrue(AppHost.idleUntil(scan, scan::isFinishing, 10000));
        assertEquals(bigBefore, big.length());
    }

    @Test
    public void theDetailSlimsOnlyThePhotosSelected() throws Exception {
        long bigBefore = big.length(), wideBefore = wide.length();
        CleanerBigPhotoActivity scan = scan();
        AppHost.tap(scan.layoutNum);
        CleanerBigDetailActivity detail = (CleanerBigDetailActivity) AppHost.startNext(scan);
        AppHost.tap(detail.tvRight);
        int widePosition = detail.imageList.get(0).path.equals(wide.getPath()) ? 0 : 1;
        detail.gridView.performItemClick(null, widePosition, widePosition);
        assertEquals(detail.getString(R.string.btn_slim_num, 1), detail.btnSlimAll.getText().toString());
        AppHost.tap(detail.btnSlimAll);
        assertTrue(AppHost.idleUntil(detail, () -> detail.state == 5, 20000));

        assertTrue(wide.length() < wideBefore);
        assertEquals(bigBefore, big.length());
        assertEquals(View.VISIBLE, detail.layoutShare.getVisibility());
    }
}
