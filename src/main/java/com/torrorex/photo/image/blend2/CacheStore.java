/*
 * Disk-backed ImageCache that keeps each entry as a file named "<name>.cache" under cacheDir and
 * hands the actual reads and writes to BaseProcess. Every operation first checks that cacheDir is
 * set, and for bitmap calls that the bitmap is non-null and not recycled. Because of the &&
 * short-circuit, BaseProcess is never reached when a check fails, and the call returns false or
 * null. The int-id methods turn the id into a name with String.valueOf, so put(b, 7) and
 * putNamed(b, "7") address the same entry.
 */
package com.torrorex.photo.image.blend2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.torrorex.photo.image.BaseProcess;
import com.torrorex.photo.image.effect.ImageCache;
import com.common.util.io.FileCopier;

import java.io.File;

public class CacheStore implements ImageCache {
    /**
     * Null until a subclass's init sets it; the base init never assigns it, so a plain CacheStore
     * rejects every call.
     */
    protected String cacheDir;

    @Override
    public boolean init(Context context) {
        BaseProcess.init(context);
        return true;
    }

    @Override
    public void clear() {
    }

    @Override
    public boolean putNamed(Bitmap bitmap, String name) {
        Log.d("pixelkit-cache", "write:" + name);
        return !(cacheDir == null || bitmap == null || bitmap.isRecycled())
                && BaseProcess.cacheBitmap(cacheDir, bitmap, name);
    }

    @Override
    public boolean putArrayNamed(int[] pixels, String name) {
        return !(cacheDir == null)
                && BaseProcess.decodeCache(cacheDir, pixels, name);
    }

    @Override
    public boolean putRegionNamed(Bitmap output, int w, int h, int size, String name) {
        Log.d("pixelkit-cache", "read:" + name);
        return !(cacheDir == null || output == null || output.isRecycled())
                && BaseProcess.readCache(cacheDir, output, w, h, size, name);
    }

    @Override
    public boolean updateNamed(Bitmap output, String name) {
        // readCacheSmall signals success with 0, so any other return becomes false.
        Log.d("pixelkit-cache", "readscale:" + name);
        return !(cacheDir == null || output == null || output.isRecycled())
                && BaseProcess.readCacheSmall(output, cacheDir, name) == 0;
    }

    /**
     * Returns the result of BaseProcess.clearCache directly, after rejecting a null name.
     */
    @Override
    public boolean containsName(String name) {
        return !(cacheDir == null || name == null)
                && BaseProcess.clearCache(cacheDir, name);
    }

    @Override
    public Bitmap getNamed(String name) {
        Log.d("pixelkit-cache", "readdirect:" + name);
        return cacheDir == null ? null : BaseProcess.loadCacheBitmap(cacheDir,
                name);
    }

    @Override
    public boolean removeNamed(String name) {
        return !(cacheDir == null)
                && BaseProcess.isCacheValid(cacheDir, name);
    }

    /**
     * put and contains are synchronized on this instance, but the other methods are not, so those
     * are not serialised against these two.
     */
    @Override
    public synchronized boolean put(Bitmap bitmap, int id) {
        return !(cacheDir == null || bitmap == null || bitmap.isRecycled())
                && BaseProcess.cacheBitmap(cacheDir, bitmap, String
                .valueOf(id));
    }

    @Override
    public boolean putArray(int[] pixels, int id) {
        return !(cacheDir == null)
                && BaseProcess.decodeCache(cacheDir, pixels, String
                .valueOf(id));
    }

    @Override
    public boolean putRegion(Bitmap output, int w, int h, int size, int id) {
        return !(cacheDir == null || output == null || output.isRecycled())
                && BaseProcess.readCache(cacheDir, output, w, h, size, String
                .valueOf(id));
    }

    @Override
    public boolean update(Bitmap output, int id) {
        return !(cacheDir == null || output == null || output.isRecycled())
                && BaseProcess.readCacheSmall(output, cacheDir,
                String.valueOf(id)) == 0;
    }

    @Override
    public synchronized boolean contains(int id) {
        return !(cacheDir == null)
                && BaseProcess.clearTestCache(cacheDir, id);
    }

    @Override
    public Bitmap get(int id) {
        return cacheDir == null ? null : BaseProcess.loadCacheBitmap(cacheDir,
                String.valueOf(id));
    }

    @Override
    public boolean remove(int id) {
        return !(cacheDir == null)
                && BaseProcess.isCacheValid(cacheDir, String.valueOf(id));
    }

    @Override
    public boolean rename(String from, String to) {
        // Empty names are refused, and equal names succeed at once without checking that the file
        // exists.
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
            return false;
        }
        if (from.equals(to)) {
            return true;
        }
        try {
            // Paths are built the same way as in pathFor: "<cacheDir>/<from>.cache".
            File src = new File(cacheDir, from + ".cache");
            if (src != null && src.exists()) {
                File dest = new File(cacheDir, to + ".cache");
                if (dest != null) {
                    // An existing target is deleted first so the copy replaces it; the source file
                    // is kept, which makes this a copy rather than a move.
                    if (dest.exists()) {
                        dest.delete();
                    }
                }
                return FileCopier.copyFile(src, dest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the source file is missing or when building or copying the files throws.
        return false;
    }

    @Override
    public String pathFor(String name) {
        String fullpath = cacheDir;
        if (fullpath == null)
            return null;
        // Adds the separator only when it is missing; for example, "/data/cache" and name "a" give
        // "/data/cache/a.cache".
        if (!fullpath.endsWith("/")) {
            fullpath += "/";
        }
        fullpath += name + ".cache";

        return fullpath;
    }

    @Override
    public String getDirectory() {
        return cacheDir;
    }
}
