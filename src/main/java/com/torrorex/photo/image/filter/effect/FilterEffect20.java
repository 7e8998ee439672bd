/*
 * Keeps 90% of saturation by mixing with the W luma grey, then scales red by 0.85 and green by
 * 1.05 and leaves blue as it is.
 */
package com.torrorex.photo.image.filter.effect;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * GpuMagicType Gpumagic_EVERGREEN: muted teal-green.
 */
public class FilterEffect20 extends GPUImageFilter {

    public FilterEffect20(Context context) {
        super(NO_FILTER_VERTEX_SHADER, LookShader.colour("rgb = mix(vec3(dot(rgb, W)), rgb, 0.9) * vec3(0.85, 1.05, 1.0);"));
    }
}
