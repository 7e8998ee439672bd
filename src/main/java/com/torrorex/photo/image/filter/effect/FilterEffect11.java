/*
 * Blends each colour 20% toward (1.0, 0.75, 0.85), then adds 0.05; black becomes (0.25, 0.2,
 * 0.22).
 */
package com.torrorex.photo.image.filter.effect;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * GpuMagicType Gpumagic_SAKURA: bright cherry-blossom pink.
 */
public class FilterEffect11 extends GPUImageFilter {

    public FilterEffect11(Context context) {
        super(NO_FILTER_VERTEX_SHADER, LookShader.colour("rgb = mix(rgb, vec3(1.0, 0.75, 0.85), 0.2) + 0.05;"));
    }
}
