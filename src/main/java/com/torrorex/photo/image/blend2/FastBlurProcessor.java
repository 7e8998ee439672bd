/*
 * Blurs a bitmap in place with the native stack blur, once init has initialized ImagePsProcess
 * with the context; apply logs the radius before and after the call and returns true.
 */
package com.torrorex.photo.image.blend2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.torrorex.photo.image.ImagePsProcess;
import com.torrorex.photo.image.effect.MaskProcessor;

/**
 * 快速高斯模糊实现
 */
public class FastBlurProcessor implements MaskProcessor {

    @Override
    public boolean apply(Bitmap bitmap, int radius) {
        Log.d("toolwiz-fastblur", "nv:" + radius);
        // The pixels of the given bitmap are overwritten. The native call returns no status, so
        // the result of apply does not depend on it.
        ImagePsProcess.fastStackBlur(bitmap, radius);
        Log.d("toolwiz-fastblur", "ok:" + radius);
        return true;
    }

    @Override
    public void release() {

    }

    @Override
    public void init(Context context) {
        ImagePsProcess.init(context);
    }

}
