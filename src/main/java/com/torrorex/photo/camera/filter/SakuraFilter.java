/*
 * Hands ColorMatrixFilter 1.0 and a diagonal matrix with gains 1.0, 0.92, 0.95 and fourth-column
 * values 0.1, 0.06, 0.09.
 */
package com.torrorex.photo.camera.filter;

import android.content.Context;

/*樱花: light pink, bright*/
public class SakuraFilter extends ColorMatrixFilter {

    public SakuraFilter(Context context) {
        super(1.0f, new float[]{
                1.0f, 0.0f, 0.0f, 0.1f,
                0.0f, 0.92f, 0.0f, 0.06f,
                0.0f, 0.0f, 0.95f, 0.09f,
                0.0f, 0.0f, 0.0f, 1.0f
        });
    }
}
