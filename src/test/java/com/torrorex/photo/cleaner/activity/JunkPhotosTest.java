/*
 * Runs the junk-photo scan on five generated files: a checkered camera photo, two checkered PNG
 * screenshots, a 96 x 96 checkered thumbnail and a smooth gradient photo.
 * CleanerUselessPhotoActivity sorts photos into DataCache lists keyed TRANSFER_SMALL_LIST,
 * TRANSFER_SCREENSHOT_LIST, TRANSFER_THUMB_LIST and TRANSFER_BLUR_LIST, starts the detail screen
 * and finishes. CleanerUselessDetailActivity shows the lists as sections under headers. Tests
 * check the sorting, that an ignored section is left out of the next scan, and that deleting
 * removes files and media store rows while the adapter shrinks.
 */
package com.torrorex.photo.cleaner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.torrorex.ads.server.AdConfigServer;
import com.torrorex.photo.cleaner.R;
import com.torrorex.photo.cleaner.adapter.UselessPhotoAdapter;
import com.torrorex.photo.cleaner.cache.DataCache;
import com.torrorex.photo.cleaner.image.MediaImages;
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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The junk photos scan on a folder holding a camera photo, two screenshots, a tiny square
 * thumbnail and a blurred photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JunkPhotosTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File camera, screenshot1, screenshot2, thumbnail, blurred;
    private AdConfigServer adServer;

    @Before
    public void seedPhotos() throws Exception {
        File dir = folder.newFolder("DCIM", "Camera");
        // Every file except blurred gets the same hard-edged pattern, so only size, name and
        // format tell them apart.
        camera = write(new File(dir, "IMG_1.jpg"), checkers(320, 240), Bitmap.CompressFormat.JPEG);
        screenshot1 = write(new File(dir, "Screenshot_1.png"), checkers(180, 320), Bitmap.CompressFormat.PNG);
        screenshot2 = write(new File(dir, "Screenshot_2.png"), checkers(180, 320), Bitmap.CompressFormat.PNG);
        thumbnail = write(new File(dir, "thumb.jpg"), checkers(96, 96), Bitmap.CompressFormat.JPEG);
        blurred = write(new File(dir, "IMG_2.jpg"), gradient(320, 240), Bitmap.CompressFormat.JPEG);
        AppHost.seedMediaStore(dir);
        adServer = AppHost.startAdServer();
    }

    @After
    public void stopAdServer() {
        adServer.stop();
    }

    /**
     * Lays 16-pixel yellow squares on a blue field, skipping every other square and shifting odd
     * rows by 16. For example, the row at y = 16 starts at x = 16, which gives a checkerboard full
     * of sharp edges.
     */
    private static Bitmap checkers(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(30, 60, 120));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(250, 220, 90));
        for (int y = 0; y < height; y += 16) {
            for (int x = (y / 16 % 2) * 16; x < width; x += 32) {
                canvas.drawRect(x, y, x + 16, y + 16, paint);
            }
        }
        return bitmap;
    }

    /**
     * Fills the image with a diagonal two-color gradient, clamped at the ends, so it has no edges
     * at all.
     */
    private static Bitmap gradient(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, 0, width, height, Color.rgb(60, 90, 140), Color.rgb(140, 160, 120),
                Shader.TileMode.CLAMP));
        new Canvas(bitmap).drawRect(0, 0, width, height, paint);
        return bitmap;
    }

    private static File write(File file, Bitmap bitmap, Bitmap.CompressFormat format) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 95, out);
        }
        return file;
    }

    /**
     * The scan counts as done once it queues its next activity, waited for up to twenty seconds.
     * The detail screen is not started here.
     */
    private static CleanerUselessPhotoActivity scanToEnd() throws Exception {
        CleanerUselessPhotoActivity scan = Robolectric.buildActivity(CleanerUselessPhotoActivity.class).setup().visible().get();
        assertTrue(AppHost.idleUntil(scan, () -> shadowOf(scan).peekNextStartedActivity() != null, 20000));
        return scan;
    }

    private static CleanerUselessDetailActivity scanToDetail() throws Exception {
        return (CleanerUselessDetailActivity) AppHost.startNext(scanToEnd());
    }

    /**
     * Collects the paths of the photos DataCache holds under one list key, in stored order.
     */
    private static List<String> paths(String key) {
        List<String> paths = new ArrayList<String>();
        for (PhotoInfo photo : DataCache.getInstance(RuntimeEnvironment.getApplication()).getList(key)) {
            paths.add(photo.path);
        }
        return paths;
    }

    private static List<String> mediaStorePaths() {
        List<String> paths = new ArrayList<String>();
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        return paths;
    }

    /**
     * The adapter is a private field read by reflection. The header position is a section index: 0
     * for small photos and 1 for screenshots in these tests.
     */
    private static String headerText(CleanerUselessDetailActivity detail, int position) {
        UselessPhotoAdapter adapter = ReflectionHelpers.getField(detail, "adapter");
        View header = adapter.getHeaderView(position, null, detail.gridView);
        return ((TextView) header.findViewById(R.id.small_photo_count)).getText().toString();
    }

    private static void confirmLatestDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_del).performClick();
    }

    @Test
    public void photosAreSortedIntoTheirSections() throws Exception {
        CleanerUselessPhotoActivity scan = scanToEnd();
        // Three junk photos: the thumbnail and the two screenshots. The camera photo is in no
        // list.
        assertEquals("3", scan.numText.getText().toString());
        assertTrue(scan.isFinishing());
        assertEquals(List.of(thumbnail.getPath()), paths("TRANSFER_SMALL_LIST"));
        assertEquals(List.of(screenshot1.getPath(), screenshot2.getPath()), paths("TRANSFER_SCREENSHOT_LIST"));
        assertTrue(paths("TRANSFER_THUMB_LIST").isEmpty());
        // the first scan does not look for blurred photos
        assertTrue(paths("TRANSFER_BLUR_LIST").isEmpty());
        // Although no blur list is built, MediaImages.isSupported already tells the two camera
        // photos apart.
        assertTrue(MediaImages.isSupported(scan, blurred.getPath()));
        assertFalse(MediaImages.isSupported(scan, camera.getPath()));

        CleanerUselessDetailActivity detail = (CleanerUselessDetailActivity) AppHost.startNext(scan);
        assertEquals(scan.getString(R.string.small_photo_count, 1), headerText(detail, 0));
        assertEquals(scan.getString(R.string.screenshot_photo_count, 2), headerText(detail, 1));
    }

    @Test
    public void anIgnoredSectionStaysOutOfTheNextScan() throws Exception {
        CleanerUselessDetailActivity detail = scanToDetail();
        UselessPhotoAdapter adapter = ReflectionHelpers.getField(detail, "adapter");
        // the screenshots' header row follows the small photos' header row and their one photo row
        AppHost.tapHeader(detail, detail.gridView, 6, R.id.small_photo_select_all_checkbox);
        // The test keeps this list object and later waits for it to empty, so the detail screen
        // must change the same instance DataCache returned.
        final List<PhotoInfo> screenshots = DataCache.getInstance(detail).getList("TRANSFER_SCREENSHOT_LIST");
        // The select-all box selects only its own section's photos.
        assertTrue(screenshots.get(0).selected && screenshots.get(1).selected);
        assertFalse(DataCache.getInstance(detail).getList("TRANSFER_SMALL_LIST").get(0).selected);
        detail.findViewById(R.id.ignore_select_pic).performClick();
        confirmLatestDialog();
        // Waits for the ignore to take effect, then idles 100 ms more to let remaining work run
        // before the adapter is counted.
        assertTrue(AppHost.idleUntil(detail, () -> screenshots.isEmpty(), 20000));
        AppHost.idleUntil(detail, () -> false, 100);
        assertEquals(1, adapter.getCount());

        // A fresh scan must leave the ignored screenshots out while still finding the thumbnail,
        // and neither screenshot file is removed.
        scanToEnd();
        assertTrue(paths("TRANSFER_SCREENSHOT_LIST").isEmpty());
        assertEquals(List.of(thumbnail.getPath()), paths("TRANSFER_SMALL_LIST"));
        assertTrue(screenshot1.exists() && screenshot2.exists());
    }

    @Test
    public void deletingTheSelectedRemovesTheirFilesAndRows() throws Exception {
        CleanerUselessDetailActivity detail = scanToDetail();
        UselessPhotoAdapter adapter = ReflectionHelpers.getField(detail, "adapter");
        // Tapping the select view of adapter item 1 marks screenshot1, the one the checks below
        // find deleted.
        adapter.getView(1, null, detail.gridView).findViewById(R.id.item_iv_select).performClick();
        detail.findViewById(R.id.del_pic_btn).performClick();
        confirmLatestDialog();
        final List<PhotoInfo> screenshots = DataCache.getInstance(detail).getList("TRANSFER_SCREENSHOT_LIST");
        // The shared screenshot list drops to one entry when the delete has run.
        assertTrue(AppHost.idleUntil(detail, () -> screenshots.size() == 1, 20000));
        AppHost.idleUntil(detail, () -> false, 100);

        assertFalse(screenshot1.exists());
        assertFalse(mediaStorePaths().contains(screenshot1.getPath()));
        // Five rows were seeded; only screenshot1's is gone.
        assertEquals(5 - 1, mediaStorePaths().size());
        assertTrue(screenshot2.exists() && thumbnail.exists());
        // Both sections still hold a photo, so the screenshot header counts one and the screen
        // stays open.
        assertEquals(2, adapter.getCount());
        assertEquals(detail.getString(R.string.screenshot_photo_count, 1), headerText(detail, 1));
        assertFalse(detail.isFinishing());
    }
}
