/*
 * Declares denoise, emboss, blend and sharpen operations. blend and sharpen name their first
 * bitmap as a mask and have overloads with and without a strength.
 */
package com.torrorex.photo.image.effect;

import android.graphics.Bitmap;

public interface ShapeEffect extends EffectBase {
    int denoise(Bitmap bmSrc, Bitmap bmDest);

    int emboss(Bitmap bmSrc, Bitmap bmDest);

    int blend(Bitmap bmMask, Bitmap bmDest, int strength);

    int blend(Bitmap bmMask, Bitmap bmDest, int strength, float direction);

    int blend(Bitmap bmMask, Bitmap bmDest);

    int sharpen(Bitmap bmMask, Bitmap bmDest, int strength);

    int sharpen(Bitmap bmMask, Bitmap bmDest);
}
