/*
 * Reads the context's DisplayMetrics on every call and converts between dp and pixels by the
 * density factor, rounding to the nearest pixel; density 2.75 turns 10 dp into 28 px.
 */
package com.torrorex.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    private static DisplayMetrics getMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getMetrics(context).heightPixels;
    }

    /**
     * Pixels of the whole screen, width times height.
     */
    public static long getScreenPixels(Context context) {
        // Casting to long before multiplying keeps large width and height products from
        // overflowing int.
        return (long) getScreenWidth(context) * getScreenHeight(context);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * getMetrics(context).density);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int pxToDp(Context context, float px) {
        return Math.round(px / getMetrics(context).density);
    }
}
