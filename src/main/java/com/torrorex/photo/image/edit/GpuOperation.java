/*
 * Runs effects through GPUImage filters rendered by GpuEffectRenderer, and the configured mode
 * picks where the filter comes from. For files it caps the working size: an image whose longer
 * side exceeds 2000 pixels is processed at a reduced size, blended with the mask, and then drawn
 * back up to its original size before saving. Smaller images take BaseOperation's file path.
 * Three-image requests use the inherited processBitmapTriple, which returns -1.
 */
package com.torrorex.photo.image.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.torrorex.photo.image.OperationUtils.OperationType;
import com.torrorex.photo.image.gpu.GpuFilterFactory;
import com.torrorex.photo.image.gpu.GpuFilterFactory.GpuFilterType;
import com.torrorex.photo.image.gpu.filters.GpuEffectRenderer;
import com.torrorex.photo.image.filter3.GpuMagicFilterFactory;
import com.torrorex.photo.image.effect.ImageCache;
import com.torrorex.photo.image.effect.ImageCacheManager;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GpuOperation extends BaseOperation {

    @Override
    protected boolean isSupported(int effect) {
        return true;
    }

    @Override
    protected int processFile(String srcPath, String dstPath, int[] nValues, float[] fValues, String[] sValues, int effect, boolean bTransfer) {
        int ret;
        if (!TextUtils.isEmpty(srcPath) && !TextUtils.isEmpty(dstPath)) {
            int dwInWidth, dwInHeight;
            ImageCache imagecache = ImageCacheManager.getInstance(context);
            int[] mInSize = new int[4];
            // The array is read back as width and height right after this call, so the code relies
            // on the cache to fill its first two slots for srcPath; if either stays at 0, the
            // method returns -122.
            imagecache.putArrayNamed(mInSize, srcPath);
            dwInWidth = mInSize[0];
            dwInHeight = mInSize[1];
            if (dwInWidth > 0 && dwInHeight > 0) {
                Bitmap src, dst;
                int dwMaxSize = dwInWidth > dwInHeight ? dwInWidth : dwInHeight;
                if (dwMaxSize > 2000) {
                    // For a 4000x3000 input, fScale is 0.5 and the working bitmap becomes
                    // 2000x1500; the compound assignments truncate the results to int.
                    float fScale = 2000.0f / dwMaxSize;
                    dwInWidth *= fScale;
                    dwInHeight *= fScale;
                    src = Bitmap.createBitmap(dwInWidth, dwInHeight, Bitmap.Config.ARGB_8888);
                    imagecache.updateNamed(src, srcPath);
                    dst = src.copy(Bitmap.Config.ARGB_8888, true);
                    ret = processBitmapPair(src, dst, nValues, fValues, sValues, effect, bTransfer);
                    if (ret == 0) {
                        // 混合掩膜后放大回原始尺寸并保存
                        blendMask(src, dst);
                        // Stretches the processed result back to the original mInSize dimensions,
                        // so the saved image has the source's size but only the detail of the
                        // reduced copy.
                        Bitmap mBitmap = Bitmap.createBitmap(mInSize[0], mInSize[1], Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(mBitmap);
                        Rect srcR = new Rect(0, 0, dwInWidth, dwInHeight);
                        Rect desR = new Rect(0, 0, mInSize[0], mInSize[1]);
                        c.drawBitmap(dst, srcR, desR, null);
                        imagecache.putNamed(mBitmap, dstPath);
                        mBitmap.recycle();
                    }

                    if (null != src) {
                        src.recycle();
                    }
                    if (null != dst) {
                        dst.recycle();
                    }
                } else {
                    ret = super.processFile(srcPath, dstPath, nValues, fValues, sValues, effect, bTransfer);
                }
            } else {
                ret = -122;
            }
        } else {
            ret = -21;
        }
        return ret;
    }

    /**
     * Returns -9 when context is null, -10 when a factory returned no filter, and -1 for any mode
     * other than the three GPU types; otherwise it returns the renderer's status. For OP_GPUIMAGE,
     * effect indexes GpuFilterType.values(), so a value outside that range throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    protected int processBitmapPair(Bitmap src, Bitmap dst, int[] nValues, float[] fValues, String[] sValues, int effect, boolean bTransfer) {
        int ret = -10;
        if (null == context) {
            ret = -9;
        } else if (mode == OperationType.OP_GPUIMAGE) {
            GpuFilterType type = GpuFilterType.values()[effect];
            GPUImageFilter mFilter = GpuFilterFactory.create(context, type);
            if (null != mFilter) {
                ret = GpuEffectRenderer.render(context, mFilter, src, dst);
            }
        } else if (mode == OperationType.OP_GPUMAGIC) {
            GPUImageFilter mFilter = GpuMagicFilterFactory.createFilter(effect, context);
            if (null != mFilter) {
                ret = GpuEffectRenderer.render(context, mFilter, src, dst);
            }
        } else if (mode == OperationType.OP_GPUEFFECT) {
            ret = GpuEffectRenderer.render(context, effect, src, dst);
        } else {
            ret = -1;
        }
        return ret;
    }

}
