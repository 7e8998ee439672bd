package com.torrorex.photo.image.filter.effect;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImage3x3TextureSamplingFilter;

/**
 * GpuMagicType Gpumagic_CRAYON: posterized colours with dark strokes on the edges.
 */
public class FilterEffect21 extends GPUImage3x3TextureSamplingFilter {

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
            "    lowp vec3 rgb = floor(c.rgb * 6.0 + 0.5) / 6.0 * (1.0 - edge * 0.8);\n" +
            "    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);\n" +
            "}";

    public FilterEffect21(Context context) {
        super(FRAGMENT_SHADER);
    }
}
