/*
 * CacheStore rooted at the app's internal cache directory; init returns false and leaves cacheDir
 * unset when that directory is null or missing, and clear defers to CacheStore's empty clear.
 */
package com.torrorex.photo.image.blend2;

import android.content.Context;

import java.io.File;

public class InternalCache extends CacheStore {
    @Override
    public boolean init(Context context) {
        super.init(context);

        File cache = context.getCacheDir();

        if (cache != null && cache.exists()) {
            cacheDir = cache.getAbsolutePath();
        } else {
            return false;
        }

        return true;
    }

    @Override
    public void clear() {
        super.clear();
    }
}
