/*
 * Hands ColorMatrixFilter 1.0 and a diagonal matrix with gains 0.9, 1.0, 1.1 and fourth-column
 * values 0.02, 0.03, 0.08; context is unused.
 */
package com.torrorex.photo.camera.filter;

import android.content.Context;

/*冷雾: blue cast, lifted shadows*/
public class CoolFilter extends ColorMatrixFilter {

    public CoolFilter(Context context) {
        super(1.0f, new float[]{
                0.9f, 0.0f, 0.0f, 0.02f,
                0.0f, 1.0f, 0.0f, 0.03f,
                0.0f, 0.0f, 1.1f, 0.08f,
                0.0f, 0.0f, 0.0f, 1.0f
        });
    }
}
