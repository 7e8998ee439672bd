/*
 * Runs the app under Robolectric as a scripted tour and prints what each screen shows. The test
 * seeds the media store and storage, starts the ad config server and the launcher activity. It
 * then looks up each comma-separated step name in the map and passes the activity each step
 * returns on to the next step. A step returns either the screen it waited on or the one it
 * started, and that screen's visible texts and drawn image are reported. Cleaner steps first run
 * "home", and the detail steps expect the scan screen that the step before them returned.
 */
package com.torrorex.photo.cleanmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.photo.clean.master.R;
import com.torrorex.ads.server.AdConfigServer;
import com.torrorex.photo.cleaner.image.CleanerLauncher;
import com.torrorex.photo.cleanmaster.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Starts the app as the device's launcher does, with the photos of -Dphotos=DIR in the media
 * store, then runs the steps named in -Dsteps (default "home"); each step prints the screen's
 * texts and writes target/screens/STEP.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    /**
     * Takes the activity now in front and returns the one that later steps and the report use; a
     * thrown exception fails the whole run.
     */
    interface Step {
        Activity run(Activity activity) throws Exception;
    }

    /**
     * Filled by the instance initializer below before the test method runs; a name that is not a
     * key gives null here, and calling run on it throws NullPointerException.
     */
    private final Map<String, Step> steps = new LinkedHashMap<String, Step>();

    {
        // the home screen once its storage scan is shown
        steps.put("home", new Step() {
            @Override
            public Activity run(Activity activity) throws Exception {
                // The percentage text stays empty until the storage scan's result is drawn, so its
                // length is the signal that the chart is up.
                final TextView percent = (TextView) activity.findViewById(R.id.tv_photo_per);
                // The result of idleUntil is ignored, so a step that runs out of time still goes
                // on and reports whatever the screen shows.
                AppHost.idleUntil(activity, () -> percent.length() > 0, 20000);
                return activity;
            }
        });
        // the drawer menu opened from the home screen's menu button
        steps.put("drawer", new Step() {
            @Override
            public Activity run(Activity activity) throws Exception {
                AppHost.tap(activity.findViewById(R.id.btn_menu));
                final DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
                // The menu view is looked up again on every poll, and the wait ends as soon as the
                // drawer reports it fully open.
                AppHost.idleUntil(activity, () -> drawer.isDrawerOpen(activity.findViewById(R.id.layout_menu)), 5000);
                return activity;
            }
        });
        // the settings screen opened from the menu
        steps.put("settings", new Step() {
            @Override
            public Activity run(Activity activity) throws Exception {
                AppHost.tap(activity.findViewById(R.id.menu_setting));
                // The tap only queues the settings intent; startNext turns it into the activity
                // that later steps and the report work on.
                return AppHost.startNext(activity);
            }
        });
        // the duplicates finder started from the home screen's mode row, once its scan is done;
        // its scope is all folders, as the setting "Duplicates in all folders" sets it
        steps.put("duplicates", new Step() {
            @Override
            public Activity run(Activity activity) throws Exception {
                // Mode rows start nothing until the home chart has drawn (MainActivityTest checks
                // this), so the home wait must come first.
                steps.get("home").run(activity);
                // The flag is set before the click, so the cleaner started next already finds it
                // stored.
                CleanerLauncher.setSimilarPhotoFlag(activity, true);
                activity.findViewById(R.id.mode_2).performClick();
                final Activity scan = AppHost.startNext(activity);
                final View none = scan.findViewById(R.id.layout_none);
                // Done either when the scan has queued a result activity or when its "none" layout
                // shows because nothing was found.
                AppHost.idleUntil(scan, () -> shadowOf(scan).peekNextStartedActivity() != null
                        || none.getVisibility() == View.VISIBLE, 30000);
                return scan;
            }
        });
        // the groups of similar photos that the scan found
        steps.put("duplicates_detail", new Step() {
            @Override
            public Activity run(Activity activity) throws Exception {
                // With a queued activity it starts that one; with nothing queued, for example
                // after an empty scan, it stays on the current screen.
                Activity detail = shadowOf(activity).peekNextStartedActivity() == null ? activity
                        : AppHost.startNext(activity);
                // A condition that is never true makes idleUntil run its whole limit of 2000,
                // giving the detail screen time to settle before it is drawn.
                AppHost.idleUntil(detail, () -> false, 2000);
                return detail;
            }
        });

        // the photo compressor started from the home screen's mode row, once its scan is done;
        // its scope is all folders, as the setting "Big photos in all folders" sets it
        steps.put("compressor", new Step() {
            @Override
            public Activity run(Activity activity) throws Exception {
                steps.get("home").run(activity);
                CleanerLauncher.setBigPhotoFlag(activity, true);
                activity.findViewById(R.id.mode_1).performClick();
                final Activity scan = AppHost.startNext(activity);
                // The help icon on the right becomes visible once the scan has results, and the
                // "none" layout shows when there are none.
                final View help = scan.findViewById(R.id.iv_right);
                final View none = scan.findViewById(R.id.layout_none);
                AppHost.idleUntil(scan, () -> help.getVisibility() == View.VISIBLE
                        || none.getVisibility() == View.VISIBLE, 30000);
                return scan;
            }
        });
        // the big photos that the scan found, all selected, opened from the found count
        steps.put("compressor_detail", new Step() {
            @Override
            public Activity run(Activity activity) throws Exception {
                // Tapping the found count queues the detail activity, which the shared detail step
                // then starts and lets settle.
                AppHost.tap(activity.findViewById(R.id.layout_num));
                return steps.get("duplicates_detail").run(activity);
            }
        });
        // the junk photos scan started from the home screen's mode row, once it is done
        steps.put("junk", new Step() {
            @Override
            public Activity run(Activity activity) throws Exception {
                steps.get("home").run(activity);
                activity.findViewById(R.id.mode_3).performClick();
                final Activity scan = AppHost.startNext(activity);
                final TextView search = (TextView) scan.findViewById(R.id.tv_search);
                // The scan counts as done when the search label equals the "scan good" string;
                // contentEquals compares it with the label's CharSequence as it is.
                final String done = scan.getString(R.string.txt_scan_good);
                AppHost.idleUntil(scan, () -> shadowOf(scan).peekNextStartedActivity() != null
                        || done.contentEquals(search.getText()), 30000);
                return scan;
            }
        });
        // the junk photos that the scan found, by section
        steps.put("junk_detail", new Step() {
            @Override
            public Activity run(Activity activity) throws Exception {
                // The junk scan has already queued its section screen when it ends, so the shared
                // detail step is enough.
                return steps.get("duplicates_detail").run(activity);
            }
        });
        // the menu's update check, the update server holding a newer version (-Dupdate=VERSION,
        // default 1.11): prints the prompt's texts, or the toast's
        steps.put("update", new Step() {
            @Override
            public Activity run(Activity activity) throws Exception {
                // The server version must be set before the tap, because the check reads it when
                // the request arrives.
                AppHost.updateServer().version = System.getProperty("update", "1.11");
                AppHost.tap(activity.findViewById(R.id.menu_update));
                AppHost.idleUntil(activity, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                        || ShadowToast.getLatestToast() != null, 10000);
                // A dialog wins over a toast: its texts are read from its decor view, and
                // otherwise only the latest toast's text is printed.
                if (ShadowAlertDialog.getLatestAlertDialog() != null) {
                    System.out.println(AppHost.visibleTexts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()));
                } else {
                    System.out.println(ShadowToast.getTextOfLatestToast());
                }
                return activity;
            }
        });
    }

    @Test
    public void run() throws Exception {
        String photos = System.getProperty("photos");
        // Without -Dphotos, null is passed and the media store gets no photos.
        AppHost.seedMediaStore(photos == null ? null : new File(photos));
        AppHost.seedStorage();
        // Stopped in the finally block, so a failing step or an unknown step name still shuts the
        // server down.
        AdConfigServer adServer = AppHost.startAdServer();
        try {
            Activity activity = AppHost.startLauncher();
            // Names are not trimmed: "home, drawer" yields " drawer", which is not a key and so
            // ends the run with a NullPointerException.
            for (String name : System.getProperty("steps", "home").split(",")) {
                activity = steps.get(name).run(activity);
                System.out.println("== " + name + " ==");
                for (String text : AppHost.visibleTexts(activity.getWindow().getDecorView())) {
                    System.out.println(text);
                }
                // drawScreen is handed the step name and returns the image's path, which is
                // printed last.
                System.out.println("screen: " + AppHost.drawScreen(activity, name));
            }
        } finally {
            adServer.stop();
        }
    }
}
