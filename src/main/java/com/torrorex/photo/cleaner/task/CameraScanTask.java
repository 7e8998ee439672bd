/*
 * Runs on a PoolTask thread. It fetches the photo list through MediaImages, then reads only each
 * file's pixel dimensions and compares width times height with the screen's pixel count. Every
 * photo examined produces one progress message, so the receiver can track current of total and
 * collect the non-null photos. A cancel stops the loop and suppresses the final message.
 */
package com.torrorex.photo.cleaner.task;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.torrorex.photo.cleaner.handler.WeakActivityHandler;
import com.torrorex.photo.cleaner.image.MediaImages;
import com.torrorex.photo.cleaner.model.PhotoInfo;
import com.torrorex.photo.cleaner.state.manager.PoolTask;
import com.torrorex.utils.ScreenUtils;

import java.util.List;

/**
 * Looks for big photos, those with more pixels than the screen, among the camera's photos (all
 * photos when the setting cleaner/flagBig is on). Message 2 for each photo looked at (a
 * ScanProgress whose photo is null when it is not big), message 3 at the end. A big photo carries
 * its width, height, and in dateAdded its size before slimming.
 */
public class CameraScanTask extends PoolTask {
    WeakActivityHandler handler;
    Context context;

    public CameraScanTask(WeakActivityHandler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    protected void doInBackground() {
        long screen = ScreenUtils.getScreenPixels(context);
        // isCancelled() is evaluated once here and passed as a plain boolean, so the query sees
        // the cancel state only as of this call.
        List<PhotoInfo> photos = MediaImages.queryImageItems(context, "TYPE_BIG_PHOTO", isCancelled());
        int total = photos.size();
        for (int i = 0; i < total; i++) {
            if (isCancelled()) {
                return;
            }
            PhotoInfo photo = photos.get(i);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only the header is read and no bitmap is allocated. A
            // file that cannot be decoded leaves -1 in both sizes, whose product 1 never exceeds a
            // screen's pixel count.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photo.path, options);
            photo.width = options.outWidth;
            photo.height = options.outHeight;
            // The long cast prevents int overflow. For example, 4000 × 3000 = 12,000,000 is above
            // 1080 × 1920 = 2,073,600, so that photo is big.
            boolean big = (long) photo.width * photo.height > screen;
            if (big) {
                // dateAdded is reused to carry the byte size for big photos only; other photos
                // keep their real dateAdded.
                photo.dateAdded = photo.size;
            }
            handler.obtainMessage(2, new ScanProgress(big ? photo : null, i + 1, total)).sendToTarget();
        }
        if (!isCancelled()) {
            handler.sendEmptyMessage(3);
        }
    }

    public static class ScanProgress {
        public PhotoInfo photo;
        public int current, total;

        public ScanProgress(PhotoInfo photo, int current, int total) {
            this.photo = photo;
            this.current = current;
            this.total = total;
        }
    }
}
