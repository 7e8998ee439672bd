package com.torrorex.photo.image.filter.effect;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImage3x3TextureSamplingFilter;

/**
 * GpuMagicType Gpumagic_SKETCH: pencil lines on white from the grey edges.
 */
public class FilterEffect22 extends GPUImage3x3TextureSamplingFilter {

    private static final String FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 leftTextureCoordinate;\n" +
            "varying highp vec2 rightTextureCoordinate;\n" +
            "varying highp vec2 topTextureCoordinate;\n" +
            "varying highp vec2 topLeftTextureCoordinate;\n" +
            "varying highp vec2 topRightTextureCoordinate;\n" +
            "varying highp vec2 bottomTextureCoordinate;\n" +
            "varying highp vec2 bottomLeftTextureCoordinate;\n" +
            "varying highp vec2 bottomRightTextureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "const lowp vec3 W = vec3(0.299, 0.587, 0.114);\n" +
            "lowp float gray(highp vec2 p) {\n" +
            "    return dot(texture2D(inputImageTexture, p).rgb, W);\n" +
            "}\n" +
            "void main() {\n" +
            "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp float h = gray(topRightTextureCoordinate) + 2.0 * gray(rightTextureCoordinate) + gray(bottomRightTextureCoordinate)\n" +
            "        - gray(topLeftTextureCoordinate) - 2.0 * gray(leftTextureCoordinate) - gray(bottomLeftTextureCoordinate);\n" +
            "    lowp float v = gray(bottomLeftTextureCoordinate) + 2.0 * gray(bottomTextureCoordinate) + gray(bottomRightTextureCoordinate)\n" +
            "        - gray(topLeftTextureCoordinate) - 2.0 * gray(topTextureCoordinate) - gray(topRightTextureCoordinate);\n" +
            "    lowp float edge = clamp(length(vec2(h, v)), 0.0, 1.0);\n" +
            "    lowp vec3 rgb = vec3(1.0 - edge * 1.5);\n" +
            "    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);\n" +
            "}";

    public FilterEffect22(Context context) {
        super(FRAGMENT_SHADER);
    }
}
