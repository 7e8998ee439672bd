/*
 * Logs the input bitmap's width and height, then returns whatever
 * GpuEffectRenderer.applyGpuFilterToBitmapScaled produces for that filter and bitmap.
 */
package com.torrorex.photo.image.filter3;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.torrorex.photo.image.gpu.filters.GpuEffectRenderer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class FastFilterUtil {

    public static Bitmap applyFilter(Context context, GPUImageFilter filter, Bitmap bitmap) {
        // The bitmap must be non-null, because its size is read here before anything is delegated.
        Log.d("toolwiz-fastfilter", bitmap.getWidth() + ":" + bitmap.getHeight());
        Bitmap effectedBitmap = GpuEffectRenderer.applyGpuFilterToBitmapScaled(context, filter, bitmap);
        return effectedBitmap;
    }
}
