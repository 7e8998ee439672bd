/*
 * A non-zero compressedSize ends the task at once with message 4. Otherwise the photo is loaded
 * through BitmapUtils and written by ImageSlimmer.saveJpeg to a fixed file in the app's cache
 * directory. The file's byte length and path go back in the result, and the bitmap is recycled
 * once it is saved.
 */
package com.torrorex.photo.cleaner.task;

import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.cleaner.handler.WeakActivityHandler;
import com.torrorex.photo.cleaner.image.ImageSlimmer;
import com.torrorex.photo.cleaner.model.PhotoInfo;
import com.torrorex.photo.cleaner.state.manager.PoolTask;
import com.torrorex.utils.BitmapUtils;

import java.io.File;

/**
 * Compresses a copy of one photo for the slim help dialog: message 4 when the photo already
 * carries its compressed size, otherwise message 5 with a CompressResult (an empty output path
 * when compressing failed).
 */
public class CompressTask extends PoolTask {
    WeakActivityHandler handler;
    Context context;
    PhotoInfo photo;

    public CompressTask(WeakActivityHandler handler, Context context, PhotoInfo photo) {
        this.handler = handler;
        this.context = context;
        this.photo = photo;
    }

    @Override
    protected void doInBackground() {
        if (photo.compressedSize > 0) {
            handler.sendEmptyMessage(4);
            return;
        }
        CompressResult result = new CompressResult();
        // Decoded at the screen's pixel count at most, then saved as a JPEG copy the way slimming
        // saves the photo.
        Bitmap bitmap = BitmapUtils.loadBitmap(context, photo.path);
        // When loading fails or the task is cancelled, the result keeps its defaults: size 0 and
        // no output path.
        if (bitmap != null && !isCancelled()) {
            // The fixed name means each run overwrites the copy left by the one before.
            File out = new File(context.getCacheDir(), "slim_help.jpg");
            if (ImageSlimmer.saveJpeg(bitmap, out.getPath())) {
                result.size = out.length();
                result.outputPath = out.getPath();
            }
            bitmap.recycle();
        }
        // A cancelled run sends nothing, neither 4 nor 5.
        if (!isCancelled()) {
            handler.obtainMessage(5, result).sendToTarget();
        }
    }

    public static class CompressResult {
        public long size;
        public String outputPath;
    }
}
