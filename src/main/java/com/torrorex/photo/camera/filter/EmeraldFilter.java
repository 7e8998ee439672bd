/*
 * Hands ColorMatrixFilter 1.0 and a fixed matrix whose colour rows sum to 0.95, 1.15 and 1.05, so
 * green gets the most weight; context is unused.
 */
package com.torrorex.photo.camera.filter;

import android.content.Context;

/*翡翠: green-cyan*/
public class EmeraldFilter extends ColorMatrixFilter {

    public EmeraldFilter(Context context) {
        super(1.0f, new float[]{
                0.85f, 0.1f, 0.0f, 0.0f,
                0.05f, 1.05f, 0.05f, 0.03f,
                0.0f, 0.15f, 0.9f, 0.02f,
                0.0f, 0.0f, 0.0f, 1.0f
        });
    }
}
