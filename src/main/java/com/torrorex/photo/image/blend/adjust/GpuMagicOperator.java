/*
 * Runs GPU effects chosen by GpuMagicType ordinal through the inherited process call, with empty
 * parameter arrays and true as the last argument. The enum overload forwards the ordinal directly.
 * The int overload forwards the index only when it lies between the Gpumagic_None and
 * Gpumagic_Test ordinals and otherwise returns -3.
 */
package com.torrorex.photo.image.blend.adjust;

import android.content.Context;
import android.graphics.Bitmap;
import com.torrorex.photo.image.effect.DodgeEffect;
import com.torrorex.photo.image.OperationUtils.ChannelType;
import com.torrorex.photo.image.OperationUtils.GpuMagicType;
import com.torrorex.photo.image.OperationUtils.OperationType;

public class GpuMagicOperator extends SyncBitmapProcessor implements DodgeEffect {
    public GpuMagicOperator(Context context, ChannelType channelType) {
        super(context, channelType);
        channel = OperationType.OP_GPUMAGIC;
    }

    private int gpuMagicOrdinal(GpuMagicType type) {
        return type.ordinal();
    }

    @Override
    public int applyDodge(Bitmap src, Bitmap result, GpuMagicType dodgeType) {
        return process(src, result, new int[]{}, new float[]{}, gpuMagicOrdinal(dodgeType), true);
    }

    @Override
    public int applyDodge(Bitmap src, Bitmap result, int index) {
        // Both bounds are inclusive, so the None ordinal itself is forwarded.
        if (index >= GpuMagicType.Gpumagic_None.ordinal() && index <= GpuMagicType.Gpumagic_Test.ordinal()) {
            return process(src, result, new int[]{}, new float[]{}, index, true);
        }

        // index outside the known effect range
        return -3;
    }
}
