/*
 * Runs the similar-photo finder on three generated JPEGs, all registered in the media store: an
 * original, a brighter copy saved at lower quality, and a picture with a different layout.
 * CleanerSimilarPhotoActivity scans, stores the matching photos in DataCache under TRANSFER_LIST,
 * starts the detail screen and finishes. The tests then delete from a group, ignore a group and
 * page through it in CleanerPreviewActivity, checking files, media store rows and the lists shown.
 * Ignore flags live in DataCache, and one test shows they are read back after the singleton is
 * rebuilt.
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
import android.graphics.Paint;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.torrorex.ads.server.AdConfigServer;
import com.torrorex.photo.cleaner.R;
import com.torrorex.photo.cleaner.cache.DataCache;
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

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The duplicates finder on a camera folder holding two near copies of one picture and a
 * different picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DuplicatesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File original, copy, other;
    private AdConfigServer adServer;

    @Before
    public void seedCamera() throws Exception {
        File camera = folder.newFolder("DCIM", "Camera");
        // The copy shares the original's layout, is 12 levels brighter in most channels and is
        // saved at quality 60, so it is a near match but a different file. other moves the bar and
        // circle.
        original = write(new File(camera, "a.jpg"), picture(false, 0), 95);
        copy = write(new File(camera, "b.jpg"), picture(false, 12), 60);
        other = write(new File(camera, "c.jpg"), picture(true, 0), 95);
        AppHost.seedMediaStore(camera);
        adServer = AppHost.startAdServer();
    }

    @After
    public void stopAdServer() {
        adServer.stop();
    }

    /**
     * Draws a 320 x 240 picture: a flat background with a bar and a circle in a yellow tone.
     * brighter shifts the background channels and the shape's green. turned puts the bar along the
     * bottom and the circle top right, instead of the bar on the left and the circle lower right.
     */
    private static Bitmap picture(boolean turned, int brighter) {
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(40 + brighter, 90 + brighter, 160 + brighter));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(240, 200 + brighter, 60));
        if (turned) {
            canvas.drawRect(0, 150, 320, 240, paint);
            canvas.drawCircle(260, 60, 40, paint);
        } else {
            canvas.drawRect(0, 0, 120, 240, paint);
            canvas.drawCircle(220, 160, 50, paint);
        }
        return bitmap;
    }

    private static File write(File file, Bitmap bitmap, int quality) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return file;
    }

    private static CleanerSimilarPhotoActivity startScan() {
        return Robolectric.buildActivity(CleanerSimilarPhotoActivity.class).setup().visible().get();
    }

    /**
     * Waits up to twenty seconds for the scan to queue its next activity, then starts it and
     * returns it as the detail screen.
     */
    private static CleanerSimilarDetailActivity scanToDetail() throws Exception {
        CleanerSimilarPhotoActivity scan = startScan();
        assertTrue(AppHost.idleUntil(scan, () -> shadowOf(scan).peekNextStartedActivity() != null, 20000));
        return (CleanerSimilarDetailActivity) AppHost.startNext(scan);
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
     * Clicks the confirm view in the most recent dialog, which every delete or ignore below asks
     * for.
     */
    private static void confirmLatestDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_del).performClick();
    }

    @Test
    public void nearCopiesMakeOneGroupOfTwo() throws Exception {
        CleanerSimilarPhotoActivity scan = startScan();
        assertTrue(AppHost.idleUntil(scan, () -> shadowOf(scan).peekNextStartedActivity() != null, 20000));
        // One group, and the warning reports all three photos scanned out of three.
        assertEquals("1", scan.numText.getText().toString());
        assertEquals(scan.getString(R.string.txt_scan_num, 3, 3), ((TextView) scan.findViewById(R.id.tv_warn)).getText().toString());
        assertTrue(scan.isFinishing());

        List<PhotoInfo> groups = DataCache.getInstance(scan).getList("TRANSFER_LIST");
        assertEquals(2, groups.size());
        assertEquals(groups.get(0).orientation, groups.get(1).orientation);
        List<String> paths = new ArrayList<String>();
        for (PhotoInfo photo : groups) {
            paths.add(photo.path);
        }
        // other has a different layout and stays out, so the list holds exactly the original and
        // the copy.
        assertTrue(paths.contains(original.getPath()) && paths.contains(copy.getPath()));
    }

    @Test
    public void deletingTheSelectedPhotoOfAGroupRemovesItsFileAndRow() throws Exception {
        CleanerSimilarDetailActivity detail = scanToDetail();
        // the larger file is kept, the other one is recommended for deleting
        assertEquals(original.getPath(), detail.similarItems.get(0).path);
        assertFalse(detail.similarItems.get(0).selected);
        assertTrue(detail.similarItems.get(1).selected);

        int group = detail.similarItems.get(0).orientation;
        // The group's header holds its delete button. The wait below ends once the deleted photo
        // has left the list.
        detail.adapter.getHeaderView(0, null, detail.gridView).findViewById(R.id.tv_group_delete).performClick();
        confirmLatestDialog();
        assertTrue(AppHost.idleUntil(detail, () -> detail.similarItems.size() == 1, 20000));

        assertFalse(copy.exists());
        assertTrue(original.exists() && other.exists());
        assertFalse(mediaStorePaths().contains(copy.getPath()));
        // One of the three media store rows is gone along with the file.
        assertEquals(3 - 1, mediaStorePaths().size());
        assertEquals(detail.getString(R.string.btn_del_all), detail.deleteAllButton.getText().toString());
    }

    @Test
    public void anIgnoredGroupStaysOutOfTheNextScan() throws Exception {
        CleanerSimilarDetailActivity detail = scanToDetail();
        AppHost.tapHeader(detail, detail.gridView, 0, R.id.tv_group_ignore);
        confirmLatestDialog();
        // The condition never holds, so this only idles for 200 ms to let pending work finish; its
        // result is ignored.
        AppHost.idleUntil(detail, () -> false, 200);
        assertTrue(detail.similarItems.isEmpty());
        assertEquals(View.VISIBLE, detail.stateView.getVisibility());

        CleanerSimilarPhotoActivity again = startScan();
        // The next scan finds no group, since the ignored pair is skipped. It shows noneLayout and
        // starts no activity, and the files themselves are untouched.
        assertTrue(AppHost.idleUntil(again, () -> again.noneLayout.getVisibility() == View.VISIBLE, 20000));
        assertEquals(null, shadowOf(again).peekNextStartedActivity());
        assertTrue(original.exists() && copy.exists());
    }

    @Test
    public void ignoreFlagsAreKeptOnDisk() throws Exception {
        DataCache.getInstance(RuntimeEnvironment.getApplication()).put("SIMILAR_IGNORE_" + original.getPath(), true);
        // Clearing the static instance by reflection forces getInstance to build a new DataCache,
        // so the flag can only come back from storage, not memory.
        Field instance = DataCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertEquals(Boolean.TRUE, DataCache.getInstance(RuntimeEnvironment.getApplication())
                .get("SIMILAR_IGNORE_" + original.getPath()));
    }

    @Test
    public void thePreviewPagesThroughAGroupAndDeletesThePhotoShown() throws Exception {
        CleanerSimilarDetailActivity detail = scanToDetail();
        // The cell's image opens the preview on the group's first photo, titled as position over
        // group size.
        View cell = detail.adapter.getView(0, null, detail.gridView);
        cell.findViewById(R.id.item_iv_pic).performClick();
        CleanerPreviewActivity preview = (CleanerPreviewActivity) AppHost.startNext(detail);
        assertEquals("1/2", preview.tvTitle.getText().toString());

        preview.viewPager.setCurrentItem(1);
        AppHost.idleUntil(preview, () -> false, 100);
        assertEquals("2/2", preview.tvTitle.getText().toString());

        preview.tvDelete.performClick();
        // Deleting on page two removes the copy. The title drops to one of one, and the detail
        // screen's list shrinks with it.
        AppHost.idleUntil(preview, () -> false, 100);
        assertFalse(copy.exists());
        assertEquals("1/1", preview.tvTitle.getText().toString());
        assertEquals(1, detail.similarItems.size());
    }
}
