/*
 * Wraps two MaskProcessor implementations so that one can stand in for the other. init builds an
 * RsBlurProcessor on API 19 and later, plus a FastBlurProcessor on every level, and drops
 * whichever fails to initialise. apply tries the first and then the second, and release frees
 * both. Until init runs, both fields are null and apply returns false.
 */
package com.torrorex.photo.image.blend2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.torrorex.photo.image.effect.MaskProcessor;

public class CacheFacade implements MaskProcessor {
    private MaskProcessor primaryCache;
    private MaskProcessor fallbackCache;

    @Override
    public void init(Context context) {
        // SDK_INT above 18 means API 19 or later, so older devices get only the FastBlurProcessor.
        if (isNativeCacheSupported()) {
            primaryCache = new RsBlurProcessor();
            try {
                primaryCache.init(context);
            } catch (Exception | java.lang.Error e) {
                primaryCache = null;
                e.printStackTrace();
            }
        }

        fallbackCache = new FastBlurProcessor();
        try {
            fallbackCache.init(context);
        } catch (Exception | Error e) {
            fallbackCache = null;
            e.printStackTrace();
        }
    }

    @Override
    public boolean apply(Bitmap output, int radius) {
        if (primaryCache != null) {
            try {
                // A false result is returned as is; only a thrown Exception falls through to
                // fallbackCache.
                return primaryCache.apply(output, radius);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            if (fallbackCache != null) {
                return fallbackCache.apply(output, radius);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void release() {
        if (primaryCache != null) {
            primaryCache.release();
            primaryCache = null;
        }

        if (fallbackCache != null) {
            fallbackCache.release();
            fallbackCache = null;
        }
    }

    private static boolean isNativeCacheSupported() {
        return Build.VERSION.SDK_INT > 18;
    }
}
