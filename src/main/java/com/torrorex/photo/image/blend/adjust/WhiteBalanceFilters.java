/*
 * Maps white-balance methods onto the inherited process under the OP_WHITEBALANCE channel. Each
 * method picks its algorithm by the ordinal of a WhiteBalanceType constant and passes true as the
 * final argument. Most forward a single int. The auto-level overload also sends a float, and the
 * user-specified gray value overload installs a ParamBuilder so its two ints scale with image
 * width.
 */
package com.torrorex.photo.image.blend.adjust;

import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.image.effect.ToneEffect;

public class WhiteBalanceFilters extends SyncBitmapProcessor implements ToneEffect {
    public WhiteBalanceFilters(Context context, com.torrorex.photo.image.OperationUtils.ChannelType type) {
        super(context, type);
        channel = com.torrorex.photo.image.OperationUtils.OperationType.OP_WHITEBALANCE;
    }

    private int indexOf(com.torrorex.photo.image.OperationUtils.WhiteBalanceType type) {
        return type.ordinal();
    }


    @Override
    public int applyLevels(Bitmap srcBitmap, Bitmap destBitmap,float a, boolean boo) {
        // The flag goes first in the int array as 1 or 0, and a is the only float.
        return process(srcBitmap,destBitmap,new int[]{(boo?1:0)},new float[]{a},indexOf(com.torrorex.photo.image.OperationUtils.WhiteBalanceType.WhiteBalance_AutoLevel),true);
    }

    @Override
    public int applyLevels(Bitmap srcBitmap, Bitmap destBitmap, int rgbMin) {
        return process(srcBitmap,destBitmap,new int[]{rgbMin},new float[]{},indexOf(com.torrorex.photo.image.OperationUtils.WhiteBalanceType.WhiteBalance_UseDynamicThreshold),true);
    }

    @Override
    public int applyGamma(Bitmap srcBitmap, Bitmap destBitmap, int qualityLevel) {
        return process(srcBitmap,destBitmap,new int[]{qualityLevel},new float[]{},indexOf(com.torrorex.photo.image.OperationUtils.WhiteBalanceType.WhiteBalance_UseLocalSurfaceReflectanceStatistics),true);
    }

    @Override
    public int applyCurve(Bitmap srcBitmap, Bitmap destBitmap, int threshold) {
        return process(srcBitmap,destBitmap,new int[]{threshold},new float[]{},indexOf(com.torrorex.photo.image.OperationUtils.WhiteBalanceType.WhiteBalance_UseReflectorTheory),true);
    }

    @Override
    public int applyInvert(Bitmap srcBitmap, Bitmap destBitmap, int threshold) {
        return process(srcBitmap,destBitmap,new int[]{threshold},new float[]{},indexOf(com.torrorex.photo.image.OperationUtils.WhiteBalanceType.WhiteBalance_UseStandardGrayWorldModel),true);
    }

    @Override
    public int applyLevels(Bitmap srcBitmap, Bitmap destBitmap, int rangeMode, int cast) {
        // A null source leaves the base width at 0, which ParamBuilder.applyWithParams answers
        // with -1.
        int width=0,height=0;
        if(srcBitmap != null){
            width =srcBitmap.getWidth();
            height = srcBitmap.getHeight();
        }
        // Marks rangeMode and cast, entries 0 and 1, to scale by target width over source width.
        // For example, a 4000-pixel source at 1000 turns cast=80 into 20. The other methods here
        // leave resizer as they find it.
        resizer = new ParamBuilder(width,height).add(0).add(1);
        return process(srcBitmap,destBitmap,new int[]{rangeMode,cast},new float[]{},indexOf(com.torrorex.photo.image.OperationUtils.WhiteBalanceType.WhiteBalance_ByUserSpecifiedGrayValue),true);
    }
}
