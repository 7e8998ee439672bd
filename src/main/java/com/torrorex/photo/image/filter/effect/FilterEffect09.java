/*
 * Blends each colour 12% toward (1.0, 0.8, 0.85), then adds 0.03; black becomes (0.15, 0.126,
 * 0.132).
 */
package com.torrorex.photo.image.filter.effect;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * GpuMagicType Gpumagic_SWEETS: light candy pink.
 */
public class FilterEffect09 extends GPUImageFilter {

    public FilterEffect09(Context context) {
        super(NO_FILTER_VERTEX_SHADER, LookShader.colour("rgb = mix(rgb, vec3(1.0, 0.8, 0.85), 0.12) + 0.03;"));
    }
}
