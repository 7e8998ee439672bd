/*
 * Runs GPU effects chosen by GpuEffectType ordinal through the inherited process call, with empty
 * parameter arrays and true as the last argument. The enum overload forwards the ordinal directly.
 * The int overload forwards the index only when it lies between the Gpueffect_None and
 * Gpueffect_Test ordinals and otherwise returns -3.
 */
package com.torrorex.photo.image.blend.adjust;

import android.content.Context;
import android.graphics.Bitmap;
import com.torrorex.photo.image.effect.MaskEffect;
import com.torrorex.photo.image.OperationUtils.ChannelType;
import com.torrorex.photo.image.OperationUtils.GpuEffectType;
import com.torrorex.photo.image.OperationUtils.OperationType;

public class GpuEffectOperator extends SyncBitmapProcessor implements MaskEffect {
    public GpuEffectOperator(Context context, ChannelType channelType) {
        super(context, channelType);
        channel = OperationType.OP_GPUEFFECT;
    }

    private int gpuEffectOrdinal(GpuEffectType type) {
        return type.ordinal();
    }

    @Override
    public int applyMask(Bitmap src, Bitmap result, GpuEffectType effectType) {
        return process(src, result, new int[]{}, new float[]{}, gpuEffectOrdinal(effectType), true);
    }

    @Override
    public int applyMask(Bitmap src, Bitmap result, int index) {
        // Both bounds are inclusive, so the None ordinal itself is forwarded.
        if (index >= GpuEffectType.Gpueffect_None.ordinal() && index <= GpuEffectType.Gpueffect_Test.ordinal()) {
            return process(src, result, new int[]{}, new float[]{}, index, true);
        }

        // index outside the known effect range
        return -3;
    }
}
