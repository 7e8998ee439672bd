/*
 * Hands ColorMatrixFilter 1.0 and a diagonal matrix with gains 1.1, 1.03, 0.85 and fourth-column
 * values 0.05, 0.03, 0.
 */
package com.torrorex.photo.camera.filter;

import android.content.Context;

/*日出: golden morning light*/
public class SunriseFilter extends ColorMatrixFilter {

    public SunriseFilter(Context context) {
        super(1.0f, new float[]{
                1.1f, 0.0f, 0.0f, 0.05f,
                0.0f, 1.03f, 0.0f, 0.03f,
                0.0f, 0.0f, 0.85f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f
        });
    }
}
