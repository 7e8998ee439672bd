/*
 * Keeps 70% of each pixel's saturation by mixing it with its W luma grey, then scales red by 0.95
 * and blue by 1.08.
 */
package com.torrorex.photo.image.filter.effect;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * GpuMagicType Gpumagic_CALM: muted and cool blue.
 */
public class FilterEffect15 extends GPUImageFilter {

    public FilterEffect15(Context context) {
        super(NO_FILTER_VERTEX_SHADER, LookShader.colour("rgb = mix(vec3(dot(rgb, W)), rgb, 0.7) * vec3(0.95, 1.0, 1.08);"));
    }
}
