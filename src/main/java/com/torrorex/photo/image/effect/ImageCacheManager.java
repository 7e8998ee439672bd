/*
 * Holds one process-wide ImageCache, built lazily as an InternalCache and initialised once. It
 * also offers static helpers that measure or delete files ending in .cache in the app cache
 * directory. Those helpers work on the file system directly, not through the ImageCache instance.
 */
package com.torrorex.photo.image.effect;

import android.content.Context;

import com.torrorex.photo.image.blend2.InternalCache;

import java.io.File;

public class ImageCacheManager {

    static ImageCache instance = null;

    /**
     * Synchronized so that two threads making the first call at once cannot both build and init a
     * cache.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new InternalCache();
            instance.init(context);
        }

        return instance;
    }

    public static long getCacheSize(Context context, String cacheName) {
        try {
            File dir = context.getCacheDir();
            if (dir == null) {
                return 0;
            }

            if (dir.exists()) {
                if (dir.isDirectory()) {
                    long size = 0;
                    // Only the top level of the directory is scanned, so files of 100 and 250
                    // bytes there give 350. Any failure, including a null listing, lands in the
                    // catch and yields 0.
                    for (File item : dir.listFiles()) {
                        String name = item.getAbsolutePath();
                        if (name != null && name.endsWith(".cache")) {
                            size += item.length();
                        }
                    }
                    return size;
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void clearCache(Context context, String name) {
        try {
            File dir = context.getCacheDir();
            if (dir != null) {
                if (dir.exists()) {
                    if (dir.isDirectory()) {
                        // Deletes only top-level files whose path ends in .cache; other files and
                        // subfolders stay.
                        for (File item : dir.listFiles()) {
                            name = item.getAbsolutePath();
                            if (name != null && name.endsWith(".cache")) {
                                item.delete();
                            }
                        }
                    }
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
