/*
 * First collects, from a copy of the list, the selected photos in the requested group. It then
 * deletes them one by one through FileNamer.deletePhoto until all are done or the task is
 * cancelled, sending progress after each. The deleted photos leave the shared list in a runnable
 * posted to the handler. That runnable is queued before message 11 on the same handler, so the
 * list is already updated when 11 arrives.
 */
package com.torrorex.photo.cleaner.task;

import android.content.Context;

import com.torrorex.photo.cleaner.handler.WeakActivityHandler;
import com.torrorex.photo.cleaner.image.FileNamer;
import com.torrorex.photo.cleaner.model.PhotoInfo;
import com.torrorex.photo.cleaner.state.manager.PoolTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the selected photos (of one group, or of all with group -1): file and media store row.
 * Message 10 reports each step, message 11 the end; the deleted photos leave the list on the
 * handler's thread just before message 11.
 */
public class MultiDeleteTask extends PoolTask {
    WeakActivityHandler handler;
    Context context;
    ArrayList<PhotoInfo> photos;
    int count;
    int group;

    public MultiDeleteTask(WeakActivityHandler handler, Context context, ArrayList<PhotoInfo> photos, int count, int group) {
        this.handler = handler;
        this.context = context;
        this.photos = photos;
        this.count = count;
        this.group = group;
    }

    @Override
    protected void doInBackground() {
        final List<PhotoInfo> picked = new ArrayList<PhotoInfo>();
        for (PhotoInfo data : new ArrayList<PhotoInfo>(photos)) {
            // group -1 takes every selected photo; any other value must equal orientation, which
            // holds the group number.
            if (data.selected && (group == -1 || data.orientation == group)) {
                picked.add(data);
            }
        }
        final List<PhotoInfo> deleted = new ArrayList<PhotoInfo>();
        int failed = 0;
        // Cancel is checked before each deletion. Photos already deleted are still removed from
        // the list, and message 11 is still sent.
        for (int i = 0; i < picked.size() && !isCancelled(); i++) {
            if (FileNamer.deletePhoto(context, picked.get(i))) {
                deleted.add(picked.get(i));
            } else {
                failed++;
            }
            // total is the caller's count, not picked.size(). With count 5 and three photos
            // picked, current runs 1, 2, 3 of 5.
            handler.obtainMessage(10, new Progress(failed, i + 1, count)).sendToTarget();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // removeAll matches by equals and drops only the photos whose deletion succeeded.
                photos.removeAll(deleted);
            }
        });
        handler.sendEmptyMessage(11);
    }

    public static class Progress {
        /**
         * failed: photos that could not be deleted so far; current of total photos handled.
         */
        public int failed, current, total;

        public Progress(int failed, int current, int total) {
            this.failed = failed;
            this.current = current;
            this.total = total;
        }
    }
}
