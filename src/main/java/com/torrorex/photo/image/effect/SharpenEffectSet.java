/*
 * Declares sharpening and related detail effects (clarity, texture, grain, noise, haze and
 * selective color), each reading one or more bitmaps, writing another and returning an int.
 * applySharpen has many overloads, separated by parameter count, by int versus float, and by how
 * many bitmaps lead the list. The literal types a caller writes therefore decide which overload
 * runs. One applySharpenRegion has exactly the parameter list of an applySharpen overload, which
 * Java allows only under a different name.
 */
package com.torrorex.photo.image.effect;

import android.graphics.Bitmap;

public interface SharpenEffectSet extends EffectBase {

    /**
     * applySharpen(src, dst, 2) resolves to the int diff overload, while applySharpen(src, dst,
     * 2f) resolves here.
     */
    int applySharpen(Bitmap bmSrc, Bitmap bmForground, float dx);

    /**
     * This overload shares its seven-parameter arity with the five-int overload. applySharpen(src,
     * dst, 1, 2, 3, 4, 5) picks that one because int is the more specific type, so reaching this
     * one needs float first arguments, e.g. 1f, 2f, 3, 4, 5.
     */
    int applySharpen(Bitmap inBmSrc, Bitmap inBmDesk, float dX, float dY, int hLev, int hRad, int mode);

    int applySharpen(Bitmap bmSrc, Bitmap bmForground, float size, float weight, boolean soft, int strength);

    int applySharpen(Bitmap bmSrc, Bitmap bmForground, int diff);

    int applySharpen(Bitmap bmSrc, Bitmap bmForground, int diff, int level);

    int applySharpen(Bitmap bmSrc, Bitmap bmForground, int diff, int level, int radius);

    int applySharpen(Bitmap bmSrc, Bitmap bmForground, int si, int strength, int val, int direction);

    int applySharpen(Bitmap bmSrc, Bitmap bmForground, int value0, int value1, int value2, int value3, int value4);

    int applySharpen(Bitmap bmSrc, Bitmap bmForground, int value0, int value1, int value2, int value3, int value4,
                     int value5, int value6);

    int applySharpen(Bitmap bmSrc, Bitmap bmForground, int value0, int value1, int value2, int value3, int value4,
                     int value5, int value6, int value7, int value8, int value9, int value10, int value11);

    /**
     * It takes the same 36 ints and boolean as ComplexEffect's longest int applyEffect, without
     * the Context.
     */
    int applySelectiveColor(Bitmap bmSrc, Bitmap bmForground, int value0, int value1, int value2, int value3, int value4,
                     int value5, int value6, int value7, int value8, int value9, int value10, int value11,
                     int value12, int value13, int value14, int value15, int value16, int value17, int value18,
                     int value19, int value20, int value21, int value22, int value23, int value24, int value25,
                     int value26, int value27, int value28, int value29, int value30, int value31, int value32,
                     int value33, int value34, int value35, boolean mode);

    int applySharpen(Bitmap bmSrc, Bitmap bmDesk, int lx, int ly, int rx, int ry, int width, int height,
                     boolean balpha, int si, int downratio);

    /**
     * applySharpenRegion below carries this exact parameter list.
     */
    int applySharpen(Bitmap bmSrc, Bitmap bmDesk, int lx, int ly, int rx, int ry, int si, int downratio,
                     boolean balpha, boolean bONeedBLur, int[] points, float[] weights, int mode);

    /**
     * From here to the String overload, the leading bitmaps (three or four of them) are what
     * separate these calls from the two-bitmap applySharpen forms.
     */
    int applySharpen(Bitmap mForegroundpBitmap, Bitmap mBackgroundpBitmap, Bitmap Tran, int sharpen);

    int applySharpen(Bitmap mFocuspBitmap, Bitmap mBlurpBitmap, Bitmap mTrananpBitmap, int typeShapen, int hLevel);

    int applySharpen(Bitmap mForegroundpBitmap, Bitmap mBackgroundpBitmap, Bitmap mBlurredForegroundpBitmap,
                     int typeBokeh, int vLevel, int bright_level, int use_Motion_para);

    int applySharpen(Bitmap mFocuspBitmap, Bitmap mBlurpBitmap, Bitmap mTrananpBitmap, int typeBokeh, int hLevel,
                     int vLevel, int bright_level, int radiusParam, int thresholdParam, int sujrateParam,
                     boolean mode);

    int applySharpen(Bitmap bmSrc, Bitmap bmForground, Bitmap bmLogo, Bitmap bmMask, int SujID, int mSoftIndex, int noiseval);

    /**
     * A String as the third argument selects this overload, and a boolean as the third argument
     * selects the next one.
     */
    int applySharpen(Bitmap bmSrc, Bitmap bmForground, String namePath, int strength);

    int applySharpen(Bitmap bmSrc, Bitmap bmForground, boolean mode, int kx, int ky, int diff);

    /**
     * These overloads differ only by their count of trailing ints, one to four, until the long
     * form that takes coordinates and arrays.
     */
    int applySharpenRegion(Bitmap bmSrc, Bitmap bmForground, int diff);

    int applySharpenRegion(Bitmap bmSrc, Bitmap bmForground, int diff, int diff1);

    int applySharpenRegion(Bitmap bmSrc, Bitmap bmForground, int diff, int diff1, int diff2);

    int applySharpenRegion(Bitmap bmSrc, Bitmap bmForground, int diff, int diff1, int diff2, int diff3);

    int applySharpenRegion(Bitmap bmSrc, Bitmap bmDesk, int lx, int ly, int rx, int ry, int si, int downratio,
                           boolean balpha, boolean bONeedBLur, int[] points, float[] weights, int mode);

    int applyClarity(Bitmap bmSrc, Bitmap bmForground, int clarity);

    int applyClarity(Bitmap bmSrc, Bitmap bmForground, int clarity, int level);

    int applyClarity(Bitmap bmSrc, Bitmap bmForground, int clarity, int level, int bright_level);

    /**
     * This form takes one more int than the bright_level overload, so applyClarity(src, dst, a, b,
     * c, d) with four ints lands here.
     */
    int applyClarity(Bitmap bmSrc, Bitmap bmDest, int dx, int dy, int vDx, int vDy);

    int applyTexture(Bitmap bmSrc, Bitmap bmForground, int texture);

    /**
     * applyTexture overloads add one int at a time after strength (subval, then addval, then
     * colorindex), so the argument count alone picks the form.
     */
    int applyTexture(Bitmap bmSrc, Bitmap bmDesk, int strength, int subval);

    int applyTexture(Bitmap bmSrc, Bitmap bmDesk, int strength, int subval, int addval);

    int applyTexture(Bitmap bmSrc, Bitmap bmDesk, int strength, int subval, int addval, int colorindex);

    int applyGrain(Bitmap bmSrc, Bitmap bmForground, int grain);

    int applyGrain(Bitmap bmSrc, Bitmap bmDesk, int rand_index, int re);

    int applyNoise(Bitmap bmSrc, Bitmap bmForground, int noise);

    int applyNoise(Bitmap bmSrc, Bitmap bmDest, int defog, int level);

    int applyHaze(Bitmap bmSrc, Bitmap bmForground, int haze, int angel);
}
