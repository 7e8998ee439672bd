/*
 * A log curve that keeps 0 at 0 and 1 at 1 while lifting the darks: 0.5 becomes log(2.5)/log(4),
 * about 0.66.
 */
package com.torrorex.photo.image.filter.effect;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * GpuMagicType Gpumagic_SKINWHITEN: whitened along a log curve.
 */
public class FilterEffect07 extends GPUImageFilter {

    public FilterEffect07(Context context) {
        super(NO_FILTER_VERTEX_SHADER, LookShader.colour("rgb = log(rgb * 3.0 + 1.0) / log(4.0);"));
    }
}
