/*
 * Shrinks, in place, photos whose pixel count exceeds the screen's, and reports the bytes saved
 * per photo. doInBackground walks the list and skips unselected photos unless mode equals the list
 * size. It slims each unchecked oversized photo through ImageSlimmer, reads the new length from
 * disk and writes the photo back through MediaImages.insertImage. Each processed photo posts
 * message 6. The run ends with message 7, also on cancel or when the activity is finishing.
 */
package com.torrorex.photo.cleaner.task;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.torrorex.photo.cleaner.handler.WeakActivityHandler;
import com.torrorex.photo.cleaner.model.PhotoInfo;
import com.torrorex.photo.cleaner.image.CacheCleaner;
import com.torrorex.photo.cleaner.image.ImageSlimmer;
import com.torrorex.photo.cleaner.image.MediaImages;
import com.torrorex.photo.cleaner.state.manager.PoolTask;
import com.torrorex.photo.cleaner.state.manager.TaskCallback;
import com.torrorex.utils.ScreenUtils;

import java.io.File;
import java.util.List;

public class SlimPhotoTask extends PoolTask implements TaskCallback{
    Context context;
    List<PhotoInfo> photos;
    WeakActivityHandler handler;
    int mode;

    public SlimPhotoTask(WeakActivityHandler handler, Context context, List<PhotoInfo> photos, int mode) {
        this.handler = handler;
        this.context = context;
        this.photos = photos;
        this.mode = mode;
    }

    @Override
    protected void doInBackground() {
        // Pixel budget: a 1080x2340 screen gives 2,527,200, so a 4000x3000 photo (12,000,000) is
        // slimmed and a 1000x1000 one is not.
        int size = ScreenUtils.getScreenHeight(context) * ScreenUtils.getScreenWidth(context);
        if (((Activity) context).isFinishing()) {
            postFinished(null);
            return;
        }

        if (null != photos && !photos.isEmpty()) {
            int count = 0;
            PhotoInfo data;
            long total = photos.size();
            long slim = 0;
            for (int j = 0; j < total; j++) {
                data = photos.get(j);
                if (isCancelled()) {
                    postFinished(null);
                    return;
                }

                // When mode equals the list size every photo is processed, otherwise only selected
                // ones; skipped photos don't advance count or post progress.
                if (!data.selected && mode != total) {
                    continue;
                }
                count++;
                // A photo already checked is never slimmed again.
                if (!data.checked && data.width * data.height > size) {
                    ImageSlimmer.slimInPlaceAndSync(context, data.mediaType, data.thumbnailPath, size);
                    // 修正数据
                    File f = new File(data.thumbnailPath);
                    // File.length() returns 0 for a missing file, which falls back to
                    // CacheCleaner's default size.
                    long len = f.length();
                    data.checked = true;
                    if (len <= 0) {
                        len = CacheCleaner.getDefaultSize();
                    }
                    // Saved bytes are the photo's dateAdded field minus the new length: 5,000,000
                    // and 1,200,000 give 3,800,000. A length not below dateAdded counts as 0 saved
                    // and leaves size unchanged.
                    if (len < data.dateAdded) {
                        data.size = len;
                        slim = data.dateAdded - data.size;
                    } else {
                        slim = 0;
                    }
                    // A failing insertImage is only logged; the photo stays checked and its
                    // progress still posts.
                    try {
                        MediaImages.insertImage(context, data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    slim = 0;
                }


                // mode is passed as the progress total, and slim is 0 for a photo that was not
                // shrunk.
                postProgress(new SlimProgress(count, mode, slim, data));
            }
        }

        postFinished(null);
    }

    @Override
    public void onProgress(Object o) {
        postProgress((SlimProgress) o);
    }

    @Override
    public void onResult(Object o) {
        postFinished((Void) o);
    }

    public void postProgress(SlimProgress slimProgress) {
        Message msg = handler.obtainMessage(6, slimProgress);
        handler.sendMessage(msg);
    }

    /**
     * Sends empty message 7; nothing from the argument is passed on.
     */
    public void postFinished(Void void1) {
        handler.sendEmptyMessage(7);
    }

    public class SlimProgress {
        public int index, total;
        public long slimSize;
        public PhotoInfo photo;

        public SlimProgress(int cur, int total, long slimSize, PhotoInfo photo) {
            this.index = cur;
            this.total = total;
            this.slimSize = slimSize;
            this.photo = photo;
        }

        @Override
        public String toString() {
            return "SlimInfo{" +
                    "cur=" + index +
                    ", total=" + total +
                    ", slimSize=" + slimSize +
                    ", photoInfo=" + photo +
                    '}';
        }
    }

}
