package com.torrorex.photo.cleanmaster;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.photo.clean.master.R;
import com.torrorex.ads.server.AdConfigServer;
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

    interface Step {
        Activity run(Activity activity) throws Exception;
    }

    private final Map<String, Step> steps = new LinkedHashMap<String, Step>();

    {
        // the home screen once its storage scan is shown
        steps.put("home", new Step() {
            @Override
            public Activity run(Activity activity) throws Exception {
                final TextView percent = (TextView) activity.findViewById(R.id.tv_photo_per);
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
                AppHost.idleUntil(activity, () -> drawer.isDrawerOpen(activity.findViewById(R.id.layout_menu)), 5000);
                return activity;
            }
        });
        // the settings screen opened from the menu
        steps.put("settings", new Step() {
            @Override
            public Activity run(Activity activity) throws Exception {
                AppHost.tap(activity.findViewById(R.id.menu_setting));
                return AppHost.startNext(activity);
            }
        });
        // the menu's update check, the update server holding a newer version (-Dupdate=VERSION,
        // default 1.11): prints the prompt's texts, or the toast's
        steps.put("update", new Step() {
            @Override
            public Activity run(Activity activity) throws Exception {
                AppHost.updateServer().version = System.getProperty("update", "1.11");
                AppHost.tap(activity.findViewById(R.id.menu_update));
                AppHost.idleUntil(activity, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                        || ShadowToast.getLatestToast() != null, 10000);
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
        AppHost.seedMediaStore(photos == null ? null : new File(photos));
        AppHost.seedStorage();
        AdConfigServer adServer = AppHost.startAdServer();
        try {
            Activity activity = AppHost.startLauncher();
            for (String name : System.getProperty("steps", "home").split(",")) {
                activity = steps.get(name).run(activity);
                System.out.println("== " + name + " ==");
                for (String text : AppHost.visibleTexts(activity.getWindow().getDecorView())) {
                    System.out.println(text);
                }
                System.out.println("screen: " + AppHost.drawScreen(activity, name));
            }
        } finally {
            adServer.stop();
        }
    }
}
