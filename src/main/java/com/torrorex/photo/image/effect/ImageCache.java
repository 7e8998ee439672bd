/*
 * Declares a bitmap store set up by init and keyed both by int index and by string path. It holds
 * bitmaps, regions or int pixel arrays, and supports update, get, remove, containment checks,
 * rename and clear.
 */
package com.torrorex.photo.image.effect;

import android.content.Context;
import android.graphics.Bitmap;

public interface ImageCache {

    /**
     * Interface fields are implicitly public static final, so this name is a constant shared by
     * every implementation.
     */
    String TMP_CACHE_NAME = "MASK_CACHE_TMP";

    boolean init(Context context);

    boolean put(Bitmap base, int index);

    boolean putRegion(Bitmap base, int dx, int dy, int dstWidth, int dstHeight);

    boolean putRegionNamed(Bitmap base, int dx, int dy, int dstWidth, String path);

    boolean putNamed(Bitmap base, String path);

    boolean containsName(String path);

    boolean rename(String oldPath, String newPath);

    boolean putArray(int[] pixels, int index);

    boolean putArrayNamed(int[] pixels, String path);

    String getDirectory();

    boolean update(Bitmap base, int index);

    boolean updateNamed(Bitmap base, String path);

    Bitmap get(int index);

    Bitmap getNamed(String path);

    boolean remove(int index);

    boolean removeNamed(String path);

    boolean contains(int index);

    void clear();

    String pathFor(String cacheName);

}
