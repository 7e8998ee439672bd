/*
 * Hands ColorMatrixFilter 1.0 and a fixed matrix with diagonal gains 1.3, 1.3, 1.35 and
 * fourth-column values near −0.2; context is unused.
 */
package com.torrorex.photo.camera.filter;

import android.content.Context;

/*黑猫: dark, hard contrast, a little cool*/
public class BlackCatFilter extends ColorMatrixFilter {

    public BlackCatFilter(Context context) {
        super(1.0f, new float[]{
                1.3f, 0.0f, 0.0f, -0.2f,
                0.0f, 1.3f, 0.0f, -0.2f,
                0.0f, 0.0f, 1.35f, -0.18f,
                0.0f, 0.0f, 0.0f, 1.0f
        });
    }
}
