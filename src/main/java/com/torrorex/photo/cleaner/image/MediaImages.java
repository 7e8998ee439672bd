package com.torrorex.photo.cleaner.image;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.torrorex.photo.cleaner.model.PhotoInfo;
import com.torrorex.photo.constants.CommonConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 媒体库图片查询：相机照片或全部照片（设置 cleaner/flagSimilar、flagBig），以及相似照片的分组标记。
 */
public class MediaImages {
    /**
     * The photos of the media store, newest first, each in the album of its folder: all of them
     * when the scope flag of the type ("TYPE_SIMILAR_PHOTO": flagSimilar, otherwise flagBig) is
     * on, else only those under a DCIM folder (the camera's). None when the caller is already
     * cancelled.
     */
    public static List<PhotoInfo> queryImageItems(Context context, String type, boolean cancelled) {
        List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        if (cancelled) {
            return photos;
        }
        String flag = "TYPE_SIMILAR_PHOTO".equals(type) ? CleanerLauncher.FLAG_SIMILAR : CleanerLauncher.FLAG_BIG;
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
                if (path == null || (!all && !path.contains("/DCIM/"))) {
                    continue;
                }
                File file = new File(path);
                PhotoInfo photo = new PhotoInfo();
                photo.path = path;
                photo.thumbnailPath = path;
                photo.size = cursor.getLong(1);
                photo.name = cursor.getString(6) != null ? cursor.getString(6) : file.getName();
                photo.albumName = file.getParentFile().getName();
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
        if (context.getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values,
                MediaStore.Images.Media.DATA + "=?", new String[]{photo.path}) == 0) {
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }
}
