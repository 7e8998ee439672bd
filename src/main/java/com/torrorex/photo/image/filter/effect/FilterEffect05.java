/*
 * Stretches contrast by 1.25 around 0.5 and re-centres it at 0.42, so 0.5 becomes 0.42 and 0.9
 * becomes 0.92.
 */
package com.torrorex.photo.image.filter.effect;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * GpuMagicType Gpumagic_BLACKCAT: dark and contrasty.
 */
public class FilterEffect05 extends GPUImageFilter {

    public FilterEffect05(Context context) {
        super(NO_FILTER_VERTEX_SHADER, LookShader.colour("rgb = (rgb - 0.5) * 1.25 + 0.42;"));
    }
}
