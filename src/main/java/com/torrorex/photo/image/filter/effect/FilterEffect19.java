/*
 * Scales green by 1.1 and red and blue down to 0.9 and 0.95; green above about 0.91 clips at 1 in
 * the final clamp.
 */
package com.torrorex.photo.image.filter.effect;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * GpuMagicType Gpumagic_EMERALD: green tint.
 */
public class FilterEffect19 extends GPUImageFilter {

    public FilterEffect19(Context context) {
        super(NO_FILTER_VERTEX_SHADER, LookShader.colour("rgb = rgb * vec3(0.9, 1.1, 0.95);"));
    }
}
