/*
 * Pulls each colour 30% toward its dot with W, tints it slightly blue, then adds 0.08 to lighten
 * everything.
 */
package com.torrorex.photo.image.filter.effect;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * GpuMagicType Gpumagic_WHITECAT: bright, cool and pale.
 */
public class FilterEffect04 extends GPUImageFilter {

    public FilterEffect04(Context context) {
        super(NO_FILTER_VERTEX_SHADER, LookShader.colour("rgb = mix(rgb, vec3(dot(rgb, W)), 0.3) * vec3(0.98, 1.0, 1.05) + 0.08;"));
    }
}
