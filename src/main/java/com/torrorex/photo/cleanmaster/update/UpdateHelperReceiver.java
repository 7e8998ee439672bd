package com.torrorex.photo.cleanmaster.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Target of the update alarm and of the update notifications.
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
        }
    }
}
