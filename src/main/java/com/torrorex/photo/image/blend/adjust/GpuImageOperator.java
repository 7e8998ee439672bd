/*
 * Runs GPU image effects chosen by GpuImageType ordinal through the inherited process call, with
 * empty parameter arrays and true as the last argument. The enum overload forwards the ordinal
 * directly. The int overload forwards the index only when it lies between the Gpuimage_None and
 * Gpuimage_Test ordinals and otherwise returns -3.
 */
package com.torrorex.photo.image.blend.adjust;

import android.content.Context;
import android.graphics.Bitmap;
import com.torrorex.photo.image.effect.GlowEffect;
import com.torrorex.photo.image.OperationUtils.ChannelType;
import com.torrorex.photo.image.OperationUtils.GpuImageType;
import com.torrorex.photo.image.OperationUtils.OperationType;

public class GpuImageOperator extends SyncBitmapProcessor implements GlowEffect {
    public GpuImageOperator(Context context, ChannelType channelType) {
        super(context, channelType);
        channel = OperationType.OP_GPUIMAGE;
    }

    private int gpuImageOrdinal(GpuImageType type) {
        return type.ordinal();
    }

    @Override
    public int applyGlow(Bitmap src, Bitmap result, GpuImageType glowType) {
        return process(src, result, new int[]{}, new float[]{}, gpuImageOrdinal(glowType), true);
    }

    @Override
    public int applyGlow(Bitmap src, Bitmap result, int index) {
        // Both bounds are inclusive, so the None ordinal itself is forwarded.
        if (index >= GpuImageType.Gpuimage_None.ordinal() && index <= GpuImageType.Gpuimage_Test.ordinal()) {
            return process(src, result, new int[]{}, new float[]{}, index, true);
        }

        // index outside the known effect range
        return -3;
    }
}
