/*
 * Downloads files with OkHttp asynchronous calls, tagging each request with a DownloadTask that
 * carries its id and save path. download checks its arguments, lazily builds one shared client and
 * request builder, records the task as current and pending, and enqueues the call with this object
 * as callback. onFailure and onResponse recover the task from the request tag, report through the
 * listener and drop the task from the pending list. A successful response is streamed to the file
 * with percentage progress, and listener methods are called directly from these callbacks with no
 * thread switch.
 */
package com.torrorex.photo.httplibrary.download;

import android.text.TextUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @description: 基于okhttp库的下载器
 */
public class OkHttpDownloader implements Callback {
    /**
     * Only the most recent task; cancel affects just this one.
     */
    private DownloadTask currentTask;
    private OkHttpClient client;
    /**
     * Reused for every request; tag and url are overwritten before each build, so each built
     * Request keeps its own task.
     */
    private Request.Builder requestBuilder;
    private OkDownloadListener listener;
    /**
     * Tasks enqueued and not yet finished; cancelAll walks it and both callbacks remove from it.
     */
    private List<DownloadTask> pendingTasks;

    /**
     * Creates the client and builder only once; connect, write and read timeouts are all 80
     * seconds.
     */
    private void initClients() {
        if (client == null) {
            client = new OkHttpClient();
            client.setConnectTimeout(80, TimeUnit.SECONDS);
            client.setWriteTimeout(80, TimeUnit.SECONDS);
            client.setReadTimeout(80, TimeUnit.SECONDS);
        }

        if (requestBuilder == null) {
            requestBuilder = new Request.Builder();
        }
    }

    public void setListener(OkDownloadListener listener) {
        this.listener = listener;
    }

    public void download(int taskId, String url, String saveFilePath) {
        // When both are empty the URL error code is chosen; nothing is enqueued and no task is
        // recorded.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(saveFilePath)) {
            if (listener != null) {
                listener.onErrorCode(taskId, TextUtils.isEmpty(url) ? ErrorCode.ERROR_CODE_URL_EMPTY : ErrorCode.ERROR_CODE_SAVE_PATH_EMPTY);
            }
            return;
        }
        initClients();

