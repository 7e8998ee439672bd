/*
 * Reads the media store into new PhotoInfo lists for the scans and holds the per-photo tests the
 * junk scan applies. Both queries sort by date taken, newest first, skip rows without a path and
 * copy columns by index. markDuplicateItems works on a list already grouped by its caller.
 * isScreenshot, isSquareThumbnail and isSupported each judge one photo, the last by decoding a
 * small grey copy and measuring how much its edges vary.
 */
package com.torrorex.photo.cleaner.image;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.torrorex.photo.cleaner.model.PhotoInfo;
import com.torrorex.photo.cleaner.state.manager.TaskCallback;
import com.torrorex.photo.constants.CommonConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 媒体库图片查询：相机照片或全部照片（设置 cleaner/flagSimilar、flagBig），以及相似照片的分组标记。
 */
public class MediaImages {
    /**
     * A square photo no wider than this counts as a thumbnail.
     */
    public static final int THUMBNAIL_SIDE = 256;
    /**
     * A photo whose grey levels, on a copy at most twice this wide, have a Laplacian variance
     * under BLUR_VARIANCE counts as blurred.
     */
    public static final int BLUR_SIDE = 256;
    /**
     * Compared with the variance of the Laplacian over grey levels 0–255; fewer or weaker edges
     * give a lower variance.
     */
    public static final double BLUR_VARIANCE = 100;

