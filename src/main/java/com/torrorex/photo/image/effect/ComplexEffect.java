/*
 * Declares one heavily overloaded entry point, applyEffect, plus three applyEffectVariant methods.
 * Each reads one or more bitmaps, writes another and returns an int. The overloads split into
 * those that take an Android Context first and those that start with the bitmaps. Within each
 * group Java picks the overload by argument count and static types, so the parameter list a caller
 * writes decides which path runs. Extra inputs include mask bitmaps, BaseProcess.BlendMode,
 * BrushProcessor.BrushShape, Rect areas, Matrix arrays and file paths.
 */
package com.torrorex.photo.image.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.torrorex.photo.image.BaseProcess;

public interface ComplexEffect extends EffectBase {
    /**
     * This overload differs from the next one only by that overload's leading int type. A call
     * such as applyEffect(ctx, src, dst, 0.5f, ids, colors, values, names, paths, types) has one
     * argument fewer and lands here.
     */
    int applyEffect(Context context, Bitmap bmpSrc, Bitmap bmpDes, float strength, int[] ids, int[] colors,
                    float[] values, String[] names, String[] paths, int[] types);

    int applyEffect(Context context, Bitmap bmpSrc, Bitmap bmpDes, int type, float strength, int[] ids, int[] colors,
                    float[] values, String[] names, String[] paths, int[] types);

    /**
     * Its twelve int values carry no names by role. The two overloads below take 36 and 22 ints
     * plus a boolean, so only the argument count separates them, and a count off by one matches no
     * overload and fails to compile.
     */
    int applyEffect(Context context, Bitmap bmpSrc, Bitmap bmpDes, int value0, int value1, int value2, int value3,
                    int value4, int value5, int value6, int value7, int value8, int value9, int value10, int value11);

    /**
     * SharpenEffectSet.applySelectiveColor has the same run of 36 ints and a boolean, without the
     * Context.
     */
    int applyEffect(Context context, Bitmap bmpSrc, Bitmap bmpDes, int value0, int value1, int value2, int value3,
                    int value4, int value5, int value6, int value7, int value8, int value9, int value10, int value11,
                    int value12, int value13, int value14, int value15, int value16, int value17, int value18,
                    int value19, int value20, int value21, int value22, int value23, int value24, int value25,
                    int value26, int value27, int value28, int value29, int value30, int value31, int value32,
                    int value33, int value34, int value35, boolean mode);

    int applyEffect(Context context, Bitmap bmpSrc, Bitmap bmpDes, int value0, int value1, int value2, int value3,
                    int value4, int value5, int value6, int value7, int value8, int value9, int value10, int value11,
                    int value12, int value13, int value14, int value15, int value16, int value17, int value18,
                    int value19, int value20, int value21, boolean mode);

    /**
     * The next overload adds a trailing int mode, and applyEffectVariant further down has exactly
     * that longer parameter list.
     */
    int applyEffect(Context context, Bitmap bmpSrc, Bitmap bmpDes, int type, int strength, int[] ids, float[] values,
                    String[] names);

    int applyEffect(Context context, Bitmap bmpSrc, Bitmap bmpDes, int type, int strength, int[] ids, float[] values,
                    String[] names, int mode);

    /**
     * Adding boolean[] flags and int[] modes after names selects the following overload instead.
     */
    int applyEffect(Context context, Bitmap bmpSrc, Bitmap bmpDes, int type, int strength, int[] ids, int[] colors,
                    Matrix[] matrices, String[] names);

    int applyEffect(Context context, Bitmap bmpSrc, Bitmap bmpDes, int type, int strength, int[] ids, int[] colors,
                    Matrix[] matrices, String[] names, boolean[] flags, int[] modes);

    /**
     * This differs from applyEffect(Context, Bitmap, Bitmap, String) only by the int type placed
     * before the path.
     */
    int applyEffect(Context context, Bitmap bmpSrc, Bitmap bmpDes, int type, String filterRootPath);

    /**
     * Here _type comes before argb and strength after it; a Bitmap mask followed by int[] argb
     * selects a different overload.
     */
    int applyEffect(Context context, Bitmap bmpSrc, Bitmap bmpDes, int _type, int[] argb, int strength);

    int applyEffect(Context context, Bitmap bmpSrc, Bitmap bmpDes, Bitmap bmpMask, float strength, int type,
                    boolean mode, int width, int height, String path, float value0, float value1, float value2,
                    float value3, float value4, float value5, float value6, float value7, float value8);

    /**
     * applyEffectVariant(Context, Bitmap, Bitmap, Bitmap, int[]) has this exact parameter list.
     * Java cannot overload on identical parameters, so that method needs a different name.
     */
    int applyEffect(Context context, Bitmap bmpSrc, Bitmap bmpDes, Bitmap bmpMask, int[] argb);

    int applyEffect(Context context, Bitmap bmpSrc, Bitmap bmpDes, String filterRootPath);

