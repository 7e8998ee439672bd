/*
 * Builds the blend2 DeformProcessor and calls init with the context before handing it back.
 */
package com.torrorex.photo.image.effect;

import android.content.Context;


public class DeformProvider {

    public static DeformProcessor createDeform(Context context) {
        DeformProcessor deformProcessor = new com.torrorex.photo.image.blend2.DeformProcessor();
        deformProcessor.init(context);
        return deformProcessor;
    }
}
