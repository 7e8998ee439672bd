/*
 * Serializes processing per instance: both process overloads synchronize on this processor, so two
 * calls on the same object never run their channel work at the same time. The overrides lock the
 * instance, not the static lock field, so calls on different instances are not held off.
 */
package com.torrorex.photo.image.blend.adjust;

import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.image.OperationUtils.ChannelType;

/**
 * 同步效果控制类
 */
public class SyncBitmapProcessor extends BitmapProcessor {
    protected static Object lock = new Object();

    protected SyncBitmapProcessor(Context context, ChannelType channelType) {
        super(context, channelType);
    }

    @Override
    protected synchronized int process(Bitmap srcBitmap, Bitmap destBitmap, int[] pixels, float[] params, int srcCount, boolean force) {
        return super.process(srcBitmap, destBitmap, pixels, params, srcCount, force);
    }

    @Override
    protected synchronized int process(Bitmap srcBitmap, Bitmap destBitmap, Bitmap maskBitmap, int[] pixels, float[] params, int count, boolean force) {
        return super.process(srcBitmap, destBitmap, maskBitmap, pixels, params, count, force);
    }
}
