/*
 * Blends each pixel toward a set colour according to its distance from a centre point in texture
 * coordinates, using the shared vertex shader and its own fragment shader with four uniforms.
 * createPrograms stores the four uniform locations and onInit then writes the default values into
 * them. onInit therefore depends on createPrograms having run first, or it writes to locations
 * that were never looked up.
 */
package com.torrorex.photo.camera.filter;

import android.opengl.GLES20;

/*暗角: darkens towards vignetteColor from vignetteStart to vignetteEnd (distance from the centre)*/
public class VignetteFilter extends GlFilter {
    /**
     * smoothstep gives 0 closer than vignetteStart, 1 beyond vignetteEnd and an S-curve between;
     * mix moves rgb toward vignetteColor by that amount and keeps alpha. With the defaults a
     * corner at distance about 0.707 gets t = (0.707 - 0.3) / 0.45 ≈ 0.90 and an amount of about
     * 0.97, so it is almost fully darkened.
     */
    public static final String FRAGMENT_SHADER = "" +
            "precision mediump float;" +
            "varying vec2 textureCoordinate;\n" +
            "uniform lowp vec2 vignetteCenter;\n" +
            "uniform lowp vec3 vignetteColor;\n" +
            "uniform highp float vignetteStart;\n" +
            "uniform highp float vignetteEnd;\n" +
            "void main() {" +
            "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp float d = distance(textureCoordinate, vignetteCenter);\n" +
            "    lowp float amount = smoothstep(vignetteStart, vignetteEnd, d);\n" +
            "    gl_FragColor = vec4(mix(textureColor.rgb, vignetteColor, amount), textureColor.a);\n" +
            "}";

    private int centerLocation;
    private int colorLocation;
    private int startLocation;
    private int endLocation;

    public VignetteFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void createPrograms() {
        super.createPrograms();
        centerLocation = GLES20.glGetUniformLocation(getOutputWidth(), "vignetteCenter");
        colorLocation = GLES20.glGetUniformLocation(getOutputWidth(), "vignetteColor");
        startLocation = GLES20.glGetUniformLocation(getOutputWidth(), "vignetteStart");
        endLocation = GLES20.glGetUniformLocation(getOutputWidth(), "vignetteEnd");
    }

    /**
     * Defaults are the texture centre, black, and a fade from 0.3 to 0.75; they are written after
     * super.onInit() so that step's setup comes first.
     */
    @Override
    public void onInit() {
        super.onInit();
        setUniformVec2(centerLocation, new float[]{0.5f, 0.5f});
        setUniformVec3(colorLocation, new float[]{0.0f, 0.0f, 0.0f});
        setUniformFloat(startLocation, 0.3f);
        setUniformFloat(endLocation, 0.75f);
    }
}
