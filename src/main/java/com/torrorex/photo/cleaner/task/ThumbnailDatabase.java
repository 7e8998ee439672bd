package com.torrorex.photo.cleaner.task;

import android.content.Context;

import com.torrorex.photo.cleaner.state.manager.PoolTask;

/**
 * Background start of the thumbnail store. The screens take their thumbnails from the media
 * store itself and read no database of their own, so there is nothing to build.
 */
public class ThumbnailDatabase extends PoolTask {

    public ThumbnailDatabase(Context context) {
    }

    @Override
    protected void doInBackground() {
    }
}
