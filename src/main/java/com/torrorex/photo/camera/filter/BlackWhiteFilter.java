/*
 * Hands ColorMatrixFilter 1.0 and a matrix whose first three rows are equal, with weights 0.299,
 * 0.587 and 0.114 summing to 1; context is unused.
 */
package com.torrorex.photo.camera.filter;

import android.content.Context;

/*黑白: every channel gets the pixel's luma*/
public class BlackWhiteFilter extends ColorMatrixFilter {

    public BlackWhiteFilter(Context context) {
        super(1.0f, new float[]{
                0.299f, 0.587f, 0.114f, 0.0f,
                0.299f, 0.587f, 0.114f, 0.0f,
                0.299f, 0.587f, 0.114f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f
        });
    }
}
