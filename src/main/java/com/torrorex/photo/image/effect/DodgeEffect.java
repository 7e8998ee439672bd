/*
 * Declares a dodge effect chosen either by an int type or by GpuMagicType; a bare null can only
 * match the enum overload.
 */
package com.torrorex.photo.image.effect;

import android.graphics.Bitmap;

import com.torrorex.photo.image.OperationUtils.GpuMagicType;

public interface DodgeEffect extends EffectBase {
    int applyDodge(Bitmap bmSrc, Bitmap bmDest, int type);

    int applyDodge(Bitmap bmSrc, Bitmap bmDest, GpuMagicType gpuType);
}