        currentTask = new DownloadTask(taskId, saveFilePath);
        if (pendingTasks == null) {
            pendingTasks = new ArrayList<>();
        }
        pendingTasks.add(currentTask);
        requestBuilder.tag(currentTask);
        Request request = requestBuilder.url(url).build();
        // Returns at once; the outcome arrives later in onFailure or onResponse.
        client.newCall(request).enqueue(this);
    }

    public void cancel() {
        if (client != null) {
            // Uses the current task as the tag, so tasks started by earlier calls are not
            // targeted.
            client.cancel(currentTask);
        }
    }

    public void cancelTag(Object tag) {
        if (client != null) {
            client.cancel(tag);
        }
    }

    public void cancelAll() {
        if (pendingTasks != null && !pendingTasks.isEmpty()) {
            for (DownloadTask task : pendingTasks) {
                cancelTag(task);
            }
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        e.printStackTrace();
        // The tag is a DownloadTask because download sets one on every request it builds.
        DownloadTask task = (DownloadTask) request.tag();
        if (pendingTasks != null && !pendingTasks.isEmpty()) {
            // remove relies on DownloadTask.equals, so it drops the first pending entry with the
            // same taskId.
            pendingTasks.remove(task);
        }
        if (listener != null) {
            listener.onErrorCode(task.taskId, ErrorCode.ERROR_CODE_NETWORK);
        }
    }

    @Override
    public void onResponse(Response response) {
        handleResponse(response);
    }

    private void handleResponse(Response response) {
        DownloadTask task = (DownloadTask) response.request().tag();
        File file = new File(task.savePath);
        try {
            // A non-2xx response closes the body and reports ERROR_CODE_NETWORK; the file is left
            // untouched.
            if (!response.isSuccessful()) {
                response.body().close();
                if (listener != null) {
                    listener.onErrorCode(task.taskId, ErrorCode.ERROR_CODE_NETWORK);
                }
                return;
            }
            // An existing file that can be deleted and recreated is overwritten, a missing file is
            // written directly, otherwise ERROR_CODE_FILE_OPTION is reported; if delete succeeds
            // but createNewFile fails, the file no longer exists, so the second branch still
            // writes it.
            if (file.exists() && file.delete() && file.createNewFile()) {
                writeBody(file, response, task.taskId);
                if (listener != null) {
                    // Success passes the save path to onError, as HttpDownloader also does.
                    listener.onError(task.taskId, task.savePath);
                }
            } else if (!file.exists()) {
                writeBody(file, response, task.taskId);
                if (listener != null) {
                    listener.onError(task.taskId, task.savePath);
                }
            } else if (listener != null) {
                listener.onErrorCode(task.taskId, ErrorCode.ERROR_CODE_FILE_OPTION);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onErrorCode(task.taskId, ErrorCode.ERROR_CODE_FILE_OPTION);
            }
        } finally {
            // Runs on every path, so the task leaves the pending list whether it succeeded or
            // failed.
            if (pendingTasks != null && !pendingTasks.isEmpty()) {
                pendingTasks.remove(task);
            }
        }
    }

    private void writeBody(File file, Response response, int taskId) throws IOException {
        FileOutputStream fos = null;
        InputStream inputStream = null;
        try {
            fos = new FileOutputStream(file);
            long fileTotalSize = response.body().contentLength();
            inputStream = response.body().byteStream();
            byte[] buffer = new byte[5120];
            int len;
            long downloadSize = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                downloadSize += len;
                if (listener != null) {
                    // The percentage uses integer division, for example 2560 of 10240 bytes gives
                    // 2560 * 100 / 10240 = 25, and the total argument is 0 while downloading.
                    listener.onProgress(taskId, 0, downloadSize * 100 / fileTotalSize);
                }
            }
            // A final call with 100 and 100 marks completion after the last chunk.
            if (listener != null) {
                // 下载成功
                listener.onProgress(taskId, 100, 100);
            }
        } finally {
            // Both streams are closed even when writing threw; close failures are only printed.
            closeQuietly(inputStream);
            closeQuietly(fos);

        }
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public static interface OkDownloadListener {
        /**
         * 下载完成时的回调
         *
         * @param taskId  任务id
         * @param message 文件保存路径
         */
        void onError(int taskId, String message);

        /**
         * 下载失败时的错误码回调
         *
         * @param taskId 任务id
         * @param code   错误码
         */
        void onErrorCode(int taskId, ErrorCode code);

        /**
         * 下载进度回调
         *
         * @param taskId 任务id
         * @param total  下载中为0，完成时为100
         * @param precent  下载进度百分比
         */
        void onProgress(int taskId, long total, long precent);
    }

    /**
     * Serves as the request tag; equality and hash depend only on taskId, so two tasks with one id
     * match each other in pendingTasks.
     */
    public class DownloadTask {
        public int taskId;
        public String savePath;

        public DownloadTask(int taskId, String savePath) {
            this.savePath = savePath;
            this.taskId = taskId;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null || !(obj instanceof DownloadTask)) {
                return false;
            }

            DownloadTask that = (DownloadTask) obj;
            return this.taskId == that.taskId;
        }

        @Override
        public int hashCode() {
            return taskId;
        }
    }

    /**
     * Failure reasons passed to onErrorCode by both downloaders.
     */
    public enum ErrorCode {
        ERROR_CODE_NETWORK,
        ERROR_CODE_DOWNLOAD,
        ERROR_CODE_FILE_OPTION,
        ERROR_CODE_SAVE_PATH_EMPTY,
        ERROR_CODE_URL_EMPTY
    }
}
