/*
 * Moves each channel 12% of the way to white: 0 becomes 0.12, 0.5 becomes 0.56, and 1 stays 1.
 */
package com.torrorex.photo.image.filter.effect;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * GpuMagicType Gpumagic_BEAUTY: lightened, soft skin.
 */
public class FilterEffect06 extends GPUImageFilter {

    public FilterEffect06(Context context) {
        super(NO_FILTER_VERTEX_SHADER, LookShader.colour("rgb = rgb + (1.0 - rgb) * 0.12;"));
    }
}
