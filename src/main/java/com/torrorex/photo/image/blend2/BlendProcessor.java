/*
 * Adapts the native image library to the multi-bitmap interface: init initializes ImagePsProcess
 * with the context, and processFour passes source, destination, mask and output bitmaps plus an
 * alpha to a masked blend.
 */
package com.torrorex.photo.image.blend2;

import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.image.BaseProcess;
import com.torrorex.photo.image.ImagePsProcess;
import com.torrorex.photo.image.effect.MultiBitmapProcessor;

/**
 * 图像混合核心处理类
 */
public class BlendProcessor implements MultiBitmapProcessor {

    @Override
    public void init(Context context) {
        ImagePsProcess.init(context);
    }

    @Override
    public boolean processFour(Bitmap src, Bitmap des, Bitmap masker, Bitmap out, int alpha) {
        // The native blend reports success with a status of 0; any other status makes this return
        // false.
        return (BaseProcess.blendImageAdjustWithMask(src, des, masker, out, alpha) == 0);
    }

    @Override
    public void release() {
    }

}
