package com.torrorex.photo.cleanmaster.update;

import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.torrorex.photo.cleanmaster.AppContext;
import com.torrorex.photo.cleanmaster.activity.MainActivity;
import com.torrorex.photo.cleanmaster.helper.UpdateChecker;
import com.torrorex.photo.cleanmaster.update.request.UpdateApi;
import com.torrorex.photo.cleanmaster.update.util.FileUtils;
import com.torrorex.photo.cleanmaster.update.util.PackageUtils;
import com.torrorex.photo.cleanmaster.update.util.VersionUtil2;
import com.photo.clean.master.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class UpdateParser {
    public static final long sixHourInterval = 1000L * 60 * 60 * 6;
    public static final long hourInterval = 1000L * 60 * 60;
    public static final long minuteInterval = 1000L * 60;

    // 检测新版apk时间间隔
    public static final long fiveHourInterval = 1000L * 60 * 60 * 5;

    public static final String resultUpdate = "check_result_update";
    public static final String resultDownload = "check_result_download";
    public static final String resultDownloadBackstage = "check_result_download_backstage";
    public static final String resultOk = "check_result_ok";
    public static final String resultFail = "check_result_fail";

    public static final String typeUpdate = "update";
    public static final String typeDownload = "download";
    public static final String typeDownloadBackstage = "download_backstage";

    private static UpdateParser instance;
    private static UpdateApi checkRequest;

    private static final String APK_URL = "http://www.app-site.example/downloadfiles/app_306100_googlea.apk";

    private UpdateInfo updateInfo;
    private long lastTime;
    private Context context;

    public static UpdateParser getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateParser(context);
        } else {
            checkRequest.prepareParams();
        }
        return instance;
    }

    public void checkUpdate() {
        new CheckTask().execute();
        UpdateManager.getInstance().startCheck();
    }

    public static void scheduleCheck(Context context, long triggerAt) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, UpdateHelperReceiver.class);
        intent.setAction("com.toolwiz.clean.UPDATE_CHECK");
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        am.set(AlarmManager.RTC_WAKEUP, triggerAt, pi);
    }

    private UpdateParser(Context context) {
        this.context = context;
        checkRequest = new UpdateApi();
    }

    /**
     * 分析result类型
     */
    private String parseType(String responseString) {
        String status = null;
        try {
            if (!TextUtils.isEmpty(responseString)) {
                JSONObject resultObject = new JSONObject(responseString);
                if ("1".equalsIgnoreCase(resultObject.optString("status", "0"))) {
                    status = resultObject.optString("type", "");
                }
            }
        } catch (Exception e) {

        }
        return status;
    }

    public static UpdateInfo parseInfo(String responseString) {
        UpdateInfo updateInfo = null;
        try {
            if (!TextUtils.isEmpty(responseString)) {
                JSONObject dataObject = new JSONObject(responseString);
                JSONObject infoObject = dataObject.optJSONObject("msg");

                UpdateInfo info = new UpdateInfo();
                info.id = infoObject.optString("id", "");
                info.name = infoObject.optString("name", "");
                info.url = infoObject.optString("url", "");
                info.version = infoObject.optString("version", "");
                info.size = infoObject.optString("size", "");
                info.addTime = infoObject.optString("addTime", "");
                info.intro = infoObject.optString("intro", "");
                updateInfo = info;
            }
        } catch (Exception e) {

        }
        return updateInfo;
    }


    private void notifyUpdate() {
        if (!shouldNotifyToday()) {
            return;
        }
        String title = context.getString(R.string.txt_update_notify_title);
        String content = context.getString(R.string.txt_update_notify_text);

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("isManual", true);
        intent.putExtra("result", typeUpdate);
        int requestId = (int) System.currentTimeMillis();
        PendingIntent pi = PendingIntent.getActivity(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        showNotification(context, title, content, pi, requestId);
    }

    public static void checkTitlebarNotice(Context context) {
        try {
            int num = FileUtils.getInt("titlebar");
            if (num == 0) {
                String dueTime = "2015-05-01";
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                Date dateObj = sdf.parse(dueTime);
                long lTime = dateObj.getTime();
                if (lTime > 0) {
                    long dif = System.currentTimeMillis() - lTime;
                    if (dif > 0 && !FileUtils.isTitlebarNotified()) {
                        FileUtils.setTitlebarNotified(true);
                        FileUtils.putInt("titlebar", 1);
                        Intent mintent = new Intent("ACTION_NOTIFY");
                        context.sendBroadcast(mintent);
                    }
                } else {
                    FileUtils.setTitlebarTime(System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
        }
    }

    class CheckTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            if (!needCheck()) {
                return resultOk;
            }

            checkTitlebarNotice(context);
            String responseString = checkRequest.requestCheck(null);
            String type = parseType(responseString);
            Log.e("demo3-update", "type:" + type);

            if (typeUpdate.equalsIgnoreCase(type)) {
                // 普通类型的更新
                updateInfo = parseInfo(responseString);
                if (updateInfo == null) {
                    Log.e("demo3-update", "info null");
                    return resultFail;
                }
                String localVersion = VersionUtil2.getVersionName(context);
                if (UpdateChecker.isNewerVersion(localVersion, updateInfo.version)) {
                    FileUtils.saveUpdateResponse(responseString);
                    return resultUpdate;
                } else {
                    FileUtils.saveUpdateResponse("");
                }
            } else if (typeDownload.equalsIgnoreCase(type)) {
                return resultDownload;
            } else if (typeDownloadBackstage.equalsIgnoreCase(type)) {
                return resultDownloadBackstage;
            }
            return resultOk;
        }

        @Override
        protected void onPostExecute(String status) {
            Log.d("demo3", "result:" + status);
            long nextCheckTime = System.currentTimeMillis() + (sixHourInterval);
            if (resultUpdate.equals(status)) {
                notifyUpdate();
                recordCheck();
            } else if (resultDownload.equals(status)) {
                notifyDownload();
                recordCheck();
            } else if (resultDownloadBackstage.equals(status)) {
                startBackstageDownload();
                recordCheck();
            } else if (resultOk.equals(status)) {
                recordCheck();
            } else if (resultFail.equals(status)) {
                nextCheckTime = System.currentTimeMillis() + hourInterval;
            }
            scheduleCheck(context, nextCheckTime);
            super.onPostExecute(status);
        }

        private void recordCheck() {
            FileUtils.setLastCheckTime(System.currentTimeMillis());
            FileUtils.markChecked();
        }

    }

    private boolean needCheck() {
        return System.currentTimeMillis() - FileUtils.getLastCheckTime() > fiveHourInterval;
    }

    private void startBackstageDownload() {
        String sdPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        new ApkDownloadTask(APK_URL, sdPath).execute();
    }

    public static void scheduleBackstageDownload(Context context, String uri) {
        Intent intent = new Intent(context, UpdateHelperReceiver.class);
        intent.setAction("com.toolwiz.clean.BACKSTAGE_DOWNLOAD");
        intent.putExtra("path", uri);
        int requestId = (int) System.currentTimeMillis();
        PendingIntent pi = PendingIntent.getBroadcast(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        showNotification(context, "ACTION_BACKSTAGE_DOWNLOAD", "ACTION_BACKSTAGE_DOWNLOAD", pi, requestId);
    }

    private void notifyDownload() {

        if (!shouldNotifyToday()) {
            return;
        }
        //通知下载
        String title = context.getString(R.string.txt_update_notify_title);
        String content = context.getString(R.string.txt_update_notify_text);

        Intent intent = new Intent(context, UpdateHelperReceiver.class);
        intent.setAction("com.toolwiz.clean.UPDATE_DOWNLOAD");
        intent.putExtra("url", APK_URL);
        intent.putExtra("title", APK_URL);
        intent.putExtra("text", APK_URL);
        int requestId = (int) System.currentTimeMillis();
        PendingIntent pi = PendingIntent.getBroadcast(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        showNotification(context, title, content, pi, requestId);
    }

    private static void showNotification(Context context, String title, String content, PendingIntent pi, int requestId) {
        NotificationManager notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        if (Build.VERSION.SDK_INT >= 16) {
            NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
            bigStyle.bigText(content);
            builder.setStyle(bigStyle);
        }

        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)) //设置图标样式
                .setTicker(title)  // 设置通知栏的提示性文字
                .setContentTitle(title) //标题
                .setContentText(content) //内容
                .setSmallIcon(R.mipmap.ic_launcher)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis())//消息时间
                .setContentIntent(pi)// 设置点击响应PendingIntent
                .setAutoCancel(true);// 设置用户点击后取消通知

        Notification notification = builder.build();
        Intent intentDelete = new Intent("com.toolwiz.clean.UPDATE_DELETE");
        notification.deleteIntent = PendingIntent.getBroadcast(context, 0, intentDelete, PendingIntent.FLAG_IMMUTABLE);
        notificationMgr.notify(requestId, notification);

        FileUtils.setNotificationShown(true);
        FileUtils.setNotificationId(requestId);
    }

    private boolean shouldNotifyToday() {
        if (FileUtils.isNotifyDisabled()) {
            return false;
        }

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int date = calendar.get(Calendar.DAY_OF_YEAR);

        boolean show = FileUtils.getLastNotifyDay() != date && hour > 8 && hour < 21;
        if (show) {
            FileUtils.setLastNotifyDay(date);
        }
        return show;
    }

    public static void installApk(Context context, String path) {
        // Offered only when the APK is this app, signed as the installed one.
        if (!UpdateChecker.hasInstalledSignature(context, path)) {
            return;
        }
        Uri uri = PackageUtils.getApkUri(context, new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void enqueueDownload(Context context, String downloadUrl, String title, String description) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadUrl.startsWith("http")) {
            String[] names = downloadUrl.split("/");
            String name = names.length >= 0 ? names[names.length - 1] : "CleanWiz_Tmp";
            DownloadManager.Request request;
            try {
                request = new DownloadManager.Request(Uri.parse(downloadUrl));
                request.setTitle(title);
                request.setVisibleInDownloadsUi(true);
                request.setDescription(description);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                long id = downloadManager.enqueue(request);
                AppContext.getInstance().setDownloadId(id);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String downloadFile(String urlStr, String dirStr) {
        Log.e("demo3", "urlStr:" + urlStr);
        Log.e("demo3", "dirStr:" + dirStr);
        InputStream inputStream = null;
        String filePath = null;
        OutputStream fos = null;

        // 获取下载文件名
        String fileName = urlStr.substring(urlStr.lastIndexOf("/") + 1);
        File file = new File(dirStr, fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            URL url = new URL(urlStr);
            URLConnection connection = url.openConnection();
            inputStream = connection.getInputStream();
            byte[] buffer = new byte[1024];
            int length = -1;

            fos = new FileOutputStream(file);
            while ((length = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
            fos.close();
            inputStream.close();
            filePath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("demo3", String.valueOf(e.getMessage()));
        }
        return filePath;
    }

    class ApkDownloadTask extends AsyncTask<Void, Integer, String> {
        String url;
        String savePath;

        @Override
        protected String doInBackground(Void... params) {
            return downloadFile(url, savePath);
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("demo3", "hahaha:" + result);
            if (result != null) {
                scheduleBackstageDownload(context, result);
            }
            super.onPostExecute(result);
        }

        public ApkDownloadTask(String url, String savePath) {
            this.url = url;
            this.savePath = savePath;
        }
    }

    public static class UpdateInfo {
        public String id;
        public String name;
        public String url;
        public String version;
        public String size;
        public String addTime;
        public String intro;
    }
}
