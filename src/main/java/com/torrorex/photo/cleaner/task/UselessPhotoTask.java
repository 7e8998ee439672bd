/*
 * Scans all images and sorts each into one of four lists, or into none, reporting progress as a
 * throttled message 14 and finishing with message 15. doInBackground picks a type for each photo
 * and wraps it in a UselessProgress. postProgress adds the photo to the list for its type before
 * deciding whether to send a message, so every step fills the lists even when its message is
 * dropped. A photo marked USELESS_IGNORE_ in DataCache, as CleanupTask does, is left out.
 * postFinished delays the finish so that a run lasts at least about 600 ms.
 */
package com.torrorex.photo.cleaner.task;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.torrorex.photo.cleaner.handler.WeakActivityHandler;
import com.torrorex.photo.cleaner.cache.DataCache;
import com.torrorex.photo.cleaner.model.PhotoInfo;
import com.torrorex.photo.cleaner.image.DelayHelper;
import com.torrorex.photo.cleaner.image.MediaImages;
import com.torrorex.photo.cleaner.state.manager.PoolTask;
import com.torrorex.photo.cleaner.state.manager.TaskCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UselessPhotoTask extends PoolTask implements TaskCallback {

    /**
     * Types read by sortIntoList; TYPE_NONE adds the photo to no list.
     */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;
    public static final int TYPE_FOURTH = 3;
    Context context;
    List<PhotoInfo> photos;
    WeakActivityHandler handler;
    long startTime;
    boolean checkDuplicates;
    ArrayList<PhotoInfo> firstList;
    ArrayList<PhotoInfo> secondList;
    ArrayList<PhotoInfo> thirdList;
    ArrayList<PhotoInfo> fourthList;

    public UselessPhotoTask(WeakActivityHandler handler, Context context, ArrayList<PhotoInfo> firstList, ArrayList<PhotoInfo> secondList, ArrayList<PhotoInfo> thirdList, ArrayList<PhotoInfo> fourthList, boolean checkDuplicates) {
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.fourthList = fourthList;
        this.checkDuplicates = checkDuplicates;
        this.handler = handler;
        this.context = context;
    }

    int total;

    @Override
    protected void doInBackground() {
        startTime = System.currentTimeMillis();
        // A finishing activity ends the task with no progress and no message 15.
        if (((Activity) context).isFinishing()) {
            return;
        }

        // The task passes itself as the TaskCallback; its onProgress and onResult route to
        // postProgress and postFinished.
        photos = MediaImages.queryAllImages(context, this);

        if (null == photos || photos.isEmpty()) {
            total = 0;
            // A 100/100 step makes index equal total, so this message bypasses the throttle.
            postProgress(new UselessProgress(100, 100, TYPE_NONE, null));
            postFinished(null);
            return;
        }

        total = photos.size();
        int cur = 0;
        for (PhotoInfo data : photos) {
            if (isCancelled()) {
                // Cancelling still finishes through postFinished, including its delay.
                postFinished(null);
                return;
            }
            // Null entries are skipped without advancing cur.
            if (null == data) {
                continue;
            }
            cur++;

            // 已经不存在的文件
            if (!TextUtils.isEmpty(data.thumbnailPath)) {
                File file = new File(data.thumbnailPath);
                if (!file.exists() || file.length() == 0) {
                    postProgress(new UselessProgress(cur, total, TYPE_NONE, null));
                    continue;
                }
            }

            Object o = DataCache.getInstance(context).get("USELESS_IGNORE_" + data.thumbnailPath);
            boolean ignore = false;
            if (null != o && o instanceof Boolean) {
                ignore = (Boolean) o;
            }
            if (ignore) {
                postProgress(new UselessProgress(cur, total, TYPE_NONE, null));
                continue;
            }

            // Checks run in priority order, so a favorite screenshot lands only in the third list
            // and a screenshot that is also a square thumbnail only in the second.
            if (data.favorite) {
                postProgress(new UselessProgress(cur, total, TYPE_THIRD, data));
                continue;
            }

            if (MediaImages.isScreenshot(data.thumbnailPath)) {
                postProgress(new UselessProgress(cur, total, TYPE_SECOND, data));
                continue;
            }

            if (MediaImages.isSquareThumbnail(data.thumbnailPath, data.width, data.height)) {
                postProgress(new UselessProgress(cur, total, TYPE_FIRST, data));
                continue;
            }
            // The fourth list is considered only when checkDuplicates is set and
            // MediaImages.isSupported accepts the path.
            if (checkDuplicates && MediaImages.isSupported(context, data.thumbnailPath)) {
                postProgress(new UselessProgress(cur, total, TYPE_FOURTH, data));
                continue;
            }
            postProgress(new UselessProgress(cur, total, TYPE_NONE, null));
        }

        postFinished(null);
    }

    /**
     * Time of the last throttled send; its start value of 0 lets the first step through.
     */
    private long lastPostTime = 0;

    public void postProgress(UselessProgress progress) {
        boolean must = false;
        sortIntoList(progress);
        // The step whose index equals total is always sent, so the last count reaches the handler.
        if (progress.index == progress.total) {
            must = true;
        }
        if (must) {
            // index and total travel as arg1 and arg2; the photo is not in the message and only
            // reaches the lists.
            Message msg = handler.obtainMessage(14, progress.index, progress.total);
            handler.sendMessage(msg);
            return;
        }
        final long current = System.currentTimeMillis();
        // Other steps are dropped unless more than 10 ms passed since the last send: after a send
        // at 1000, a step at 1005 is dropped and one at 1011 is sent.
        if (current - lastPostTime > 10) {
            lastPostTime = current;
            Message msg = handler.obtainMessage(14, progress.index, progress.total);
            handler.sendMessage(msg);
        }
    }

    private void sortIntoList(UselessProgress progress) {
        if (null != progress) {
            switch (progress.type) {
                case TYPE_FIRST:
                    // A step without a photo adds nothing, whatever its type.
                    if (null != progress.photo) {
                        firstList.add(progress.photo);
                    }
                    break;
                case TYPE_SECOND:
                    if (null != progress.photo) {
                        secondList.add(progress.photo);
                    }
                    break;
                case TYPE_THIRD:
                    if (null != progress.photo) {
                        thirdList.add(progress.photo);
                    }
                    break;
                case TYPE_FOURTH:
                    if (null != progress.photo) {
                        fourthList.add(progress.photo);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onProgress(Object o) {
        postProgress((UselessProgress) o);
    }

    @Override
    public void onResult(Object o) {
        postFinished((Void) o);
    }

    public void postFinished(Void aVoid) {
        // 计算用时, 用来延时显示结果
        int sleep = (int) (600 - (System.currentTimeMillis() - startTime));
        // The range check also skips the sleep when elapsed time is zero or negative, since sleep
        // is then 600 or more.
        if (sleep < 600 && sleep > 0) {
            DelayHelper.sleepMillis(sleep);
        }
        handler.sendEmptyMessage(15);
    }

    /**
     * index and total feed the message, while type and photo choose the list in sortIntoList.
     */
    public class UselessProgress {
        public int index, total;
        public int type;
        public PhotoInfo photo;

        public UselessProgress(int index, int total, int type, PhotoInfo photo) {
            this.index = index;
            this.total = total;
            this.type = type;
            this.photo = photo;
        }
    }
}
