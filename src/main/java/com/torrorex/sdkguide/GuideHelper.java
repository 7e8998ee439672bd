package com.torrorex.sdkguide;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Every method here is native, so none can be called until the backing library is loaded.
 */
public class GuideHelper {

    public static native int checkSign(Context context, String name, String md5, String token);

    public static native int autotoneBitmap(Bitmap srcbitmap, Bitmap dstbitmap, int level);

    public static native int cropBitmap(byte[] srcbitmapdata,int sx,int sy,byte[] desbitmapdata,int desx,int desy,int color_scale);


    public static native int remapBitmap(Bitmap bitmap, float[] color_map,int color_mode, int color_scale);

    public static native int remapArgb(byte[] bitmap,int srcx,int srcy,float[] color_map,int color_mode, int color_scale);

    public static native int drawBitmap(Bitmap bitmap, byte[] paintdata,int dataLen);

    public static native int pushLabel(String labelpath,long opt);

    public static native String readLabel(int[] argb,long w, int h, int oid);

    public static native int pushLabelEx(String s1,String s2,long opt);

    public static native String readLabelEx(int[] argb,String logo, int w, int h);

    /**
     * Returns a 64-bit value. hashHaming takes two such values.
     */
    public static native long hashCode(byte[] datas,int x,int y);

    public static native int hashHaming(long hash1, long hash2);
}
