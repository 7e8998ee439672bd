/*
 * Places and names pictures made for sharing in a share folder under the cache directory, and
 * deletes a photo's file before its media store row.
 */
package com.torrorex.photo.cleaner.image;

import android.content.Context;
import android.provider.MediaStore;

import com.torrorex.photo.cleaner.model.PhotoInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 分享图片的保存目录和文件名，以及照片的删除（文件和媒体库记录）。
 */
public class FileNamer {

    /**
     * The folder for pictures made to be shared, created when missing.
     */
    public static String getDirectory(Context context) {
        // Under the cache directory, so CacheCleaner.clearCache removes shared pictures too.
        File dir = new File(context.getCacheDir(), "share");
        dir.mkdirs();
        return dir.getPath();
    }

    public static String getSaveDir(Context context) {
        return getDirectory(context);
    }

    /**
     * A new name from the current time, e.g. IMG_20240131_235959_123.jpg.
     */
    public static String newFileName() {
        // Millisecond resolution, so two names made in the same millisecond are equal.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
    }

    public static String generateFileName() {
        return newFileName();
    }

    /**
     * Deletes the photo's file and its media store row; true when the file is gone.
     */
    public static boolean deletePhoto(Context context, PhotoInfo photo) {
        File file = new File(photo.path);
        // A missing file counts as deleted, so its row is still removed; only a failed delete of
        // an existing file keeps the row and returns false.
        if (file.exists() && !file.delete()) {
            return false;
        }
        // The row is matched by path, and the number of rows deleted is not checked.
        context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?", new String[]{photo.path});
        return true;
    }
}
