/*
 * Hands ColorMatrixFilter 1.0 and a diagonal matrix scaling every channel by 0.85, with
 * fourth-column values 0.15, 0.15, 0.16.
 */
package com.torrorex.photo.camera.filter;

import android.content.Context;

/*美白: brighter, softer contrast*/
public class SkinWhitenFilter extends ColorMatrixFilter {

    public SkinWhitenFilter(Context context) {
        super(1.0f, new float[]{
                0.85f, 0.0f, 0.0f, 0.15f,
                0.0f, 0.85f, 0.0f, 0.15f,
                0.0f, 0.0f, 0.85f, 0.16f,
                0.0f, 0.0f, 0.0f, 1.0f
        });
    }
}
