/*
 * Hands ColorMatrixFilter 1.0 and a fully mixed matrix whose colour rows each carry 0.04 in the
 * fourth column; context is unused.
 */
package com.torrorex.photo.camera.filter;

import android.content.Context;

/*拿铁: creamy brown*/
public class LatteFilter extends ColorMatrixFilter {

    public LatteFilter(Context context) {
        super(1.0f, new float[]{
                0.757f, 0.308f, 0.076f, 0.04f,
                0.14f, 0.874f, 0.067f, 0.04f,
                0.109f, 0.214f, 0.652f, 0.04f,
                0.0f, 0.0f, 0.0f, 1.0f
        });
    }
}