    /**
     * queryAllImages reads these by index: 0 path, 1 size, 2 width, 3 height.
     */
    private static final String[] ALL_PROJECTION = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};

    /**
     * The photos of the media store, newest first, each in the album of its folder: all of them
     * when the scope flag of the type ("TYPE_SIMILAR_PHOTO": flagSimilar, otherwise flagBig) is
     * on, else only those under a DCIM folder (the camera's). None when the caller is already
     * cancelled.
     */
    public static List<PhotoInfo> queryImageItems(Context context, String type, boolean cancelled) {
        List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        // A cancelled call returns an empty list without querying.
        if (cancelled) {
            return photos;
        }
        // Any other type, null included, reads the big-photo flag.
        String flag = "TYPE_SIMILAR_PHOTO".equals(type) ? CleanerLauncher.FLAG_SIMILAR : CleanerLauncher.FLAG_BIG;
        // The cast needs a Boolean from PreferenceStore; the default false applies when the flag
        // was never set.
        boolean all = (Boolean) PreferenceStore.getValue(context, CleanerLauncher.PREFS_NAME, flag, false);
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                CommonConstants.MEDIA_PROJECTION, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor == null) {
            return photos;
        }
        try {
            while (cursor.moveToNext()) {
                // columns of MEDIA_PROJECTION: _id, size, data, mime type, latitude, longitude,
                // display name, date taken, date modified
                String path = cursor.getString(2);
                // A case-sensitive substring match, so a DCIM folder at any depth qualifies.
                if (path == null || (!all && !path.contains("/DCIM/"))) {
                    continue;
                }
                File file = new File(path);
                PhotoInfo photo = new PhotoInfo();
                photo.path = path;
                photo.thumbnailPath = path;
                photo.size = cursor.getLong(1);
                // Falls back to the file name when the display name is null.
                photo.name = cursor.getString(6) != null ? cursor.getString(6) : file.getName();
                // Only the parent folder's name is used, so same-named folders in different places
                // share one album name.
                photo.albumName = file.getParentFile().getName();
                // Filled from the date-taken column, not the store's date-added column.
                photo.dateAdded = cursor.getLong(7);
                photo.dateModified = cursor.getLong(8);
                photos.add(photo);
            }
        } finally {
            cursor.close();
        }
        return photos;
    }

    /**
     * Marks the photo to keep in each group (the photos of one group stand together, with their
     * group number in orientation): the first one is hidden from the recommended selection, the
     * others are not.
     */
    public static void markDuplicateItems(List<PhotoInfo> photos) {
        for (int i = 0; i < photos.size(); i++) {
            // Groups 1, 1, 2, 2, 2 give hidden true, false, true, false, false, so each group's
            // first photo is kept out of the selection. This holds only when every group is
            // contiguous; an empty list does nothing.
            photos.get(i).hidden = i == 0 || photos.get(i - 1).orientation != photos.get(i).orientation;
        }
    }

    /**
     * Writes the photo's path, name and size into the media store: into the row of its path, or
     * as a new row when the store has none.
     */
    public static void insertImage(Context context, PhotoInfo photo) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, photo.path);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, photo.name);
        values.put(MediaStore.Images.Media.SIZE, photo.size);
        // Update first and insert only when no row has this path, so repeated calls add no
        // duplicate rows.
        if (context.getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values,
                MediaStore.Images.Media.DATA + "=?", new String[]{photo.path}) == 0) {
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * Every photo of the media store, newest first, with its size in pixels as the store has it
     * (0 when unknown). A photo in a thumbnails folder (such as DCIM/.thumbnails) is marked in
     * favorite, which the junk scan lists under thumbnails. The callback is the asking task; the
     * query reports nothing to it.
     */
    public static List<PhotoInfo> queryAllImages(Context context, TaskCallback callback) {
        List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ALL_PROJECTION, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor == null) {
            return photos;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                PhotoInfo photo = new PhotoInfo();
                photo.path = path;
                photo.thumbnailPath = path;
                photo.size = cursor.getLong(1);
                photo.width = cursor.getInt(2);
                photo.height = cursor.getInt(3);
                photo.name = file.getName();
                photo.albumName = file.getParentFile().getName();
                // Lower-casing with the English locale keeps the match independent of the device
                // language. Only the parent folder name is checked, so .thumbnails and Thumbnails
                // both match.
                photo.favorite = photo.albumName.toLowerCase(Locale.ENGLISH).contains("thumbnails");
                photos.add(photo);
            }
        } finally {
            cursor.close();
        }
        return photos;
    }

    /**
     * A screenshot: its folder or file name says "screenshot" in any case.
     */
    public static boolean isScreenshot(String path) {
        // Matches anywhere in the full path, so every photo under a folder whose name contains the
        // word counts.
        return path != null && path.toLowerCase(Locale.ENGLISH).contains("screenshot");
    }

    /**
     * A square photo of at most THUMBNAIL_SIDE pixels a side; an unknown (0) size is read from
     * the file.
     */
    public static boolean isSquareThumbnail(String path, int width, int height) {
        // A store size of 0 or less triggers a bounds-only decode; a file that fails to decode
        // reports -1 sides and the test fails.
        if (width <= 0 || height <= 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            width = options.outWidth;
            height = options.outHeight;
        }
        // 256×256 counts, while 257×257 and 200×150 do not.
        return width > 0 && width == height && width <= THUMBNAIL_SIDE;
    }

    /**
     * Whether the photo is blurred (the junk scan's last list): the variance of the Laplacian of
     * its grey levels is under BLUR_VARIANCE. A file that does not decode is not.
     */
    public static boolean isSupported(Context context, String path) {
        // Returns true for a blurred photo, and false for a sharp or unreadable one.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Picks the largest power of two that keeps the long side at least BLUR_SIDE. A 4000 px
        // side gives 8 (500 px); a 300 px side stays 1.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= BLUR_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Fewer than 3 pixels a side leaves no interior pixel for the neighbour sum, and the count
        // n below would be 0.
        if (bitmap == null || bitmap.getWidth() < 3 || bitmap.getHeight() < 3) {
            return false;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        bitmap.recycle();
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // Grey level from 0.299, 0.587 and 0.114 weights in integer thousandths, with alpha
            // dropped; pure red 255 gives 76245 / 1000 = 76.
            pixels[i] = (((c >> 16) & 0xFF) * 299 + ((c >> 8) & 0xFF) * 587 + (c & 0xFF) * 114) / 1000;
        }
        double sum = 0, sumSquares = 0;
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                // Four-neighbour Laplacian over interior pixels only: 0 on flat or evenly sloped
                // areas and large at edges; one 255 pixel among zeros gives -1020.
                int laplacian = pixels[i - 1] + pixels[i + 1] + pixels[i - w] + pixels[i + w] - 4 * pixels[i];
                sum += laplacian;
                sumSquares += (double) laplacian * laplacian;
            }
        }
        // The interior pixel count; a 500×375 copy gives 498 × 373 = 185,754.
        int n = (w - 2) * (h - 2);
        double mean = sum / n;
        // Variance as the mean of squares minus the square of the mean; the sums are doubles, so
        // large copies do not overflow.
        return sumSquares / n - mean * mean < BLUR_VARIANCE;
    }
}
