/*
 * Declares a mask effect chosen either by an int type or by GpuEffectType; a bare null can only
 * match the enum overload.
 */
package com.torrorex.photo.image.effect;

import android.graphics.Bitmap;

import com.torrorex.photo.image.OperationUtils.GpuEffectType;

public interface MaskEffect extends EffectBase {
    int applyMask(Bitmap bmSrc, Bitmap bmDest, int type);

    int applyMask(Bitmap bmSrc, Bitmap bmDest, GpuEffectType gpuType);

}
