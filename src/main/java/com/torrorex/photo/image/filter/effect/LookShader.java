/*
 * Assembles GLSL fragment shader source by splicing one caller statement between a shared prelude
 * and a shared ending. HEAD supplies the texture varyings, the W luma weights and sepia(), which
 * any statement may use. TAIL clamps rgb to 0..1 and keeps the input alpha, so a statement only
 * has to leave its result in rgb. The statement is inserted verbatim, so it must be valid GLSL
 * ending in a semicolon.
 */
package com.torrorex.photo.image.filter.effect;

/**
 * Fragment shaders of the FilterEffect looks: a colour line over each pixel, or a line that also
 * uses the Sobel edge strength of the grey image around it (for GPUImage3x3TextureSamplingFilter).
 */
final class LookShader {

    /**
     * Placed before main in both builders. W holds the Rec. 601 luma weights. Each sepia() row
     * sums above 1 (red 1.351), so bright input can exceed 1 until TAIL clamps it.
     */
    private static final String HEAD = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "const lowp vec3 W = vec3(0.299, 0.587, 0.114);\n" +
            "lowp vec3 sepia(lowp vec3 c) {\n" +
            "    return vec3(dot(c, vec3(0.393, 0.769, 0.189)), dot(c, vec3(0.349, 0.686, 0.168)), dot(c, vec3(0.272, 0.534, 0.131)));\n" +
            "}\n";

    /**
     * Closes main and reads rgb and c.a; both builders declare c, and between them rgb is always
     * declared before TAIL.
     */
    private static final String TAIL = "" +
            "    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);\n" +
            "}";

    private LookShader() {
    }

    /**
     * rgb starts as the pixel's colour; the line changes it.
     */
    static String colour(String line) {
        // rgb is already declared here, so the line must assign it, not redeclare it.
        return HEAD +
                "void main() {\n" +
                "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    lowp vec3 rgb = c.rgb;\n" +
                "    " + line + "\n" +
                TAIL;
    }

    /**
     * The line sets rgb from c, the pixel, and edge, 0 (flat) to 1 (strong edge).
     */
    static String edge(String line) {
        // Unlike colour, this builder declares no rgb, so the line must declare it. The eight
        // neighbour varyings must match the vertex shader this source is paired with. h and v are
        // Sobel sums of the grey values with side neighbours weighted 2. Their length is clamped
        // to 1, so a black-to-white step across the column gives h = 4 and edge 1.
        return "" +
                "varying highp vec2 leftTextureCoordinate;\n" +
                "varying highp vec2 rightTextureCoordinate;\n" +
                "varying highp vec2 topTextureCoordinate;\n" +
                "varying highp vec2 topLeftTextureCoordinate;\n" +
                "varying highp vec2 topRightTextureCoordinate;\n" +
                "varying highp vec2 bottomTextureCoordinate;\n" +
                "varying highp vec2 bottomLeftTextureCoordinate;\n" +
                "varying highp vec2 bottomRightTextureCoordinate;\n" +
                HEAD +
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
                "    " + line + "\n" +
                TAIL;
    }
}
