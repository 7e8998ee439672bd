/*
 * Scales red by 1.1, green by 1.02 and blue by 0.9; mid grey 0.5 becomes (0.55, 0.51, 0.45).
 */
package com.torrorex.photo.image.filter.effect;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * GpuMagicType Gpumagic_WARM: warm yellow-orange cast.
 */
public class FilterEffect12 extends GPUImageFilter {

    public FilterEffect12(Context context) {
        super(NO_FILTER_VERTEX_SHADER, LookShader.colour("rgb = rgb * vec3(1.1, 1.02, 0.9);"));
    }
}
