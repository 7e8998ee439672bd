/*
 * Declares blur operations, extending EffectBase. Most take an input bitmap, a result bitmap and
 * one int value, while the motion, surface and radial variants take an overlay bitmap with a
 * radius and a strength.
 */
package com.torrorex.photo.image.effect;

import android.graphics.Bitmap;

public interface RetouchOperations extends EffectBase {

    int boxBlur(Bitmap input, Bitmap result, int value);

    int zoomBlur(Bitmap input, Bitmap result, int value, int autoLevel, int saturation);

    int stackBlur(Bitmap input, Bitmap result, int value);

    int crossBlur(Bitmap input, Bitmap result, int value);

    int farBlur(Bitmap input, Bitmap result, int value);

    int linearBlur(Bitmap input, Bitmap result, int value);

    int gaussBlur(Bitmap input, Bitmap result, int value);

    /**
     * Strength is a float here, unlike the int strengths of surfaceBlur and radialBlur.
     */
    int motionBlur(Bitmap input, Bitmap overlay, int radius, float strength);

    int surfaceBlur(Bitmap input, Bitmap overlay, int radius, int strength);

    int radialBlur(Bitmap input, Bitmap overlay, int radius, int strength, int base);

}
