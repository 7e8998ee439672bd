/*
 * Declares a processor with init and release around process, which takes src and dst bitmaps, a
 * BaseProcess.BlendMode and a mask flag.
 */
package com.torrorex.photo.image.effect;

import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.image.BaseProcess;

public interface EffectProcessor {

    boolean init(Context context);

    int process(Bitmap src, Bitmap dst, BaseProcess.BlendMode type, boolean bUseMask);

    void release();
}
