/*
 * Draws grey 1 - 1.5×edge from the Sobel edge strength, so flat areas are white and any edge of
 * 2/3 or more turns black after the clamp.
 */
package com.torrorex.photo.image.filter.effect;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImage3x3TextureSamplingFilter;

/**
 * GpuMagicType Gpumagic_SKETCH: pencil lines on white from the grey edges.
 */
public class FilterEffect22 extends GPUImage3x3TextureSamplingFilter {

    public FilterEffect22(Context context) {
        super(LookShader.edge("lowp vec3 rgb = vec3(1.0 - edge * 1.5);"));
    }
}
