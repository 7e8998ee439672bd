/*
 * Declares hue adjustment with zero, one or two int parameters, plus a contrast curve that takes a
 * strength.
 */
package com.torrorex.photo.image.effect;

import android.graphics.Bitmap;

public interface HueEffect extends EffectBase {

    int applyHue(Bitmap bmSrc, Bitmap bmForground, int colorType);

    int applyHue(Bitmap bmSrc, Bitmap bmForground, int colorType, int strength);

    int applyHue(Bitmap bmSrc, Bitmap bmForground);

    int applyContrastCurve(Bitmap bmSrc, Bitmap bmDesk, int strength);
}
