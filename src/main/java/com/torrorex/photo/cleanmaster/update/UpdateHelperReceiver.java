/*
 * Dispatches on the intent's action. The check action runs UpdateParser's update check, and the
 * download action enqueues a download from the url, title and text extras. The backstage action
 * installs the APK at the path extra. A finished DownloadManager download is installed only when
 * its id is the one AppContext holds.
 */
package com.torrorex.photo.cleanmaster.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torrorex.photo.cleanmaster.AppContext;
import com.torrorex.photo.cleanmaster.helper.UpdateChecker;

/**
 * Target of the update alarm and of the update notifications; also hears DownloadManager finish
 * the update download that the app started (AppContext's download id) and installs it.
 */
public class UpdateHelperReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.toolwiz.clean.UPDATE_CHECK".equals(action)) {
            UpdateParser.getInstance(context).checkUpdate();
        } else if ("com.toolwiz.clean.UPDATE_DOWNLOAD".equals(action)) {
            UpdateParser.enqueueDownload(context, intent.getStringExtra("url"),
                    intent.getStringExtra("title"), intent.getStringExtra("text"));
        } else if ("com.toolwiz.clean.BACKSTAGE_DOWNLOAD".equals(action)) {
            UpdateParser.installApk(context, intent.getStringExtra("path"));
        } else if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // -1 when the broadcast carries no id.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Any other completed download is ignored.
            if (id == AppContext.getInstance().getDownloadId()) {
                UpdateChecker.installDownloaded(context, id);
            }
        }
    }
}
