/*
 * Queries the DATA column of the external images table, ordered by DATE_ADDED descending, and
 * collects the non-null paths. The list goes out as message 1 unless the task was cancelled. A
 * null cursor yields an empty list.
 */
package com.torrorex.photo.cleaner.task;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.torrorex.photo.cleaner.handler.WeakActivityHandler;
import com.torrorex.photo.cleaner.state.manager.PoolTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the paths of the photos in the media store for the scrolling collage of the scan
 * screens: message 1 with a List&lt;String&gt;, newest first.
 */
public class PhotoScanTask extends PoolTask {
    WeakActivityHandler handler;
    Context context;

    public PhotoScanTask(WeakActivityHandler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    protected void doInBackground() {
        List<String> paths = new ArrayList<String>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                // A cancel stops reading early; the check at the end then keeps the partial list
                // from being sent.
                while (!isCancelled() && cursor.moveToNext()) {
                    // Column 0 is DATA, the only projected column; rows without a path are
                    // skipped.
                    if (cursor.getString(0) != null) {
                        paths.add(cursor.getString(0));
                    }
                }
            } finally {
                // The cursor is closed in finally, so it is released on cancel and on an exception
                // as well.
                cursor.close();
            }
        }
        if (!isCancelled()) {
            handler.obtainMessage(1, paths).sendToTarget();
        }
    }
}
