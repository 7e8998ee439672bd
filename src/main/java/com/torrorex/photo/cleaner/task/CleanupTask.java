/*
 * Marks the photos the user selected in up to three lists with a USELESS_IGNORE_ key in DataCache,
 * which UselessPhotoTask reads so it skips those photos on later scans, and then takes them out of
 * the lists. doInBackground walks the three lists in order with one counter shared across them. It
 * marks and collects each selected photo and reports progress as message 12. postFinished queues a
 * runnable on the handler that removes the collected photos from every non-null list, and then
 * sends empty message 17, so the removal is queued ahead of the finish message.
 */
package com.torrorex.photo.cleaner.task;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.torrorex.photo.cleaner.cache.DataCache;
import com.torrorex.photo.cleaner.handler.WeakActivityHandler;
import com.torrorex.photo.cleaner.model.PhotoInfo;
import com.torrorex.photo.cleaner.state.manager.PoolTask;
import com.torrorex.photo.cleaner.state.manager.TaskCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CleanupTask extends PoolTask implements TaskCallback{
    Context context;
    List<PhotoInfo> firstList;
    List<PhotoInfo> secondList;
    List<PhotoInfo> thirdList;
    WeakActivityHandler handler;
    int mode = 0;
    /**
     * Selected photos that doInBackground collects; the runnable in postFinished removes these
     * from the lists, so it must see them all before it runs.
     */
    final List<PhotoInfo> ignored = new ArrayList<PhotoInfo>();

    public CleanupTask(WeakActivityHandler handler, Context context, List<PhotoInfo> firstList, List<PhotoInfo> secondList, List<PhotoInfo> thirdList, int mode) {
        this.handler = handler;
        this.context = context;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.mode = mode;
    }

    @Override
    protected void doInBackground() {
        // A finishing activity ends the task with no progress and no message 17; the cast requires
        // context to be an Activity.
        if (((Activity) context).isFinishing()) {
            return;
        }
        boolean hasList = (null != firstList && !firstList.isEmpty())
                || (null != secondList && !secondList.isEmpty() )
                || (null != thirdList && !thirdList.isEmpty()) ;
        // If all three lists are null or empty, one 100/100 progress is posted and no finish
        // message follows.
        if (!hasList) {
            postProgress(new CleanupProgress(100, 100));
            return;
        }

        // cur runs across all three lists, so 2 selected photos in the first list and 3 in the
        // second give a last progress index of 5.
        int cur = 0;
        if (null != firstList && !firstList.isEmpty()) {
            Iterator<PhotoInfo> it = firstList.iterator();
            PhotoInfo data;
            while (it.hasNext()) {
                if (isCancelled()) {
                    // Cancelling still goes through postFinished, so the photos collected so far
                    // are removed from their lists.
                    postFinished(null);
                    return;
                }
                data = it.next();
                if (null != data && data.selected) {
                    cur++;
                    markIgnored(data);
                    // The photo leaves its list on the handler's thread (postFinished), where the
                    // grid reads the lists.
                    ignored.add(data);
                    // mode is passed as the progress total.
                    postProgress(new CleanupProgress(cur, mode));
                }
            }
        }

        if (null != secondList && !secondList.isEmpty()) {
            Iterator<PhotoInfo> it = secondList.iterator();
            PhotoInfo data;
            while (it.hasNext()) {
                if (isCancelled()) {
                    postFinished(null);
                    return;
                }
                data = it.next();
                if (null != data && data.selected) {
                    cur++;
                    markIgnored(data);
                    ignored.add(data);
                    postProgress(new CleanupProgress(cur, mode));
                }
            }
        }

        if (null != thirdList && !thirdList.isEmpty()) {
            Iterator<PhotoInfo> it = thirdList.iterator();
            PhotoInfo data;
            while (it.hasNext()) {
                if (isCancelled()) {
                    postFinished(null);
                    return;
                }
                data = it.next();
                if (null != data && data.selected) {
                    cur++;
                    markIgnored(data);
                    ignored.add(data);
                    postProgress(new CleanupProgress(cur, mode));
                }
            }
        }

        // After all three lists, a 100/100 step is posted before the finish.
        postProgress(new CleanupProgress(100, 100));
        postFinished(null);
    }

    private void markIgnored(PhotoInfo data) {
        DataCache.getInstance(context).put("USELESS_IGNORE_" + data.thumbnailPath, true);
    }

    @Override
    public void onProgress(Object o) {
        postProgress((CleanupProgress) o);
    }

    @Override
    public void onResult(Object o) {
        postFinished((Void) o);
    }

    /**
     * Sends the progress object as obj of message 12; both the loops and onProgress use it.
     */
    public void postProgress(CleanupProgress progress) {
        Message msg = handler.obtainMessage(12, progress);
        handler.sendMessage(msg);
    }

    public void postFinished(Void aVoid) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (List<PhotoInfo> list : Arrays.asList(firstList, secondList, thirdList)) {
                    if (null != list) {
                        // removeAll drops every element equal to a collected photo by equals, so a
                        // list holding the same photo twice loses both.
                        list.removeAll(ignored);
                    }
                }
            }
        });
        handler.sendEmptyMessage(17);
    }

    /**
     * Non-static inner class, so each instance keeps a reference to its task.
     */
    public class CleanupProgress {
        public int index, total;

        public CleanupProgress(int index, int total) {
            this.index = index;
            this.total = total;
        }
    }
}
