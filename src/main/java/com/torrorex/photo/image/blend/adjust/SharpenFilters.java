/*
 * Routes four sharpening effects to the inherited process under the OP_SHARPEN channel. Each
 * effect is chosen by the ordinal of a SharpenType constant, and its int arguments are passed in
 * order with an empty float array. Every call passes true as the final process argument.
 */
package com.torrorex.photo.image.blend.adjust;

import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.image.effect.HueEffect;

public class SharpenFilters extends SyncBitmapProcessor implements HueEffect {
    public SharpenFilters(Context context, com.torrorex.photo.image.OperationUtils.ChannelType type) {
        super(context, type);
        channel = com.torrorex.photo.image.OperationUtils.OperationType.OP_SHARPEN;
    }

    private int indexOf(com.torrorex.photo.image.OperationUtils.SharpenType type) {
        // The enum position is the index sent, so reordering SharpenType changes the effect each
        // method requests.
        return type.ordinal();
    }

    @Override
    public int applyHue(Bitmap srcBitmap, Bitmap destBitmap, int threshold, int blurdepth) {
        return process(srcBitmap, destBitmap, new int[]{threshold,blurdepth}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.SharpenType.Sharpen_EPFSharpen),true);
    }

    @Override
    public int applyHue(Bitmap srcBitmap, Bitmap destBitmap, int degree) {
        return process(srcBitmap,destBitmap,new int[]{degree},new float[]{},indexOf(com.torrorex.photo.image.OperationUtils.SharpenType.Sharpen_MultiScaleSharpen),true);
    }

    @Override
    public int applyContrastCurve(Bitmap srcBitmap, Bitmap destBitmap, int degree) {
        return process(srcBitmap,destBitmap,new int[]{degree},new float[]{},indexOf(com.torrorex.photo.image.OperationUtils.SharpenType.Sharpen_HighPassSharpen),true);
    }

    @Override
    public int applyHue(Bitmap srcBitmap, Bitmap destBitmap) {
        // The common sharpen takes no parameters, so both arrays are empty.
        return process(srcBitmap,destBitmap,new int[]{},new float[]{},indexOf(com.torrorex.photo.image.OperationUtils.SharpenType.Sharpen_Common),true);
    }
}
