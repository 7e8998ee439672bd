/*
 * Hands ColorMatrixFilter 1.0 and a diagonal matrix with gains 1.1, 1.02, 0.92, plus −0.01 in the
 * green row; context is unused.
 */
package com.torrorex.photo.camera.filter;

import android.content.Context;

/*健康: rosy skin*/
public class HealthyFilter extends ColorMatrixFilter {

    public HealthyFilter(Context context) {
        super(1.0f, new float[]{
                1.1f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.02f, 0.0f, -0.01f,
                0.0f, 0.0f, 0.92f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f
        });
    }
}
