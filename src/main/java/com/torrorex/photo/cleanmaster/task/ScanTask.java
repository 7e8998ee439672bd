/*
 * doInBackground queries the media store for image sizes and sends one message per row to the
 * handler, then measures external storage and sends one usage message. Cancelling stops the row
 * loop and skips the usage message. Each message carries its object in obj, so the receiver casts
 * it by the what value, 1 or 2.
 */
package com.torrorex.photo.cleanmaster.task;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import com.torrorex.photo.cleaner.handler.WeakActivityHandler;
import com.torrorex.photo.cleaner.state.manager.PoolTask;
import com.torrorex.photo.cleanmaster.bean.StorageStats;
import com.torrorex.photo.cleanmaster.bean.StorageUsage;

/**
 * Storage scan of the home screen: posts what 1 with the size of each photo in the media store,
 * then what 2 with the storage's total and free bytes.
 */
public class ScanTask extends PoolTask {
    public static final int MSG_PHOTO = 1;
    public static final int MSG_USAGE = 2;

    private final WeakActivityHandler handler;
    private final Context context;

    public ScanTask(WeakActivityHandler handler, Context context) {
        this.handler = handler;
        // The application context is kept, so a running scan does not hold an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    protected void doInBackground() {
        // Only the size column is asked for; a null cursor skips straight to the storage step.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.SIZE}, null, null, null);
        if (cursor != null) {
            try {
                // Cancellation is checked before each row, so a cancelled scan ends early, and the
                // finally block still closes the cursor.
                while (!isCancelled() && cursor.moveToNext()) {
                    ScanResult result = new ScanResult();
                    result.size = cursor.getLong(0);
                    handler.obtainMessage(MSG_PHOTO, result).sendToTarget();
                }
            } finally {
                cursor.close();
            }
        }
        if (isCancelled()) {
            return;
        }
        StorageStats stats = new StorageStats(Environment.getExternalStorageDirectory().getAbsolutePath());
        StorageUsage usage = new StorageUsage();
        // Bytes are blocks times block size, e.g. 1,000,000 blocks of 4096 bytes give
        // 4,096,000,000 bytes.
        usage.total = stats.getBlockCount() * stats.getBlockSize();
        usage.free = stats.getAvailableBlocks() * stats.getBlockSize();
        handler.obtainMessage(MSG_USAGE, usage).sendToTarget();
    }

    public static class ScanResult {
        public long size;
    }
}
