/*
 * Walks up to three lists in order, skipping null ones, and deletes every non-null selected photo
 * through FileNamer.deletePhoto, counting failures. The total in each progress message is the
 * caller's count, not a figure computed here. Removal from the lists is posted to the handler, so
 * the lists change only on the handler's thread. The runnable is queued before message 19 on the
 * same handler, so the lists are already updated when 19 is handled.
 */
package com.torrorex.photo.cleaner.task;

import android.content.Context;

import com.torrorex.photo.cleaner.handler.WeakActivityHandler;
import com.torrorex.photo.cleaner.image.FileNamer;
import com.torrorex.photo.cleaner.model.PhotoInfo;
import com.torrorex.photo.cleaner.state.manager.PoolTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Deletes the selected photos of three lists: file and media store row. Message 18 reports each
 * step, message 19 the end; the deleted photos leave their lists on the handler's thread just
 * before message 19.
 */
public class DeletePhotosTask extends PoolTask {
    WeakActivityHandler handler;
    Context context;
    List<PhotoInfo> firstList;
    List<PhotoInfo> secondList;
    List<PhotoInfo> thirdList;
    int count;

    public DeletePhotosTask(WeakActivityHandler handler, Context context, List<PhotoInfo> firstList, List<PhotoInfo> secondList, List<PhotoInfo> thirdList, int count) {
        this.handler = handler;
        this.context = context;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.count = count;
    }

    @Override
    protected void doInBackground() {
        final List<List<PhotoInfo>> lists = new ArrayList<List<PhotoInfo>>();
        final List<PhotoInfo> deleted = new ArrayList<PhotoInfo>();
        int index = 0, failed = 0;
        for (List<PhotoInfo> list : Arrays.asList(firstList, secondList, thirdList)) {
            if (list == null) {
                continue;
            }
            lists.add(list);
            // Iterates a copy, so the loop works over a fixed set of photos.
            for (PhotoInfo data : new ArrayList<PhotoInfo>(list)) {
                if (isCancelled()) {
                    // break leaves only the inner loop; the next list then breaks on its first
                    // element. A cancel therefore still posts the removal and sends message 19.
                    break;
                }
                if (data == null || !data.selected) {
                    continue;
                }
                if (FileNamer.deletePhoto(context, data)) {
                    deleted.add(data);
                } else {
                    failed++;
                }
                index++;
                // If three photos are selected and the second fails, the messages carry (failed,
                // index) as (0,1), (1,2), (1,3).
                handler.obtainMessage(18, new DeleteProgress(failed, index, count)).sendToTarget();
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (List<PhotoInfo> list : lists) {
                    // Every list drops every deleted photo; removeAll matches by equals, so a
                    // photo held in two lists leaves both.
                    list.removeAll(deleted);
                }
            }
        });
        // Sent even after a cancel, with whatever had been deleted until then.
        handler.sendEmptyMessage(19);
    }

    public static class DeleteProgress {
        /**
         * failed: photos that could not be deleted so far; index of total photos handled.
         */
        public int failed, index, total;

        public DeleteProgress(int failed, int index, int total) {
            this.failed = failed;
            this.index = index;
            this.total = total;
        }
    }
}
