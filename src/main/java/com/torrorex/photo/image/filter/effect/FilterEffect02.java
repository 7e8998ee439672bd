/*
 * Scales red by 1.1 and blue by 0.85, then lifts red by 0.04 and green by 0.02; mid grey 0.5
 * becomes (0.59, 0.52, 0.425).
 */
package com.torrorex.photo.image.filter.effect;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * GpuMagicType Gpumagic_SUNRISE: warm orange morning light.
 */
public class FilterEffect02 extends GPUImageFilter {

    public FilterEffect02(Context context) {
        super(NO_FILTER_VERTEX_SHADER, LookShader.colour("rgb = rgb * vec3(1.1, 1.0, 0.85) + vec3(0.04, 0.02, 0.0);"));
    }
}
