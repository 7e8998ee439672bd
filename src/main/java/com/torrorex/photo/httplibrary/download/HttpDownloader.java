/*
 * Downloads a URL to a file with Apache HttpClient on a shared three-thread pool, and reports to a
 * listener on the UI thread of a weakly held activity. download stores the activity and listener,
 * sets the running flag and queues a task that runs downloadFile. Its boolean result picks either
 * an error-code callback or reportError, which passes the save path to onError. downloadFile
 * streams the body into the file and posts progress after each chunk. cancel clears running, which
 * the task checks before starting and between chunks, so a cancelled download ends as a network
 * error code.
 */
package com.torrorex.photo.httplibrary.download;

import android.app.Activity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

/**
 * @description: 基于apache httpclient的下载器，下载任务在线程池中执行
 */
public class HttpDownloader {

    /**
     * Set true by each download call and cleared only by cancel; one flag serves every task
     * started on this instance.
     */
    private boolean running;
    /**
     * Held weakly so a queued download does not keep the activity reachable; once it is cleared,
     * every notification is dropped.
     */
    protected WeakReference<Activity> activityRef;
    protected DownloadListener listener;

    /**
     * 下载线程池，3个线程
     */
    private static ThreadPoolExecutor EXECUTOR = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);

    /**
     * Each call replaces activityRef and listener, so callbacks from tasks still running on this
     * instance go to the latest activity and listener.
     */
    public void download(Activity activity, final DownloadListener listener, final int taskId, final String url, final String savePath) {
        activityRef = new WeakReference<Activity>(activity);
        running = true;
        this.listener = listener;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // If cancel ran between queuing and the start of this task, nothing is
                    // downloaded and no callback is made.
                    if (running) {
                        boolean downloadSuccess = downloadFile(taskId, url, savePath);
                        if (!downloadSuccess) {
                            // A false result covers bad HTTP status, caught I/O errors and
                            // cancellation alike, all reported as ERROR_CODE_NETWORK.
                            notifyErrorCode(taskId, OkHttpDownloader.ErrorCode.ERROR_CODE_NETWORK);
                        } else {
                            // On success the save path is handed to the listener's onError.
                            reportError(taskId, savePath);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions that downloadFile does not catch, such as a non-numeric
                    // Content-Length, end here with no callback.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 下载完成后回调保存路径
     *
     * @param savePath 文件保存路径
     */
    protected void reportError(int taskId, String savePath) {
        notifyError(taskId, savePath);
    }

    /**
     * Posts onError to the UI thread; if the activity has been collected or no listener is set,
     * the message is dropped.
     */
    protected void notifyError(final int taskId, final String message) {
        Activity activity = activityRef.get();
        if (activity != null && listener != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onError(taskId, message);
                }
            });
        }
    }

    /**
     * 文件下载的进度回调
     *
     * @param taskId     任务id
     * @param downloaded 已下载的字节数
     * @param total      文件总大小
     */
    protected void notifyProgress(final int taskId, final long downloaded, final long total) {
        // Called after every chunk, so there is one UI-thread post per read of up to 10240 bytes;
        // total is 0 when the response had no Content-Length header.
        Activity activity = activityRef.get();
        if (activity != null && listener != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(taskId, downloaded, total);
                }
            });
        }
    }

    /**
     * 任务错误码回调
     *
     * @param taskId
     * @param errorCode
     */
    protected void notifyErrorCode(final int taskId, final OkHttpDownloader.ErrorCode errorCode) {
        // Same delivery rule as notifyError: no callback once the activity is gone or without a
        // listener.
        Activity activity = activityRef.get();
        if (activity != null && listener != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onErrorCode(taskId, errorCode);
                }
            });
        }
    }

    /**
     * 下载文件
     *
     * @param downLoadUrl 网络文件路径
     */
    protected boolean downloadFile(int taskId, String downLoadUrl, String savePath) {
        // 已下载的长度
        long length = 0;
        // 总大小
        long totalSize = 0;
        // 返回的输入流
        BufferedInputStream bis = null;

        // 建立一个httpClient请求,并使用默认的http请求参数
        HttpClient httpClient = new DefaultHttpClient();
        // 输出流
        FileOutputStream fos = null;
        // 建立GET请求
        HttpGet request = new HttpGet(downLoadUrl);

        try {
            // 设置连接超时时间
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
            // 设置读取超时时间
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
            // execute blocks this pool thread until the response arrives; the entity stream is
            // opened before the status check, so the finally block still closes it when a non-2xx
            // status returns false.
            HttpResponse response = httpClient.execute(request);
            bis = new BufferedInputStream(response.getEntity().getContent());
            int statusCode = response.getStatusLine().getStatusCode();
            // Only 2xx counts as success; for example a 404 returns false before the file is
            // touched.
            if (statusCode < 200 || statusCode >= 300) {
                return false;
            }
            // 字节流
            byte[] bytes = new byte[10240];
            // 实例化文件对象
            File file = new File(savePath);
            // An existing file is renamed to its path plus the current millis and deleted, so
            // writing starts from an empty file; a missing file instead gets its parent
            // directories created.
            if (file.exists()) {
                File renameFile = new File(file.getAbsolutePath() + System.currentTimeMillis());
                file.renameTo(renameFile);
                renameFile.delete();
            } else {
                File dir = file.getParentFile();
                if (!dir.exists()) {
                    dir.mkdirs();
                }

            }

            // 实例化输出流
            fos = new FileOutputStream(file);

            totalSize = 0;
            // The first Content-Length header is used; without one totalSize stays 0 and every
            // progress total is 0.
            Header[] headers = response.getHeaders("Content-Length");
            if (headers.length > 0) {
                totalSize = Long.valueOf(headers[0].getValue());
            }

            // 循环读取数据写入文件，取消时中止
            while (true) {
                int len = bis.read(bytes, 0, bytes.length);
                if (len == -1)
                    break;
                // Cancellation is checked only after a read returns, so a stalled read delays it
                // up to the 10 second read timeout; the partly written file is left on disk.
                if (!running) {
                    return false;
                }
                fos.write(bytes, 0, len);
                // 之前下载的大小加上此次大小
                length += len;
                // 回调下载进度
                notifyProgress(taskId, length, totalSize);
            }
            return true;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every return path, including the early false returns for bad status and
            // cancellation.
            try {
                if (null != bis) {
                    bis.close();
                }

                if (null != fos) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // Reached only after a caught ClientProtocolException or IOException.
        return false;
    }


    // 获取文件大小
    private long fetchContentLength(String urlString) {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            // HEAD asks for headers without the body; a status of 400 or more makes the method
            // return 0.
            urlConnection.setRequestMethod("HEAD");
            int statusCode = urlConnection.getResponseCode();
            if (statusCode >= 400) {
                return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Header keys are scanned from index 1 until Content-Length is found, and that field's
        // value is parsed as the size.
        for (int i = 1; ; i++) {
            String key = urlConnection.getHeaderFieldKey(i);
            if (key != null && key.equals("Content-Length")) {
                System.out.println("文件大小ContentLength:" + urlConnection.getContentLength());
                return Long.parseLong(urlConnection.getHeaderField(key));
            }
        }
    }

    public void cancel(){
        // Only clears the flag; a request or read already in progress is not interrupted.
        running = false;
    }

    /**
     * Callbacks arrive on the UI thread; onProgress receives bytes so far and the Content-Length
     * total, not a percentage.
     */
    public static interface DownloadListener{
        void onProgress(int taskId, long percent, long total);
        void onErrorCode(int taskId, OkHttpDownloader.ErrorCode errorCode);
        void onError(int taskId, String message);
    }
}
