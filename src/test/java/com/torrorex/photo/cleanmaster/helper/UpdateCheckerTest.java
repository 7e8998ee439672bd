package com.torrorex.photo.cleanmaster.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.photo.clean.master.R;
import com.torrorex.photo.cleanmaster.AppContext;
import com.torrorex.photo.cleanmaster.activity.MainActivity;
import com.torrorex.photo.cleanmaster.host.AppHost;
import com.torrorex.photo.cleanmaster.service.DaemonService;
import com.torrorex.photo.cleanmaster.update.UpdateHelperReceiver;
import com.torrorex.photo.cleanmaster.update.request.UpdateApi;
import com.torrorex.photo.cleanmaster.update.server.UpdateServer;
import com.torrorex.photo.cleanmaster.update.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.Locale;

/**
 * The update check against the update server on this machine: the drawer's "check update", the
 * silent check at start, and what "Update" does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateCheckerTest {
    private Application app;
    private UpdateServer server;
    private final Signature[] own = {new Signature("0a0b0c")};

    @Before
    public void seedDevice() throws Exception {
        AppHost.seedMediaStore(null);
        AppHost.resetFileProvider();
        AppHost.seedStorage(1000, 400);
        // public folders such as Downloads lie on the shared storage, as on a device
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        app = RuntimeEnvironment.getApplication();
        server = AppHost.updateServer();
    }

    /**
     * The home screen once the silent check at start has had its answer.
     */
    private Activity startHome() throws Exception {
        int checks = server.checks.size();
        Activity home = AppHost.startLauncher();
        assertTrue(AppHost.idleUntil(home, () -> server.checks.size() > checks, 10000));
        AppHost.idleUntil(home, () -> false, 200);
        return home;
    }

    private AlertDialog checkFromTheMenu(Activity home) throws Exception {
        AppHost.tap(home.findViewById(R.id.menu_update));
        AppHost.idleUntil(home, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                || ShadowToast.getLatestToast() != null, 10000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aNewerVersionOnTheServerIsShownWithItsSizeAndNotes() throws Exception {
        Activity home = startHome();
        server.version = "1.11";
        AlertDialog dialog = checkFromTheMenu(home);

        assertTrue(dialog.isShowing());
        assertEquals("Version: 1.11\nSize: 4.2 MB\nNotes:\nFaster duplicate search", message(dialog));
        assertEquals("Update", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // the server read the app's version and channel from the encrypted check
        assertEquals("1.10", server.checks.get(server.checks.size() - 1).get("c"));
        assertEquals("GooglePlay", server.checks.get(server.checks.size() - 1).get("u"));
        assertNull(home.findViewById(R.id.iv_version).getAnimation());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void theSameVersionOnTheServerToastsNoUpdate() throws Exception {
        Activity home = startHome();
        assertNull(checkFromTheMenu(home));
        assertEquals("No update available", ShadowToast.getTextOfLatestToast());
        assertNull(home.findViewById(R.id.iv_version).getAnimation());
    }

    @Test
    public void aServerThatIsDownToastsTryAgain() throws Exception {
        Activity home = startHome();
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        UpdateApi.CHECK_URL = "http://127.0.0.1:" + closed.getLocalPort() + UpdateServer.CHECK_PATH;
        assertNull(checkFromTheMenu(home));
        assertEquals("Check failed, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCheckAtStartShowsANewerVersionUnasked() throws Exception {
        AppHost.updateServer().version = "2.0";
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        AppHost.idleUntil(home, () -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()).startsWith("Version: 2.0\n"));
    }

    @Test
    public void updateOpensTheMarketOnTheGooglePlayChannel() throws Exception {
        installPlayStore();
        Activity home = startHome();
        server.version = "1.11";
        AppHost.tap(checkFromTheMenu(home).getButton(DialogInterface.BUTTON_POSITIVE));

        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.photo.clean.master"), market.getData());
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(DownloadManager.class)).getRequestCount());
    }

    @Test
    public void updateOnAnotherChannelDownloadsTheApkAndInstallsItOnceDone() throws Exception {
        installPlayStore();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("UMENG_CHANNEL", "Other");
        Activity home = startHome();
        // other channels keep the market only for languages that are not excluded
        FileUtils.setLocaleName(Locale.SIMPLIFIED_CHINESE.getDisplayName(Locale.SIMPLIFIED_CHINESE));
        server.version = "1.11";
        AppHost.tap(checkFromTheMenu(home).getButton(DialogInterface.BUTTON_POSITIVE));

        assertNull(shadowOf(home).getNextStartedActivity());
        long id = AppContext.getInstance().getDownloadId();
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(DownloadManager.class)).getRequest(id);
        ShadowDownloadManager.ShadowRequest shadowRequest = shadowOf(request);
        assertEquals(Uri.parse(server.url), shadowRequest.getUri());
        String apk = shadowRequest.getDestination().getPath();
        assertTrue(apk, apk.endsWith("/Download/AppUpdate_1.11.apk"));

        // done: installed only when the APK is this app signed alike
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        PackageInfo archive = signedByAnother(apk);
        deliver(done);
        assertNull(shadowOf(app).getNextStartedActivity());

        archive.signatures = own;
        deliver(done);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.parse("content://com.photo.clean.master.fileprovider/downloads/AppUpdate_1.11.apk"), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aBackgroundDownloadIsOfferedForInstallOnlyWhenSignedAlike() throws Exception {
        String apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "app.apk").getPath();
        PackageInfo archive = signedByAnother(apk);
        Intent tapped = new Intent("com.toolwiz.clean.BACKSTAGE_DOWNLOAD").putExtra("path", apk);
        new UpdateHelperReceiver().onReceive(app, tapped);
        assertNull(shadowOf(app).getNextStartedActivity());

        archive.signatures = own;
        new UpdateHelperReceiver().onReceive(app, tapped);
        assertEquals(Uri.parse("content://com.photo.clean.master.fileprovider/downloads/app.apk"), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void outOfTheForegroundANewerVersionIsANotificationThatDownloadsIt() throws Exception {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        AppHost.updateServer().version = "1.11";
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotificationManager nm = (NotificationManager) app.getSystemService(NotificationManager.class);
        AppHost.idleUntil(home, () -> shadowOf(nm).getNotification(0) != null, 10000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Notification notification = shadowOf(nm).getNotification(0);
        assertEquals("Download complete, tap to install", notification.tickerText.toString());
        assertEquals(app.getString(R.string.update_title), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("update", notification.getChannelId());
        assertTrue(shadowOf(notification.contentIntent).isService());
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(new ComponentName(app, DaemonService.class), tapped.getComponent());
        Robolectric.buildIntentService(DaemonService.class, tapped).create().handleIntent();
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(DownloadManager.class))
                .getRequest(AppContext.getInstance().getDownloadId());
        assertEquals(Uri.parse(server.url), shadowOf(request).getUri());
        assertFalse(home.isFinishing());
    }

    /**
     * Hands the broadcast to the receivers that the manifest declares for it, as the system does
     * (Robolectric delivers only to receivers registered in code).
     */
    /**
     * The app signed with own, and apk this app signed with another key; re-sign the returned
     * archive with own to make it a genuine update.
     */
    private PackageInfo signedByAnother(String apk) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.getInternalMutablePackageInfo(app.getPackageName()).signatures = own;
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{new Signature("0d0e0f")};
        pm.setPackageArchiveInfo(apk, archive);
        return archive;
    }

    private void deliver(Intent intent) throws Exception {
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                    .onReceive(app, intent);
        }
    }

    private void installPlayStore() {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), store);
    }
}
