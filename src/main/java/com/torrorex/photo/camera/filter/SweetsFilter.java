/*
 * Hands ColorMatrixFilter a fixed 4×4 matrix at intensity 1.0 that raises red, green and blue on
 * the diagonal for a pastel look; the context goes unused.
 */
package com.torrorex.photo.camera.filter;

import android.content.Context;

/*甜品: bright pastel colours*/
public class SweetsFilter extends ColorMatrixFilter {

    public SweetsFilter(Context context) {
        super(1.0f, new float[]{
                1.14f, -0.12f, -0.02f, 0.06f,
                -0.06f, 1.08f, -0.02f, 0.03f,
                -0.06f, -0.12f, 1.18f, 0.05f,
                0.0f, 0.0f, 0.0f, 1.0f
        });
    }
}
