/*
 * Hands ColorMatrixFilter the value 1.0 and a fixed matrix whose first three rows each mix all
 * three colour columns; context is unused.
 */
package com.torrorex.photo.camera.filter;

import android.content.Context;

/*怀旧: faded sepia*/
public class AntiqueFilter extends ColorMatrixFilter {

    public AntiqueFilter(Context context) {
        super(1.0f, new float[]{
                0.5f, 0.45f, 0.1f, 0.03f,
                0.35f, 0.55f, 0.1f, 0.02f,
                0.25f, 0.35f, 0.3f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f
        });
    }
}
