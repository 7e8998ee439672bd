/*
 * Mixes 35% of the sepia colour into each pixel, then scales by 0.9 and adds 0.06, which lifts
 * black to 0.06.
 */
package com.torrorex.photo.image.filter.effect;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * GpuMagicType Gpumagic_LATTE: soft coffee brown.
 */
public class FilterEffect16 extends GPUImageFilter {

    public FilterEffect16(Context context) {
        super(NO_FILTER_VERTEX_SHADER, LookShader.colour("rgb = mix(rgb, sepia(rgb), 0.35) * 0.9 + 0.06;"));
    }
}
