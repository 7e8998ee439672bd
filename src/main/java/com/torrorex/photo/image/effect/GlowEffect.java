/*
 * Declares a glow effect chosen either by an int type or by GpuImageType; a bare null can only
 * match the enum overload.
 */
package com.torrorex.photo.image.effect;

import android.graphics.Bitmap;

import com.torrorex.photo.image.OperationUtils.GpuImageType;

public interface GlowEffect extends EffectBase {

    int applyGlow(Bitmap bmSrc, Bitmap bmDest, int type);

    int applyGlow(Bitmap bmSrc, Bitmap bmDest, GpuImageType gpuType);
}
