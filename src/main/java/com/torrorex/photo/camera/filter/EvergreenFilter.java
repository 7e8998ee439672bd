/*
 * Hands ColorMatrixFilter 1.0 and a fixed matrix whose colour rows sum to 0.95, 1.15 and 0.9, with
 * green weighted highest; context is unused.
 */
package com.torrorex.photo.camera.filter;

import android.content.Context;

/*常青: fresh green*/
public class EvergreenFilter extends ColorMatrixFilter {

    public EvergreenFilter(Context context) {
        super(1.0f, new float[]{
                0.9f, 0.05f, 0.0f, 0.0f,
                0.05f, 1.1f, 0.0f, 0.02f,
                0.0f, 0.05f, 0.85f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f
        });
    }
}
