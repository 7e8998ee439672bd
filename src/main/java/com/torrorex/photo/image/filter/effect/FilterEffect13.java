/*
 * Moves each colour 60% of the way to sepia(rgb), keeping 40% of the original; the context is
 * unused.
 */
package com.torrorex.photo.image.filter.effect;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * GpuMagicType Gpumagic_ANTIQUE: partly sepia.
 */
public class FilterEffect13 extends GPUImageFilter {

    public FilterEffect13(Context context) {
        super(NO_FILTER_VERTEX_SHADER, LookShader.colour("rgb = mix(rgb, sepia(rgb), 0.6);"));
    }
}
