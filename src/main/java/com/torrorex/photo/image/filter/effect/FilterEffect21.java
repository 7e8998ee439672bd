/*
 * Rounds c.rgb*6 to seven levels per channel (0, 1/6 … 1), then darkens by up to 80% where the
 * Sobel edge is strong; edge 1 keeps 20%.
 */
package com.torrorex.photo.image.filter.effect;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImage3x3TextureSamplingFilter;

/**
 * GpuMagicType Gpumagic_CRAYON: posterized colours with dark strokes on the edges.
 */
public class FilterEffect21 extends GPUImage3x3TextureSamplingFilter {

    public FilterEffect21(Context context) {
        super(LookShader.edge("lowp vec3 rgb = floor(c.rgb * 6.0 + 0.5) / 6.0 * (1.0 - edge * 0.8);"));
    }
}
