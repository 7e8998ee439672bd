/*
 * Hands ColorMatrixFilter 1.0 and a matrix whose colour rows sum to 0.95, 0.95, 0.85, with fourth
 * values 0.06, 0.05, 0.04.
 */
package com.torrorex.photo.camera.filter;

import android.content.Context;

/*复古: faded, yellowed, muted*/
public class NostalgiaFilter extends ColorMatrixFilter {

    public NostalgiaFilter(Context context) {
        super(1.0f, new float[]{
                0.7f, 0.2f, 0.05f, 0.06f,
                0.15f, 0.75f, 0.05f, 0.05f,
                0.1f, 0.2f, 0.55f, 0.04f,
                0.0f, 0.0f, 0.0f, 1.0f
        });
    }
}
