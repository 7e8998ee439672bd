/*
 * Unlike the other matrix looks it takes no Context; it hands ColorMatrixFilter 1.0 and a matrix
 * with no fourth-column values.
 */
package com.torrorex.photo.camera.filter;

/*怀旧*/
public class SepiaFilter extends ColorMatrixFilter {

    public SepiaFilter() {
        super(1.0f, new float[]{
                0.393f, 0.769f, 0.189f, 0.0f,
                0.349f, 0.686f, 0.168f, 0.0f,
                0.272f, 0.534f, 0.131f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f
        });
    }
}
