/*
 * Hands ColorMatrixFilter a fixed matrix at intensity 1.0 that blends each channel with the other
 * two and adds small positive last-column terms; the context goes unused.
 */
package com.torrorex.photo.camera.filter;

import android.content.Context;

/*白猫: bright, pale, a little cool*/
public class WhiteCatFilter extends ColorMatrixFilter {

    public WhiteCatFilter(Context context) {
        super(1.0f, new float[]{
                0.77f, 0.17f, 0.03f, 0.08f,
                0.09f, 0.88f, 0.03f, 0.08f,
                0.09f, 0.18f, 0.77f, 0.09f,
                0.0f, 0.0f, 0.0f, 1.0f
        });
    }
}
