/*
 * Accepts every effect and hands both hooks straight to BitmapEngine with the configured mode,
 * options and extraPath, so BaseOperation's file and bitmap flows run unchanged around it; sValues
 * is not forwarded.
 */
package com.torrorex.photo.image.edit;

import android.graphics.Bitmap;

import com.torrorex.photo.image.BitmapEngine;

public class BitmapEngineOperation extends BaseOperation {
    @Override
    protected boolean isSupported(int effect) {
        return true;
    }

    @Override
    protected int processBitmapPair(Bitmap src, Bitmap dst, int[] nValues, float[] fValues, String[] sValues, int effect, boolean bTransfer) {
        return BitmapEngine.runTwoBitmap(src, dst, nValues, fValues, this.mode, effect, bTransfer, options, extraPath);
    }

    @Override
    protected int processBitmapTriple(Bitmap src, Bitmap dst, Bitmap msk, int[] nValues, float[] fValues, String[] sValues, int effect, boolean bTransfer) {
        return BitmapEngine.runThreeBitmap(src, dst, msk, nValues, fValues, this.mode, effect, bTransfer, options, extraPath);
    }
}
