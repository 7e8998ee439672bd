package com.torrorex.photo.image.effect;

import android.graphics.Bitmap;

public interface RetouchOperations extends EffectBase {

    int whiten(Bitmap input, Bitmap result, int value);

    /**
     * Overload that also takes an auto-level amount and a saturation adjustment.
     */
    int whiten(Bitmap input, Bitmap result, int value, int autoLevel, int saturation);

    int ruddy(Bitmap input, Bitmap result, int value);

    int slim(Bitmap input, Bitmap result, int value);

    int enlarge(Bitmap input, Bitmap result, int value);

    int brighten(Bitmap input, Bitmap result, int value);

    int smooth(Bitmap input, Bitmap result, int value);

    /**
     * The smooth overloads differ only in parameter types; a float literal for strength resolves
     * to the float version.
     */
    int smooth(Bitmap input, Bitmap overlay, int radius, float strength);

    int smooth(Bitmap input, Bitmap overlay, int radius, int strength);

    int smooth(Bitmap input, Bitmap overlay, int radius, int strength, int base);

}
