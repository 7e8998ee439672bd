/*
 * Checks a server for a newer app version and offers it to the user. checkUpdate starts
 * CheckThread unless a check is already running or the daemon status is off. The thread calls
 * fetchVersion, which stores any newer release in static fields, then posts a result code to
 * handler. On the handler's thread that code becomes a toast, an update dialog for a foreground
 * Activity context, or a notification when the app is in the background. Accepting the offer leads
 * to installOrDownload, which opens the store page or queues a download. installDownloaded later
 * installs the file only if its signature matches the installed app.
 */
package com.torrorex.photo.cleanmaster.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.torrorex.photo.cleaner.image.CacheCleaner;
import com.torrorex.photo.cleaner.image.DateFormatUtil;
import com.torrorex.photo.cleaner.image.PreferenceStore;
import com.torrorex.photo.cleanmaster.AppContext;
import com.torrorex.photo.cleanmaster.util.DaemonStatus;
import com.torrorex.photo.cleanmaster.service.DaemonService;
import com.torrorex.photo.cleanmaster.update.UpdateParser;
import com.torrorex.photo.cleanmaster.update.request.UpdateApi;
import com.torrorex.photo.cleanmaster.update.util.CleanPrefs;
import com.torrorex.photo.cleanmaster.update.util.LocaleUtils;
import com.torrorex.photo.cleanmaster.update.util.PackageUtils;
import com.torrorex.photo.cleanmaster.update.util.VersionUtil;
import com.torrorex.photo.cleanmaster.update.util.VersionUtil2;
import com.photo.clean.master.R;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONObject;

public class UpdateChecker {
    public static final int MSG_NO_UPDATE = 3;
    public static final int MSG_SHOW_UPDATE = 4;
    public static final int MSG_CHECK_FAILED = 5;
    /**
     * Shared by every instance. CheckThread writes these in fetchVersion, and the handler reads
     * them for MSG_SHOW_UPDATE; the Bundle sent with that message is not read here.
     */
    private static String version, info, size, downUrl;
    private long downloadId = 0;
    private Context context;
    /**
     * Built with no Looper argument, so it runs on the thread that created this checker;
     * CheckThread posts here so toasts and dialogs are shown there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // A null context means release was called, so late results are dropped.
            if (context != null) {
                switch (msg.what) {
                    case MSG_NO_UPDATE:
                        if (!silent) {
                            Toast.makeText(context, R.string.soft_update_no, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case MSG_SHOW_UPDATE:
                        showUpdateInfo(version, size, info, downUrl);
                        break;
                    case MSG_CHECK_FAILED:
                        if (!silent) {
                            Toast.makeText(context, R.string.soft_update_again, Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                // In non-silent mode the listener fires after every handled message, even one with
                // an unknown code; silent checks never call it.
                if (!silent && listener != null) {
                    listener.onDismiss();
                }
            }
        }
    };
    private DismissListener listener;
    /**
     * 进度中，静默处理
     */
    private boolean silent = true;
    /**
     * 检查中，避免重复检查
     */
    private boolean checking;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    /**
     * Replaces the default handler, so the three codes go to the caller's handler, and this class
     * then shows no toast, dialog or notification.
     */
    public UpdateChecker(Context context, Handler handler) {
        this(context);
        this.handler = handler;
    }

    public void release() {
        // Does not stop a running CheckThread; it only makes the default handler ignore what
        // arrives afterwards.
        context = null;
    }

    public void checkUpdate(boolean silent) {
        // A second call while a check is running returns without changing silent.
        if (checking) {
            return;
        }
        checking = true;
        this.silent = silent;
        // 状态为关闭时不进行检查
        @SuppressWarnings("unused")
        int code = DaemonStatus.getStatus(context);
        // When the daemon status is off, no request is made and a non-silent caller gets
        // MSG_CHECK_FAILED.
        if (code != DaemonStatus.STATUS_OFF) {
            new CheckThread().start();
        } else {
            if (!this.silent) {
                handler.sendEmptyMessage(MSG_CHECK_FAILED);
            }
            // Cleared here because no thread was started to clear it.
            checking = false;
        }
    }

    public boolean hasNewVersion() {
        if (context != null) {
            // This works only once. The prompt flag is set before comparing, so the first call
            // uses it up even when no newer version is stored, and later calls return false.
            if (CleanPrefs.isUpdatePromptShown()) {
                return false;
            }
            CleanPrefs.setUpdatePromptShown();

            String newVersion = CleanPrefs.getNewVersion();
            String local = VersionUtil2.getVersionName(context);

            // Compares the version saved by the last fetchVersion with the installed name, both
            // parsed by VersionUtil.
            return (VersionUtil.parseVersion(newVersion) > VersionUtil.parseVersion(local));

        }
        return false;
    }

