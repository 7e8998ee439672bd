/*
 * Declares exposure, shadow, highlight and tone adjustments between two bitmaps. adjustExposure
 * alone has nine overloads, told apart by parameter count and types.
 */
package com.torrorex.photo.image.effect;

import android.graphics.Bitmap;

public interface ExposureEffect extends EffectBase {
    int adjustExposure(Bitmap bmSrc, Bitmap bmDesk, int strength);

    int adjustExposure(Bitmap bmSrc, Bitmap bmDesk, int level, int accuracy, int lum);

    int adjustExposure(Bitmap bmSrc, Bitmap bmDesk, int level, int accuracy, int lum, int shadow, int highlight);

    int adjustExposure(Bitmap bmSrc, Bitmap bmDesk, int level, int accuracy, boolean reinhart);

    int adjustExposure(Bitmap bmSrc, Bitmap bmDesk, Bitmap bmMask, int level);

    int adjustShadow(Bitmap bmSrc, Bitmap bmDesk, int shadow);

    int adjustShadow(Bitmap bmSrc, Bitmap bmDesk, int shadow, int accuracy, int lum);

    int adjustHighlight(Bitmap bmSrc, Bitmap bmDesk, int highlight);

    int adjustHighlight(Bitmap bmSrc, Bitmap bmDesk, int highlight, int accuracy, int bright);

    int adjustExposure(Bitmap bmSrc, Bitmap bmDesk, int level, boolean reinhart);

    int adjustExposure(Bitmap bmSrc, Bitmap bmDesk, int level, boolean reinhart, boolean ce);

    int adjustExposure(Bitmap bmSrc, Bitmap bmDesk, int level, int accuracy, int lum, boolean reinhart, boolean ce);

    int adjustTone(Bitmap bmSrc, Bitmap bmDesk, int level);

    int adjustTone(Bitmap bmSrc, Bitmap bmDesk, int level, int accuracy, int lum);

    /**
     * A six-argument all-int call such as adjustExposure(src, dst, 1, 2, 3, 4) resolves here and
     * widens accuracy from 2 to 2.0f, because no overload takes exactly four ints after the
     * bitmaps.
     */
    int adjustExposure(Bitmap bmSrc, Bitmap bmDesk, int adb_hsv_brightness, float accuracy, int _exposure, int _Shadow);
}
