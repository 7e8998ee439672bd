/*
 * Raises red by 8% and cuts green by 5%, then adds 0.03; mid grey 0.5 becomes (0.57, 0.505, 0.53).
 */
package com.torrorex.photo.image.filter.effect;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * GpuMagicType Gpumagic_ROMANCE: soft pink-red.
 */
public class FilterEffect10 extends GPUImageFilter {

    public FilterEffect10(Context context) {
        super(NO_FILTER_VERTEX_SHADER, LookShader.colour("rgb = rgb * vec3(1.08, 0.95, 1.0) + 0.03;"));
    }
}
