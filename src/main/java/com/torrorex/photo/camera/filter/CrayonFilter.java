/*
 * Hands ColorMatrixFilter 1.0 and a matrix with large diagonal and negative off-diagonal weights;
 * each colour row still sums to 1.0 and has 0.05 in its fourth column.
 */
package com.torrorex.photo.camera.filter;

import android.content.Context;

/*蜡笔: strong colours, lifted shadows*/
public class CrayonFilter extends ColorMatrixFilter {

    public CrayonFilter(Context context) {
        super(1.0f, new float[]{
                1.42f, -0.35f, -0.07f, 0.05f,
                -0.18f, 1.25f, -0.07f, 0.05f,
                -0.18f, -0.35f, 1.53f, 0.05f,
                0.0f, 0.0f, 0.0f, 1.0f
        });
    }
}
