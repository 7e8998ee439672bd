/*
 * Mixing from grey past the colour with a factor of 1.2 raises saturation by 20%; red then gains
 * 5% and blue loses 5%.
 */
package com.torrorex.photo.image.filter.effect;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * GpuMagicType Gpumagic_HEALTHY: warm and saturated.
 */
public class FilterEffect08 extends GPUImageFilter {

    public FilterEffect08(Context context) {
        super(NO_FILTER_VERTEX_SHADER, LookShader.colour("rgb = mix(vec3(dot(rgb, W)), rgb, 1.2) * vec3(1.05, 1.0, 0.95);"));
    }
}
