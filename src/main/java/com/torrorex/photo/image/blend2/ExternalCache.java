/*
 * CacheStore rooted at the app's external cache directory; init returns false and leaves cacheDir
 * unset when that directory is null or missing, and clear does nothing.
 */
package com.torrorex.photo.image.blend2;

import android.content.Context;

import java.io.File;

public class ExternalCache extends CacheStore {

    @Override
    public boolean init(Context context) {
        super.init(context);

        File cache = context.getExternalCacheDir();

        if (cache != null && cache.exists()) {
            cacheDir = cache.getAbsolutePath();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void clear() {

    }
}
