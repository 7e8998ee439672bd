/*
 * Removes in place every photo whose orientation equals group, first writing an ignore flag for it
 * in DataCache keyed by its thumbnailPath. The list is changed directly on the worker thread.
 * Message 13 carries a boxed Boolean that is true when no photos remain.
 */
package com.torrorex.photo.cleaner.task;

import android.content.Context;

import com.torrorex.photo.cleaner.cache.DataCache;
import com.torrorex.photo.cleaner.handler.WeakActivityHandler;
import com.torrorex.photo.cleaner.model.PhotoInfo;
import com.torrorex.photo.cleaner.state.manager.PoolTask;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Ignores one group of similar photos: each photo of the group is marked SIMILAR_IGNORE_ (the key
 * SimilarPhotoTask skips in later scans) and leaves the list; message 13 carries whether the list
 * is now empty.
 */
public class SingleDeleteTask extends PoolTask {
    WeakActivityHandler handler;
    Context context;
    ArrayList<PhotoInfo> photos;
    int group;

    public SingleDeleteTask(WeakActivityHandler handler, Context context, ArrayList<PhotoInfo> photos, int group) {
        this.handler = handler;
        this.context = context;
        this.photos = photos;
        this.group = group;
    }

    @Override
    protected void doInBackground() {
        Iterator<PhotoInfo> it = photos.iterator();
        while (it.hasNext()) {
            PhotoInfo data = it.next();
            if (data.orientation == group) {
                DataCache.getInstance(context).put("SIMILAR_IGNORE_" + data.thumbnailPath, true);
                // Removing through the iterator avoids the ConcurrentModificationException that
                // list.remove would raise during iteration.
                it.remove();
            }
        }
        handler.obtainMessage(13, photos.isEmpty()).sendToTarget();
    }
}
