/*
 * Handles each intent on the IntentService worker thread, one at a time; only type 2 is acted on,
 * which hands the URL and version extras to a new UpdateChecker's startDownload.
 */
package com.torrorex.photo.cleanmaster.service;

import android.app.IntentService;
import android.content.Intent;

import com.torrorex.photo.cleanmaster.helper.UpdateChecker;

/**
 * Background work started from the update notification: type 2 downloads the new version
 * (extras "downurl" and "version").
 */
public class DaemonService extends IntentService {
    public static final int TYPE_DOWNLOAD = 2;

    public DaemonService() {
        super("DaemonService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or any other type, including a missing extra that reads as 0, is ignored.
        if (intent != null && intent.getIntExtra("type", 0) == TYPE_DOWNLOAD) {
            new UpdateChecker(this).startDownload(this, intent.getStringExtra("downurl"),
                    intent.getStringExtra("version"));
        }
    }
}
