/*
 * Tests the drawer menu on a freshly launched home screen. Before each test the media store gets
 * no photos, storage is set to 1000 blocks with 400 free, the ad server starts and the launcher
 * opens; after each test the server is stopped. Entries are tapped and either the queued intents
 * on the shadow activity or the menu's text views are checked.
 */
package com.torrorex.photo.cleanmaster.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.photo.clean.master.R;
import com.torrorex.ads.server.AdConfigServer;
import com.torrorex.photo.cleanmaster.activity.SettingActivity;
import com.torrorex.photo.cleanmaster.helper.ReplyCountStore;
import com.torrorex.photo.cleanmaster.host.AppHost;
import com.torrorex.photo.cleanmaster.recommend.activity.RecommendActivity;
import com.torrorex.utils.NativeLoader;
import com.torrorex.utils.ScreenUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuFragmentTest {
    private AdConfigServer adServer;
    private Activity home;

    @Before
    public void startHome() throws Exception {
        AppHost.seedMediaStore(null);
        AppHost.seedStorage(1000, 400);
        adServer = AppHost.startAdServer();
        home = AppHost.startLauncher();
    }

    @After
    public void stopAdServer() {
        adServer.stop();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void menuButtonOpensAndClosesTheDrawerThatShowsTheVersion() throws Exception {
        final DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        AppHost.tap(home.findViewById(R.id.btn_menu));
        // The open wait uses isDrawerOpen; the close wait below uses isDrawerVisible so it only
        // ends once the drawer is fully off screen, not merely leaving.
        assertTrue(AppHost.idleUntil(home, () -> drawer.isDrawerOpen(home.findViewById(R.id.layout_menu)), 5000));
        assertEquals("version 1.10", text(R.id.tv_version));

        AppHost.tap(home.findViewById(R.id.btn_menu));
        assertTrue(AppHost.idleUntil(home, () -> !drawer.isDrawerVisible(home.findViewById(R.id.layout_menu)), 5000));
    }

    @Test
    public void settingsAndRecommendedAppsOpenTheirScreens() throws Exception {
        // getNextStartedActivity removes the settings intent, so the peek that follows sees the
        // recommend intent alone.
        AppHost.tap(home.findViewById(R.id.menu_setting));
        assertEquals(SettingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        AppHost.tap(home.findViewById(R.id.iv_ad));
        assertEquals(RecommendActivity.class.getName(),
                shadowOf(home).peekNextStartedActivity().getComponent().getClassName());
        Activity recommend = AppHost.startNext(home);
        // The first visible text of the recommend screen is its title.
        assertEquals(recommend.getString(R.string.txt_recommend), AppHost.visibleTexts(recommend.getWindow().getDecorView()).get(0));

        AppHost.tap(home.findViewById(R.id.menu_app));
        assertEquals(RecommendActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareOffersTheChooserForText() {
        AppHost.tap(home.findViewById(R.id.menu_share));
        // Share must go through a chooser titled with tip_share and wrapping a plain-text SEND
        // intent.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(home.getString(R.string.tip_share), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
    }

    @Test
    public void feedbackMailsTheDeviceFacts() {
        AppHost.tap(home.findViewById(R.id.menu_feedback));
        Intent mail = shadowOf(home).getNextStartedActivity();
        // The subject carries the app name and version; the body holds Memory, Size as width x
        // height, and Model with an architecture of armv8 on 64-bit or armV7 otherwise.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@feedback.example", mail.getDataString());
        assertEquals("Photo Cleaner v1.10", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("\nPhoto Cleaner v1.10\nMemory:"));
        assertTrue(body, body.contains("\nSize:" + ScreenUtils.getScreenWidth(home) + "x" + ScreenUtils.getScreenHeight(home) + "\n"));
        assertTrue(body, body.contains("\nModel:" + Build.MODEL + ":" + (NativeLoader.is64Bit() ? "armv8" : "armV7") + "\n"));
    }

    @Test
    public void replyCountShowsTheStoredCount() throws Exception {
        // The menu fragment is the one placed at side_fragment in the home layout.
        MenuFragment menu = (MenuFragment) ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentById(R.id.side_fragment);
        // The count is stored first, then loaded; idling the main looper lets the posted result
        // reach the label.
        new ReplyCountStore(home).saveReplyCount(3);
        menu.loadReplyCount();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3 replies", text(R.id.txt_reply));
    }

    @Test
    public void updateEntrySpinsTheVersionIconWhileChecking() throws Exception {
        // performClick is used directly; the icon has no animation until the check begins.
        assertNull(home.findViewById(R.id.iv_version).getAnimation());
        home.findViewById(R.id.menu_update).performClick();
        assertNotNull(home.findViewById(R.id.iv_version).getAnimation());
        // stops when the check has ended: no check thread outlives the test
        assertTrue(AppHost.idleUntil(home, () -> home.findViewById(R.id.iv_version).getAnimation() == null, 10000));
    }
}
