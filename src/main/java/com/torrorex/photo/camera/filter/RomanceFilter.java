/*
 * Hands ColorMatrixFilter 1.0 and a diagonal matrix with gains 1.05, 0.95, 1.0 and fourth-column
 * values 0.06, 0.02, 0.06.
 */
package com.torrorex.photo.camera.filter;

import android.content.Context;

/*浪漫: pink*/
public class RomanceFilter extends ColorMatrixFilter {

    public RomanceFilter(Context context) {
        super(1.0f, new float[]{
                1.05f, 0.0f, 0.0f, 0.06f,
                0.0f, 0.95f, 0.0f, 0.02f,
                0.0f, 0.0f, 1.0f, 0.06f,
                0.0f, 0.0f, 0.0f, 1.0f
        });
    }
}
