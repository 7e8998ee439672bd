package com.torrorex.photo.cleaner.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torrorex.photo.cleaner.handler.WeakActivityHandler;
import com.torrorex.photo.cleaner.model.PhotoInfo;
import com.torrorex.photo.cleaner.state.manager.PoolTask;
import com.torrorex.utils.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;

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
        try {
            // Decoded at the screen's pixel count at most, then saved as a JPEG copy.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photo.path, opts);
            long screen = ScreenUtils.getScreenPixels(context);
            opts.inSampleSize = 1;
            while ((long) opts.outWidth * opts.outHeight / ((long) opts.inSampleSize * opts.inSampleSize) > screen) {
                opts.inSampleSize *= 2;
            }
            opts.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(photo.path, opts);
            if (bitmap != null && !isCancelled()) {
                File out = new File(context.getCacheDir(), "slim_help.jpg");
                FileOutputStream stream = new FileOutputStream(out);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
                } finally {
                    stream.close();
                }
                bitmap.recycle();
                result.size = out.length();
                result.outputPath = out.getPath();
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (!isCancelled()) {
            handler.obtainMessage(5, result).sendToTarget();
        }
    }

    public static class CompressResult {
        public long size;
        public String outputPath;
    }
}
