/*
 * Turns each pixel fully sepia through LookShader, then scales by 0.9 and adds 0.05, so black
 * becomes 0.05 in every channel.
 */
package com.torrorex.photo.image.filter.effect;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * GpuMagicType Gpumagic_NOSTALGIA: faded full sepia.
 */
public class FilterEffect14 extends GPUImageFilter {

    public FilterEffect14(Context context) {
        super(NO_FILTER_VERTEX_SHADER, LookShader.colour("rgb = sepia(rgb) * 0.9 + 0.05;"));
    }
}