    int applyEffect(Context context, Bitmap bmpSrc, Bitmap bmpDes, String filterRootPath, int _amask, int _type,
                    int _sAngle, int _fAngle, float _radius, int mode, float centerX, float centerY);

    /**
     * This overload and the int[] argb one below share arity and the trailing String. A bare null
     * as the fourth argument matches both and fails to compile, so applyEffect(ctx, src, dst,
     * null, path) needs a cast such as (float[]) null.
     */
    int applyEffect(Context context, Bitmap bmpSrc, Bitmap bmpDes, float[] values, String filterRootPath);

    int applyEffect(Context context, Bitmap bmpSrc, Bitmap bmpDes, int[] argb, String filterRootPath);

    int applyEffect(Context context, Bitmap bmpSrc, Bitmap bmpDes, int[] ids, float[] values, String filterRootPath);

    /**
     * With int arguments, as in applyEffect(src, dst, 3, 4), this overload is still chosen because
     * int widens to float, giving x = 3.0f and y = 4.0f.
     */
    int applyEffect(Bitmap bmSrc, Bitmap bmDest, float x, float y);

    int applyEffect(Bitmap bmSrc, Bitmap bmDest, float x, float y, int width, int height, float scale);

    int applyEffect(Bitmap bmSrc, Bitmap bmDest, int type, int strength, int mode);

    int applyEffect(Bitmap bmSrc, Bitmap bmDest, int value0, int value1, int value2, int value3, int value4,
                    int value5, int value6, int value7, int value8, int value9, int value10, int value11, int value12,
                    int value13, int value14, String path, float x, float y, int mode);

    int applyEffect(Bitmap bmSrc, Bitmap bmDest, Bitmap bmMask, int type);

    int applyEffect(Bitmap bmSrc, Bitmap bmDest, Bitmap bmMask, int type, float strength, int width, int height,
                    int mode);

    int applyEffect(Bitmap bmSrc, Bitmap bmDest, Bitmap bmMask, int type, int strength, Rect rect);

    int applyEffect(Bitmap bmSrc, Bitmap bmDest, Bitmap bmMask, BaseProcess.BlendMode processMode, int value0,
                    int value1, int value2, int value3, int value4, float x, float y, int width, int height);

    int applyEffect(Bitmap bmSrc, Bitmap bmDest, Bitmap bmMask, BaseProcess.BlendMode processMode, int value0,
                    int value1, int value2, int value3, int value4, float scale, int value5, int value6, int value7,
                    int value8, int value9, float x, float y, int width, int height);

    /**
     * This overload and the next two share bmMask, processMode and flag. They differ only in their
     * trailing parameters: none here, then mode with width and height, then those plus strength.
     */
    int applyEffect(Bitmap bmSrc, Bitmap bmDest, Bitmap bmMask, BaseProcess.BlendMode processMode, boolean flag);

    int applyEffect(Bitmap bmSrc, Bitmap bmDest, Bitmap bmMask, BaseProcess.BlendMode processMode, boolean flag,
                    boolean mode, int width, int height);

    int applyEffect(Bitmap bmSrc, Bitmap bmDest, Bitmap bmMask, BaseProcess.BlendMode processMode, boolean flag,
                    boolean mode, int width, int height, int strength);

    int applyEffect(Bitmap bmSrc, Bitmap bmDest, Rect rect);

    /**
     * After flag, this overload takes width, height and then processMode, while the next one takes
     * a single strength and then processMode.
     */
    int applyEffect(Bitmap bmSrc, Bitmap bmDest, BrushProcessor.BrushShape style, int value0, int value1, int value2,
                    int value3, int value4, boolean flag, int width, int height,
                    BaseProcess.BlendMode processMode);

    int applyEffect(Bitmap bmSrc, Bitmap bmDest, BrushProcessor.BrushShape style, int value0, int value1, int value2,
                    int value3, int value4, boolean flag, int strength, BaseProcess.BlendMode processMode);

    int applyEffect(Bitmap bmSrc, Bitmap bmDest, boolean flag, Rect rect0, Rect rect1, int type, boolean mode,
                    String text, Rect rect2, Rect rect3, Rect rect4, int color, int width, int height, Rect rect5,
                    Rect rect6, int strength, float scale);

    int applyEffect(Bitmap bmSrc, Bitmap bmDest, boolean flag, boolean mode, int strength, boolean reverse);

    /**
     * Each applyEffectVariant repeats the parameter list of an applyEffect overload: this one ends
     * in int mode, the next takes a mask and argb, and the last takes a mask and a type. Java
     * cannot overload on identical parameters, so each needs the separate name.
     */
    int applyEffectVariant(Context context, Bitmap bmpSrc, Bitmap bmpDes, int type, int strength, int[] ids,
                             float[] values, String[] names, int mode);

    int applyEffectVariant(Context context, Bitmap bmpSrc, Bitmap bmpDes, Bitmap bmpMask, int[] argb);

    int applyEffectVariant(Bitmap bmSrc, Bitmap bmDest, Bitmap bmMask, int type);
}
