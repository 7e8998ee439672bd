/*
 * Hands ColorMatrixFilter a fixed matrix at intensity 1.0 whose diagonal sits below 1, with small
 * positive cross and last-column terms; the context goes unused.
 */
package com.torrorex.photo.camera.filter;

import android.content.Context;

/*温柔: soft and warm*/
public class TenderFilter extends ColorMatrixFilter {

    public TenderFilter(Context context) {
        super(1.0f, new float[]{
                0.85f, 0.05f, 0.0f, 0.1f,
                0.03f, 0.85f, 0.02f, 0.08f,
                0.0f, 0.05f, 0.8f, 0.08f,
                0.0f, 0.0f, 0.0f, 1.0f
        });
    }
}
