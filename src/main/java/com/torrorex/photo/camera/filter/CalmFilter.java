/*
 * Hands ColorMatrixFilter 1.0 and a fixed matrix in which each colour row's three weights sum to
 * 1.0; the blue row has the largest fourth value.
 */
package com.torrorex.photo.camera.filter;

import android.content.Context;

/*平静: muted, slightly blue*/
public class CalmFilter extends ColorMatrixFilter {

    public CalmFilter(Context context) {
        super(1.0f, new float[]{
                0.79f, 0.18f, 0.03f, 0.0f,
                0.09f, 0.88f, 0.03f, 0.01f,
                0.09f, 0.18f, 0.73f, 0.06f,
                0.0f, 0.0f, 0.0f, 1.0f
        });
    }
}
