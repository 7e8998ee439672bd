/*
 * Hands ColorMatrixFilter 1.0 and a fixed matrix whose blue row has only a 0.8 weight and no
 * fourth-column value; context is unused.
 */
package com.torrorex.photo.camera.filter;

import android.content.Context;

/*美满: warm yellow-brown*/
public class KevinFilter extends ColorMatrixFilter {

    public KevinFilter(Context context) {
        super(1.0f, new float[]{
                1.05f, 0.05f, 0.0f, 0.03f,
                0.0f, 1.0f, 0.05f, 0.02f,
                0.0f, 0.0f, 0.8f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f
        });
    }
}
