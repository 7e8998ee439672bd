/*
 * Flattens contrast around mid-grey by 0.85 and shifts everything up 0.05, so black becomes 0.125
 * and white 0.975.
 */
package com.torrorex.photo.image.filter.effect;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * GpuMagicType Gpumagic_TENDER: low contrast and light.
 */
public class FilterEffect17 extends GPUImageFilter {

    public FilterEffect17(Context context) {
        super(NO_FILTER_VERTEX_SHADER, LookShader.colour("rgb = (rgb - 0.5) * 0.85 + 0.55;"));
    }
}