    @SuppressWarnings("deprecation")
    private void showUpdateDialog(String title, String message, final String downUrl, final String version) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.update_buttontext),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Dismisses first, then starts the install path with the URL and version
                        // captured when the dialog was built.
                        installOrDownload(downUrl, version);
                    }
                });
        builder.setNegativeButton(context.getString(R.string.user_unlock_btn_cancel),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = builder.show();
        dialog.setCancelable(true);
        // Tapping outside or pressing back closes the dialog, just as the cancel button does.
        dialog.setCanceledOnTouchOutside(true);
    }

    private void showUpdateInfo(final String version, String size,
            String info, final String downUrl) {
        // Builds the text line by line: the version label and version, the size label and size,
        // the description label, then the intro text. For example version 2.0 and size 5MB give
        // three label lines followed by the intro.
        Resources r = context.getResources();
        String title = r.getString(R.string.update_title);
        StringBuilder messageSb = new StringBuilder();
        messageSb.append(r.getString(R.string.up_version));
        messageSb.append(version);
        messageSb.append("\n");
        messageSb.append(r.getString(R.string.up_size));
        messageSb.append(size);
        messageSb.append("\n");
        messageSb.append(r.getString(R.string.up_desc));
        messageSb.append("\n");
        messageSb.append(info);
        String message = messageSb.toString();
        // In the foreground only an Activity context can host the dialog, and any other context
        // shows nothing; in the background a notification is posted instead.
        if (CacheCleaner.isForeground(context)) {
            if (context instanceof Activity) {
                showUpdateDialog(title, message, downUrl, version);
            }
        } else {
            showNotification(title, message, downUrl, version);
        }
    }

    private void showNotification(String title, String message,
            final String downUrl, final String version) {
        // The service receives type 2 with the download URL and version. Request code 2 with
        // FLAG_UPDATE_CURRENT makes a later notification replace the extras of an earlier pending
        // intent.
        Intent intent = new Intent(context, DaemonService.class);
        intent.putExtra("type", 2);
        intent.putExtra("downurl", downUrl);
        intent.putExtra("version", version);
        // Tapping the notification starts the service, which downloads the new version.
        PendingIntent pi = PendingIntent.getService(context, 2, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Context ctx = context;
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification msgNotification = new Notification.Builder(ctx)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new Notification.BigTextStyle().bigText(message))
                .build();
        msgNotification.contentIntent = pi;
        msgNotification.defaults = Notification.DEFAULT_SOUND;
        // FLAG_AUTO_CANCEL removes the notification once it is tapped.
        msgNotification.flags = Notification.FLAG_AUTO_CANCEL;
        msgNotification.icon = R.mipmap.ic_launcher;
        msgNotification.tickerText = context.getText(R.string.txt_click_installationed_gprs);
        // From Android 8 on a notification shows only on a channel.
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating the existing "update" channel again only updates its name, so repeating it
            // each time adds no second channel.
            nm.createNotificationChannel(new NotificationChannel("update", title, NotificationManager.IMPORTANCE_DEFAULT));
            // The notification was built without a channel, so it is rebuilt through
            // recoverBuilder with the channel id set.
            msgNotification = Notification.Builder.recoverBuilder(ctx, msgNotification).setChannelId("update").build();
        }
        // The fixed id 0 means a later update notification replaces the earlier one.
        nm.notify(0, msgNotification);
    }

    public void startDownload(Context context, final String downUrl,
            final String version) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // 网络资源
        if (downUrl.startsWith("http")) {
            // Any URL starting with http, including https, is queued; other schemes are skipped
            // with no message.
            try {
                DownloadManager.Request request = new DownloadManager.Request(
                        Uri.parse(downUrl));
                request.setTitle(context.getString(R.string.app_name)
                        + context.getString(R.string.soft_updating));
                request.setVisibleInDownloadsUi(true);
                // Uses the static version from the last fetch, not the version parameter used in
                // the file name.
                request.setDescription(UpdateChecker.version);
                // The file is saved as Downloads/AppUpdate_<version>.apk; for example version 2.1
                // gives AppUpdate_2.1.apk.
                request.setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        "AppUpdate_" + version + ".apk");

                request.setNotificationVisibility(
                        DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The returned id is the one installDownloaded expects, and it is also stored in
                // AppContext.
                downloadId = dm.enqueue(request);
                AppContext.getInstance().setDownloadId(downloadId);
            } catch (Exception e) {
                // Any failure while building or enqueuing the request is printed and dropped, so
                // no download starts.
                e.printStackTrace();
            }
        }
    }

    public void installOrDownload(String downUrl, String version) {
        boolean isGp = PackageUtils.isGooglePlayChannel(context);
        // Outside the Play channel, a locale not on the excluded list is still treated as a store
        // user.
        if (!isGp) {
            isGp = !LocaleUtils.isExcluded(CleanPrefs.getLocale());
        }
        // Store users who have the Play Store installed get the market page, and everyone else
        // downloads the APK. For example, a non-Play channel with an excluded locale goes straight
        // to startDownload.
        if (isGp) {
            boolean isInstalled = PackageUtils.isPlayStoreInstalled(context);
            if (isInstalled) {
                PackageUtils.openMarketPage(context);
            } else {
                startDownload(context, downUrl, version);
            }
        } else {
            startDownload(context, downUrl, version);
        }
    }

    public static void installDownloaded(Context context, long downLoadId) {
        try {
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            // Only the row with this id is returned; no row means nothing is installed.
            query.setFilterById(downLoadId);
            Cursor cursor = dm.query(query);
            if (cursor.moveToFirst()) {
                String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                String localPath = Uri.parse(uriString).getPath();
                File file = new File(localPath);
                // Installs only when the APK declares this app's package and carries the same
                // signatures as the installed copy.
                if (localPath != null && hasInstalledSignature(context, localPath)) {
                    PackageUtils.installApk(context, file);
                }
            }
            cursor.close();
        } catch (Exception e) {
            // Any failure is printed and swallowed, such as a download with no local URI yet,
            // where Uri.parse throws.
            e.printStackTrace();
        }
    }

    public static boolean hasInstalledSignature(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        // Rejects an unreadable archive, one without signatures, or one for a different package
        // name.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same signatures in the same order, each compared by its
            // bytes.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    private class CheckThread extends Thread {

        @Override
        public void run() {
            try {
                // The network request runs on this worker thread, and only the result message goes
                // back to the handler.
                if (fetchVersion(context)) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putString("info", info);
                    bundle.putString("size", size);
                    bundle.putString("version", version);
                    bundle.putString("downurl", downUrl);
                    msg.setData(bundle);
                    msg.what = MSG_SHOW_UPDATE;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(MSG_NO_UPDATE);
                }
                // Reached only when the server answered, whether or not the answer was newer; a
                // thrown failure skips it.
                CleanPrefs.markChecked();
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(MSG_CHECK_FAILED);
            }
            // Reset after success and after any Exception, which allows the next checkUpdate.
            checking = false;
        }

    }

    private void checkDaily() {
        // Runs at most once per day: a stored date equal to today's dotted date skips the request.
        final String today = DateFormatUtil.formatDotDate(new Date());
        if (today.equals(PreferenceStore.getString(context, "daily", ""))) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                String result = new UpdateApi().requestCheck(null);
                int status = 0;
                try {
                    JSONObject o = new JSONObject(result);
                    status = o.optInt("status");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Today is recorded only when the server answers status 1, so a failed or
                // unparsable answer is retried on the next call.
                if (status == 1) {
                    PreferenceStore.putDefaultValue(context, "daily", String.valueOf(today));
                }
            }
        }.start();
    }

    public interface DismissListener {
        void onDismiss();
    }

    private boolean fetchVersion(Context context) {
        boolean hasNew = false;
        UpdateApi api = new UpdateApi();
        String result = api.requestCheck("2");
        // No answer (server down or failing) is a failed check, not "no update".
        if (TextUtils.isEmpty(result)) {
            throw new IllegalStateException("no answer from " + UpdateApi.CHECK_URL);
        }
        UpdateParser.UpdateInfo entry = null;
        // If parsing yields null, this returns false and leaves the stored new version unchanged.
        if ((entry = UpdateParser.parseInfo(result)) != null) {
            // A blank version, or one not newer than the full installed name, clears the stored
            // new version below.
            if (!TextUtils.isEmpty(entry.version)
                    && isNewerVersion(VersionUtil2.getFullVersionName(context), entry.version)) {
                hasNew = true;
                // All four statics are set before the handler receives MSG_SHOW_UPDATE and reads
                // them.
                UpdateChecker.downUrl = entry.url;
                UpdateChecker.info = entry.intro;
                UpdateChecker.size = entry.size;
                UpdateChecker.version = entry.version;
                CleanPrefs.setNewVersion(UpdateChecker.version);
            } else {
                CleanPrefs.setNewVersion("");
            }
        }
        return hasNew;
    }

    public static boolean isNewerVersion(String current, String newVersion) {
        // A current name containing test after its first character never updates; for example
        // 1.0-test returns false whatever the server offers, while a name starting with test
        // passes this check.
        if (current.indexOf("test") > 0) {
            return false;
        }
        // Names equal apart from case are not newer; otherwise the parsed numbers decide.
        if (current.equalsIgnoreCase(newVersion)) {
            return false;
        }
        return VersionUtil.parseVersion(newVersion) > VersionUtil.parseVersion(current);
    }
}
