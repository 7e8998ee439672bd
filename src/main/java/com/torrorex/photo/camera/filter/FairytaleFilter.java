/*
 * Hands ColorMatrixFilter 1.0 and a diagonal matrix scaling each channel by 0.85, with
 * fourth-column values 0.165, 0.158, 0.18; context is unused.
 */
package com.torrorex.photo.camera.filter;

import android.content.Context;

/*童话: soft, pale lavender*/
public class FairytaleFilter extends ColorMatrixFilter {

    public FairytaleFilter(Context context) {
        super(1.0f, new float[]{
                0.85f, 0.0f, 0.0f, 0.165f,
                0.0f, 0.85f, 0.0f, 0.158f,
                0.0f, 0.0f, 0.85f, 0.18f,
                0.0f, 0.0f, 0.0f, 1.0f
        });
    }
}
