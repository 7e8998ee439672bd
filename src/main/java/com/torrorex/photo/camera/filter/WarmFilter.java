/*
 * Hands ColorMatrixFilter a fixed matrix at intensity 1.0 that scales red by 1.1 and blue by 0.85
 * for a warmer cast; the context goes unused.
 */
package com.torrorex.photo.camera.filter;

import android.content.Context;

/*暖暖: warm*/
public class WarmFilter extends ColorMatrixFilter {

    public WarmFilter(Context context) {
        super(1.0f, new float[]{
                1.1f, 0.0f, 0.0f, 0.02f,
                0.0f, 1.0f, 0.0f, 0.01f,
                0.0f, 0.0f, 0.85f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f
        });
    }
}
