/*
 * Declares blending and tonal adjustment operations on Android bitmaps, extending EffectBase. Each
 * method takes an input or source bitmap plus a second result or overlay bitmap, and returns an
 * int. The simple blends take one integer value, while the HSL, levels, colour balance and curve
 * methods take full parameter sets per channel or colour range.
 */
package com.torrorex.photo.image.effect;

import android.graphics.Bitmap;
import android.graphics.Point;

public interface BlendOperations extends EffectBase {

    int blend(Bitmap input, Bitmap result, int value);

    int blendAt(Bitmap input, Bitmap result, int value, int mode);

    int blendWeighted(Bitmap input, Bitmap result, int value, float percent, int size, int mode, int strength);

    int blendRegion(Bitmap input, Bitmap result, int value, int x, int y);

    int shadowAndHighlight(Bitmap input, Bitmap result, int value, int x1, int y1, int x2, int y2, int width, int height);

    int hsl(Bitmap input, Bitmap result, int value, int x, int y, boolean waterMark);

    /**
     * After the channel come hue, saturation and lightness for the master range, then red, yellow,
     * green, cyan, blue and magenta in that order. That is 21 adjustment ints before the colorize
     * flag.
     */
    int hslEx(Bitmap input, Bitmap result, int channel,
            int masterHue, int masterSaturation, int masterLightness,
            int redHue, int redSaturation, int redLightness,
            int yellowHue, int yellowSaturation, int yellowLightness,
            int greenHue, int greenSaturation, int greenLightness,
            int cyanHue, int cyanSaturation, int cyanLightness,
            int blueHue, int blueSaturation, int blueLightness,
            int magentaHue, int magentaSaturation, int magentaLightness,
            boolean colorize);

    /**
     * Level bounds are passed as arrays, with the midpoints as floats and every other bound as
     * ints.
     */
    int levelsRgb(Bitmap input, Bitmap result, int[] inputLow, float[] inputMid, int[] inputHigh, int[] outputLow, int[] outputHigh);

    int colorBalance(Bitmap input, Bitmap result, int[] redShift, int[] greenShift, int[] blueShift, boolean preserveLuminosity);

    /**
     * Takes four control point arrays, one each for red, green, blue and the combined RGB curve.
     */
    int curveRgb(Bitmap input, Bitmap result, Point[] rPoints, Point[] gPoints, Point[] bPoints, Point[] rgbPoints);

    int blendAlt(Bitmap input, Bitmap result, int percent);

    int blendAltAt(Bitmap source, Bitmap overlay, int percent, int mode);

    int blendInverse(Bitmap source, Bitmap overlay, int percent);

    int blendInverseAt(Bitmap source, Bitmap overlay, int percent, int mode);

}
