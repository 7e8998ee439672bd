/*
 * Raises contrast by 1.15 around mid-grey, then scales red by 1.1, green by 1.05 and blue by 0.85;
 * white ends as (1, 1, 0.914) after the clamp.
 */
package com.torrorex.photo.image.filter.effect;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * GpuMagicType Gpumagic_KEVIN: warm, yellowish and contrasty.
 */
public class FilterEffect23 extends GPUImageFilter {

    public FilterEffect23(Context context) {
        super(NO_FILTER_VERTEX_SHADER, LookShader.colour("rgb = ((rgb - 0.5) * 1.15 + 0.5) * vec3(1.1, 1.05, 0.85);"));
    }
}
