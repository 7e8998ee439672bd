/*
 * Hands ColorMatrixFilter 1.0 and a matrix with gains 1.15, 0.9, 0.7, and a 0.05 green weight in
 * the red row; context unused.
 */
package com.torrorex.photo.camera.filter;

import android.content.Context;

/*日落: orange-red, darker*/
public class SunsetFilter extends ColorMatrixFilter {

    public SunsetFilter(Context context) {
        super(1.0f, new float[]{
                1.15f, 0.05f, 0.0f, 0.0f,
                0.0f, 0.9f, 0.0f, -0.02f,
                0.0f, 0.0f, 0.7f, -0.02f,
                0.0f, 0.0f, 0.0f, 1.0f
        });
    }
}
