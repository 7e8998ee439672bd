/*
 * Recolors each pixel by multiplying its RGBA by a 4x4 matrix and blending the result with the
 * original by an intensity weight. The constructor stores both values, createPrograms looks up
 * their uniform locations, and onInit uploads them. The setters keep the fields and the uniforms
 * in step.
 */
package com.torrorex.photo.camera.filter;

import android.opengl.GLES20;

/*颜色矩阵过滤*/
public class ColorMatrixFilter extends GlFilter {
    /**
     * An intensity of 1 gives the full matrix result and 0 the untouched color; 0.5 averages the
     * two.
     */
    public static final String FRAGMENT_SHADER = "" +
            "precision mediump float;" +
            "varying vec2 textureCoordinate;\n" +
            "uniform lowp mat4 colorMatrix;\n" +
            "uniform lowp float intensity;\n" +
            "void main() {" +
            "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp vec4 outputColor = textureColor * colorMatrix;\n" +
            "    gl_FragColor = (intensity * outputColor) + ((1.0 - intensity) * textureColor);\n" +
            "}";

    private float[] colorMatrix;
    private float intensity;

    private int colorMatrixLocation;
    private int intensityLocation;

    /**
     * Identity matrix at full intensity, so colors pass through unchanged until another matrix is
     * set.
     */
    public ColorMatrixFilter() {
        this(1.0f, new float[]{
                1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f
        });
    }
    public ColorMatrixFilter(float intensity, float[] colorMatrix) {
        super("attribute vec4 vPosition;attribute vec2 inputTextureCoordinate;varying vec2 textureCoordinate;void main(){gl_Position = vPosition;textureCoordinate = inputTextureCoordinate;}",FRAGMENT_SHADER);
        this.intensity = intensity;
        // Keeps the caller's array itself, so later edits to it are seen at the next upload.
        this.colorMatrix = colorMatrix;
    }

    @Override
    public void createPrograms() {
        super.createPrograms();

        colorMatrixLocation = GLES20.glGetUniformLocation(getOutputWidth(), "colorMatrix");
        intensityLocation = GLES20.glGetUniformLocation(getOutputWidth(), "intensity");
    }

    @Override
    public void onInit() {
        super.onInit();
        setIntensity(intensity);
        setColorMatrix(colorMatrix);
    }

    public void setIntensity(final float intensity) {
        this.intensity = intensity;
        setUniformFloat(intensityLocation, this.intensity);
    }

    public void setColorMatrix(final float[] colorMatrix) {
        // Expects sixteen values, one for each entry of the shader's mat4.
        this.colorMatrix = colorMatrix;
        setUniformMat4(colorMatrixLocation, this.colorMatrix);
    }
}
