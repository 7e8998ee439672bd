package com.torrorex.sdkguide;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

/**
 * Stand-in for the native style-transfer engine (libbtowsai), which can't be had here: a transfer
 * changes nothing and fails (-1), so StyleTransfer hands back its input image.
 */
public class StylizeClassifier {

    public static int transferBitmapEx(AssetManager assets, byte[] style, int length, Bitmap bitmap) {
        return -1;
    }

    public static int transferBitmapNew(AssetManager assets, String file, Bitmap bitmap, int[] pixels, int[] size) {
        return -1;
    }
}
