/*
 * Multiplies the channels by 1.15, 0.9 and 0.75; mid grey 0.5 becomes (0.575, 0.45, 0.375).
 */
package com.torrorex.photo.image.filter.effect;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * GpuMagicType Gpumagic_SUNSET: deep orange and red.
 */
public class FilterEffect03 extends GPUImageFilter {

    public FilterEffect03(Context context) {
        super(NO_FILTER_VERTEX_SHADER, LookShader.colour("rgb = rgb * vec3(1.15, 0.9, 0.75);"));
    }
}
