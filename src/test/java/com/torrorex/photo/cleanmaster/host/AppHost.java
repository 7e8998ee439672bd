/*
 * Sets up the device the app runs on under Robolectric and drives it the way a user and the system
 * would. The seed and start methods write shared static state: registered providers, storage stats
 * and the app's server URL fields. They therefore run before the activity that reads that state is
 * started. Activities start through startLauncher, then startNext, each from the intent the
 * previous one recorded. Interaction goes through tap, tapHeader and idleUntil, which advance the
 * main looper's clock and draw frames so that layout and posted work happen as on a device;
 * visibleTexts and drawScreen read the result back.
 */
package com.torrorex.photo.cleanmaster.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.config.BuildInfo;
import com.torrorex.ads.api.AdDataRequest;
import com.torrorex.ads.server.AdConfigServer;
import com.torrorex.cache.AdConfigManager;
import com.torrorex.photo.cleanmaster.update.request.UpdateApi;
import com.torrorex.photo.cleanmaster.update.server.UpdateServer;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The device around the app under Robolectric: its media store, its storage, the launcher that
 * starts the app, the main looper's clock and the screen.
 */
public class AppHost {

    /**
     * Media store answering from the image files of the folder and of the folders below it; null
     * gives an empty store.
     */
    public static void seedMediaStore(File folder) {
        // Registering under "media" routes every MediaStore uri, whatever its path, to this one
        // provider.
        ShadowContentResolver.registerProviderInternal("media", new SeededMediaProvider(folder));
    }

    /**
     * The shared storage has the size and free space of the disk that the host runs on.
     */
    public static void seedStorage() {
        // The absolute file of "." is the working directory, so the figures are those of the
        // volume it sits on; bytes are divided down to whole blocks, dropping any remainder.
        File disk = new File(".").getAbsoluteFile();
        seedStorage(disk.getTotalSpace() / ShadowStatFs.BLOCK_SIZE, disk.getUsableSpace() / ShadowStatFs.BLOCK_SIZE);
    }

