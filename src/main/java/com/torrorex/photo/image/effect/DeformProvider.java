package com.torrorex.photo.image.effect;

import android.content.Context;

import com.torrorex.photo.image.impl.DeformProcessorImpl;

public class DeformProvider {

    /**
     * The returned processor is already initialized; the caller must call release when done.
     */
    public static DeformProcessor createDeform(Context context) {
        DeformProcessor deformProcessor = new DeformProcessorImpl();
        deformProcessor.init(context);
        return deformProcessor;
    }
}
