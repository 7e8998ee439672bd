/*
 * Blends each colour 15% toward (0.9, 0.85, 1.0), then adds 0.03; black becomes (0.165, 0.1575,
 * 0.18). The context is unused.
 */
package com.torrorex.photo.image.filter.effect;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * GpuMagicType Gpumagic_FAIRYTALE: a soft, dreamy pale blue-pink.
 */
public class FilterEffect01 extends GPUImageFilter {

    public FilterEffect01(Context context) {
        super(NO_FILTER_VERTEX_SHADER, LookShader.colour("rgb = mix(rgb, vec3(0.9, 0.85, 1.0), 0.15) + 0.03;"));
    }
}
