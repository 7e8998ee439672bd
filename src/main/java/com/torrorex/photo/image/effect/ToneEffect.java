/*
 * Declares levels, gamma, curve and invert adjustments. applyLevels(src, dst, 0, 255) takes the
 * two-int overload, while a float and a boolean select the gamma form.
 */
package com.torrorex.photo.image.effect;

import android.graphics.Bitmap;

public interface ToneEffect extends EffectBase {
    int applyLevels(Bitmap bmSrc, Bitmap bmDesk, int outputMin, int outputMax);

    int applyLevels(Bitmap bmSrc, Bitmap bmDesk, float gamma, boolean typeMode);

    int applyLevels(Bitmap bmSrc, Bitmap bmDesk, int iFilterType);

    int applyGamma(Bitmap bmSrc, Bitmap bmDesk, int levels);

    int applyCurve(Bitmap bmSrc, Bitmap bmDesk, int iFilterType);

    int applyInvert(Bitmap bmSrc, Bitmap bmDesk, int iFilterType);

}
