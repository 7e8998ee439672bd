/*
 * Scales red by 0.9 and blue by 1.15 and leaves green as it is; blue above about 0.87 clips at 1
 * in the final clamp.
 */
package com.torrorex.photo.image.filter.effect;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * GpuMagicType Gpumagic_COOL: cold blue cast.
 */
public class FilterEffect18 extends GPUImageFilter {

    public FilterEffect18(Context context) {
        super(NO_FILTER_VERTEX_SHADER, LookShader.colour("rgb = rgb * vec3(0.9, 1.0, 1.15);"));
    }
}