    public static void seedStorage(long blocks, long freeBlocks) {
        // The external storage directory is created on the host disk before its stats are
        // registered, so it exists for code that reaches it as a file.
        Environment.getExternalStorageDirectory().mkdirs();
        // Available and free blocks both take freeBlocks, and each count is narrowed to int for
        // the call.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), (int) blocks, (int) freeBlocks,
                (int) freeBlocks);
    }

    /**
     * The ad-config server on this machine, holding the app's default placements, with the app's
     * ad URLs pointed at it; stop it when done.
     */
    public static AdConfigServer startAdServer() throws IOException {
        // The placements come from the app's own bundled asset, read whole as UTF-8; the stream is
        // closed in the finally even if the server fails to start.
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open("ad_config_phonecleanmaster.json");
        AdConfigServer server;
        try {
            server = new AdConfigServer(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            in.close();
        }
        // Both language variants of each URL point at the one server, so the app reaches it
        // whichever variant it picks; these fields are static and keep these values for the rest
        // of the run.
        AdConfigManager.ZH_CONFIG_URL = AdConfigManager.EN_CONFIG_URL = server.url(AdConfigServer.CONFIG_PATH);
        AdDataRequest.AD_URL_CN = AdDataRequest.AD_URL_GLOBAL = server.url(AdConfigServer.AD_DATA_PATH);
        return server;
    }

    private static UpdateServer updateServer;

    /**
     * The update server on this machine, with the app's update check pointed at it; one serves
     * the whole run, and each launcher start sets it back to the app's own version (no update).
     */
    public static UpdateServer updateServer() {
        if (updateServer == null) {
            try {
                // The server starts at the app's own version, so the first check finds nothing
                // newer.
                updateServer = new UpdateServer(BuildInfo.VERSION_NAME, null, "4.2 MB", "Faster duplicate search");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // The url field becomes the check URL with the check path swapped for the apk path;
            // this happens once, on creation.
            updateServer.url = updateServer.url().replace(UpdateServer.CHECK_PATH, "/PhotoCleaner.apk");
        }
        // CHECK_URL is reassigned on every call, not only the first, so each caller leaves the app
        // pointed at this server.
        UpdateApi.CHECK_URL = updateServer.url();
        return updateServer;
    }

    /**
     * FileProvider keeps the roots it read, with this test's folders, in a static map; each test
     * is a new process, so it starts with none.
     */
    public static void resetFileProvider() throws ReflectiveOperationException {
        // sCache is private and static, so it is reached by reflection; clearing the map makes the
        // next FileProvider call read its roots again.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Starts the activity that the manifest names for MAIN/LAUNCHER, as the launcher does.
     */
    public static Activity startLauncher() throws ClassNotFoundException {
        // The version is put back before the activity starts, so a newer version set by an earlier
        // test no longer shows as an update.
        updateServer().version = BuildInfo.VERSION_NAME;
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only this package's activities are matched, and the first is taken; an empty list throws
        // IndexOutOfBoundsException.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup runs the create, start and resume steps, and visible attaches the window so views
        // get a size and can be drawn.
        return Robolectric.buildActivity(launcher, main).setup().visible().get();
    }

    /**
     * Starts the activity that the given one asked for last, as the system does, its window in focus.
     */
    public static Activity startNext(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity takes the recorded intent off the queue, so a second call moves
        // to the following one; with none recorded it gives null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Unlike startLauncher, the window also gets focus here, so focus callbacks have run
        // before the activity is returned.
        return Robolectric.buildActivity(next, intent).setup().visible().windowFocusChanged(true).get();
    }

    /**
     * Clicks the view as a tap does, then runs the main looper's due messages (a click listener
     * may take further clicks only after that, as butterknife's does).
     */
    public static void tap(View view) {
        view.performClick();
        // idle runs only messages already due, without moving the clock, so delayed work stays
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a tap (down, then up) to the activity's window at the middle of the view with the given
     * id in the header that the grid draws over its child ROW (from the grid's left padding on), as
     * a user does once a frame is shown, then runs the looper until the click is done.
     */
    public static void tapHeader(Activity activity, StickyGridHeadersGridView grid, int row, int id)
            throws InterruptedException {
        // A condition that is already true makes this exactly one 50 ms step and one drawn frame,
        // enough for the grid to lay out its headers before they are measured.
        idleUntil(activity, () -> true, 0);
        View target = grid.getHeaderAt(row).findViewById(id);
        View frame = grid.getChildAt(row);
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        // x adds the grid's window position, its left padding and the middle of the target within
        // the header; y is the middle of the row's child, since the header is drawn over it.
        float x = at[0] + grid.getPaddingLeft() + (target.getLeft() + target.getRight()) / 2f;
        float y = at[1] + (frame.getTop() + frame.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event is stamped 50 ms after the down at the same point, so the pair reads as a
        // short tap and not as a move.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A condition that never holds runs the whole range: steps at 0, 50, and so on up to 300,
        // seven in all, or 350 ms of looper time.
        idleUntil(activity, () -> false, 300);
    }

    /**
     * Runs the main looper in steps of 50 ms of its clock, each ending with a frame of the
     * activity's window drawn as the display would (background work gets real time too), until
     * the condition holds; false when it still fails after the given time.
     */
    public static boolean idleUntil(Activity activity, BooleanSupplier condition, long maxMillis)
            throws InterruptedException {
        // The bound is inclusive, so the loop runs maxMillis / 50 + 1 times; 0 gives one step and
        // 100 gives three.
        for (long waited = 0; waited <= maxMillis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawFrame(activity);
            if (condition.getAsBoolean()) {
                return true;
            }
            // The short real sleep lets background threads progress between steps, since the
            // looper's clock does not wait for them.
            Thread.sleep(5);
        }
        return false;
    }

    private static Bitmap drawFrame(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws when the decor view has zero width or height, so this needs an
        // activity that has already been laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the decor view runs every view's draw pass, as a shown frame would; idleUntil
        // ignores the returned bitmap.
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The texts of the shown TextViews under the view, in layout order.
     */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<String>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden or fully transparent view cuts off its whole subtree, so none of its children
        // are visited.
        if (!view.isShown() || view.getAlpha() == 0f) {
            return;
        }
        // Empty texts are skipped; a view's own text comes before its children's texts, which
        // follow depth first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Lays out what changed and draws the activity's window into target/screens/NAME.png.
     */
    public static File drawScreen(Activity activity, String name) throws Exception {
        // One 50 ms step runs pending layout before the frame is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Bitmap bitmap = drawFrame(activity);
        // The relative path resolves against the working directory, and a file of the same name is
        // overwritten.
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }
}
