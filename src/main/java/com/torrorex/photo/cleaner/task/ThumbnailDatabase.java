/*
 * Submitting this task does no work: doInBackground is empty, and the constructor only picks the
 * default pool through PoolType.
 */
package com.torrorex.photo.cleaner.task;

import android.content.Context;

import com.torrorex.photo.cleaner.state.manager.PoolTask;
import com.torrorex.photo.cleaner.state.manager.PoolType;

/**
 * Background start of the thumbnail store. The screens take their thumbnails from the media
 * store itself and read no database of their own, so there is nothing to build.
 */
public class ThumbnailDatabase extends PoolTask {

    /**
     * Runs on the default pool, so it never holds the work pool's single thread that the scans
     * wait on.
     */
    public ThumbnailDatabase(Context context) {
        super(PoolType.defaultThreadPool.getType());
    }

    @Override
    protected void doInBackground() {
    }
}
