/*
 * Applies a style to a bitmap through native StylizeClassifier calls, after
 * StyleModelLoader.initModels has unpacked the model files. transferStyleBytes takes style data as
 * bytes and works on a fixed 1000x1000 canvas filled by BaseProcess.alignImage, then copies the
 * region recorded in size out of it. transferStyleNative takes an asset file name and builds the
 * result from a pixel buffer and dimensions written by the native call. Both catch every Exception
 * and Error, and both return the input bitmap when initModels returns false or the failure comes
 * before the result is assigned.
 */
package com.torrorex.photo.classify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.torrorex.photo.image.BaseProcess;
import com.torrorex.sdkguide.StylizeClassifier;

public class StyleTransfer {
    public static Bitmap transferStyleBytes(Context context, Bitmap bitmap, byte[] styleData) {
        Rect size = new Rect();
        BaseProcess.init(context);
        int k = 1000;
        Bitmap mask = Bitmap.createBitmap(k, k, Bitmap.Config.ARGB_8888);
        // alignImage fills mask and records in size the rectangle that is later copied out.
        BaseProcess.alignImage(bitmap, mask, size);
        try {
            if (StyleModelLoader.initModels(context, true)) {
                long mST = System.currentTimeMillis();
                StylizeClassifier.transferBitmapEx(context.getAssets(), styleData, styleData.length, mask);
                Bitmap sizeS = Bitmap.createBitmap(size.width(), size.height(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(sizeS);
                // Copies only the size rectangle of the stylized mask into a bitmap of exactly
                // that size, at the origin.
                canvas.drawBitmap(mask, size, new Rect(0, 0, size.width(), size.height()), null);
                bitmap = sizeS;
                Log.e("tooken-rec", "spend:" + (System.currentTimeMillis() - mST));
                // mask is recycled only on the success path, after its pixels have been copied.
                mask.recycle();
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public static Bitmap transferStyleNative(Context context, Bitmap bitmap, String fileName) {
        Rect size = new Rect();
        BaseProcess.init(context);
        try {
            if (StyleModelLoader.initModels(context, true)) {
                long mST = System.currentTimeMillis();
                int[] pixels = new int[1000*1000];
                int[] ints = new int[4];
                StylizeClassifier.transferBitmapNew(context.getAssets(), fileName, bitmap, pixels, ints);
                // The native call reports the output width and height in the first two slots. The
                // width also serves as the row stride of pixels.
                int outWidth = ints[0];
                int outHeight = ints[1];
                Log.e("tooken-native", "output:" + outWidth+"="+outHeight);
                Bitmap r = Bitmap.createBitmap(pixels, 0, outWidth, outWidth, outHeight, Bitmap.Config.ARGB_8888);
                bitmap = r;
                Log.e("tooken-rec", "spend:" + (System.currentTimeMillis() - mST));
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        return bitmap;
    }
}
