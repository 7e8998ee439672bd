/*
 * Tests the home screen on a seeded device. Before each test, three JPEGs of growing width and an
 * empty text file go into a temporary folder that becomes the media store, storage is set to 1000
 * blocks with 400 free, and the ad server is started; after each test the server is stopped. The
 * expected chart figures are computed from the summed photo sizes and ShadowStatFs.BLOCK_SIZE,
 * then compared with the labels once the percentage text has appeared.
 */
package com.torrorex.photo.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.photo.clean.master.R;
import com.torrorex.ads.server.AdConfigServer;
import com.torrorex.ads.util.AppContextHolder;
import com.torrorex.photo.cleanmaster.AppContext;
import com.torrorex.photo.cleanmaster.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Multiplied by ShadowStatFs.BLOCK_SIZE to get total bytes; FREE_BLOCKS gives free bytes the
     * same way.
     */
    private static final long BLOCKS = 1000;
    private static final long FREE_BLOCKS = 400;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Sum of the three JPEG file sizes, the figure the chart's album share must match.
     */
    private long albumBytes;
    private AdConfigServer adServer;

    @Before
    public void seedDevice() throws Exception {
        for (int i = 0; i < 3; i++) {
            File photo = folder.newFile("photo" + i + ".jpg");
            // Widths 40, 60 and 80 with a slightly different fill each time, so the three files
            // differ in content and size.
            Bitmap bitmap = Bitmap.createBitmap(40 + 20 * i, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF336699 + i);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            albumBytes += photo.length();
        }
        // An empty non-image file, which the expected album size leaves out.
        folder.newFile("notes.txt");
        AppHost.seedMediaStore(folder.getRoot());
        AppHost.seedStorage(BLOCKS, FREE_BLOCKS);
        adServer = AppHost.startAdServer();
    }

    @After
    public void stopAdServer() {
        adServer.stop();
    }

    /**
     * The percentage label is empty until the scan result is drawn.
     */
    private static boolean chartShown(Activity home) {
        return ((TextView) home.findViewById(R.id.tv_photo_per)).length() > 0;
    }

    @Test
    public void startsFromTheManifestAndShowsTheStorageOfTheSeededPhotos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Launching through the manifest must create the app's own Application class and store
        // that same instance in AppContextHolder.
        assertTrue(app instanceof AppContext);
        assertSame(app, AppContextHolder.appContext);

        Activity home = AppHost.startLauncher();
        assertTrue(home instanceof MainActivity);
        assertTrue(AppHost.idleUntil(home, () -> chartShown(home), 20000));
        View intro = home.findViewById(R.id.layout_anim);
        // getY equals getTop plus translation, so a difference under 0.5 means the intro layout
        // has no leftover translation.
        assertEquals(intro.getTop(), intro.getY(), 0.5f);

        long total = BLOCKS * ShadowStatFs.BLOCK_SIZE;
        long free = FREE_BLOCKS * ShadowStatFs.BLOCK_SIZE;
        // Integer division rounds down and max lifts the result to 1, so a few kilobytes of photos
        // on a much larger total show "1", not "0".
        String percent = String.valueOf(Math.max(1, albumBytes * 100 / total));
        assertEquals(percent, ((TextView) home.findViewById(R.id.tv_photo_per)).getText().toString());
        // The size line reads "album / total", both formatted by the platform Formatter in the
        // app's locale.
        assertEquals(Formatter.formatFileSize(app, albumBytes) + " / " + Formatter.formatFileSize(app, total),
                ((TextView) home.findViewById(R.id.tv_photo_size)).getText().toString());
        // Other space is whatever is used but not album: (1000 − 400) blocks' bytes minus
        // albumBytes.
        String[] legend = {app.getString(R.string.item_space, app.getString(R.string.item_space_album),
                        Formatter.formatFileSize(app, albumBytes)),
                app.getString(R.string.item_space, app.getString(R.string.item_space_other),
                        Formatter.formatFileSize(app, total - free - albumBytes)),
                app.getString(R.string.item_space, app.getString(R.string.item_space_free),
                        Formatter.formatFileSize(app, free))};
        // The legend rows are checked in the same order as the expected strings: album, other,
        // free.
        int[] rows = {R.id.item_space1, R.id.item_space2, R.id.item_space3};
        for (int i = 0; i < rows.length; i++) {
            TextView size = (TextView) home.findViewById(rows[i]).findViewById(R.id.tv_size);
            assertEquals(legend[i], size.getText().toString());
        }
    }

    @Test
    public void modeRowsStartTheirCleanerOnlyOnceTheChartHasDrawn() throws Exception {
        Activity home = AppHost.startLauncher();
        // Clicked before the chart exists, so no cleaner may start.
        home.findViewById(R.id.mode_1).performClick();
        // getNextStartedActivity removes the intent it returns, so each later click is checked
        // against only the intent it queued.
        assertNull(shadowOf(home).getNextStartedActivity());

        assertTrue(AppHost.idleUntil(home, () -> chartShown(home), 20000));
        int[] modes = {R.id.mode_1, R.id.mode_2, R.id.mode_3};
        // mode_1, mode_2 and mode_3 map, in that order, to the big, similar and useless photo
        // cleaners.
        String[] cleaners = {"CleanerBigPhotoActivity", "CleanerSimilarPhotoActivity", "CleanerUselessPhotoActivity"};
        for (int i = 0; i < modes.length; i++) {
            home.findViewById(modes[i]).performClick();
            assertEquals("com.torrorex.photo.cleaner.activity." + cleaners[i],
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void firstBackPressShowsTheExitHint() throws Exception {
        Activity home = AppHost.startLauncher();
        // A single back press shows the hint toast and must leave the activity running.
        home.onBackPressed();
        assertEquals(home.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }
}
