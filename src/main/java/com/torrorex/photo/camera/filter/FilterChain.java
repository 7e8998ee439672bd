/*
 * Assembles one fragment shader from text snippets. HEAD declares every uniform and reads the
 * pixel, each chosen step adds one line that rewrites rgb, and TAIL clamps and writes the result.
 * addFilter calls must come before createPrograms, which builds and compiles the source and looks
 * up the uniforms; onInit then sends the Params values. Uniforms of steps that were not added stay
 * declared but unused.
 */
package com.torrorex.photo.camera.filter;

import android.content.Context;
import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A look made of named steps applied one after another to each pixel, in the order they are
 * added. The steps are joined into one fragment shader, so the chain draws in a single pass; the
 * values the steps use come from its Params.
 */
public class FilterChain extends GlFilter {
    private static final String HEAD = "" +
            "precision mediump float;" +
            "varying vec2 textureCoordinate;\n" +
            "uniform float brightness;\n" +
            "uniform float contrast;\n" +
            "uniform float saturation;\n" +
            "uniform vec3 tint;\n" +
            "uniform float fade;\n" +
            "uniform float vignette;\n" +
            "const vec3 W = vec3(0.299, 0.587, 0.114);\n" +
            "void main() {" +
            "    vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec3 rgb = textureColor.rgb;\n";
    /**
     * Clamping happens only here, so steps in between may leave 0..1, and the order of the steps
     * changes the result.
     */
    private static final String TAIL = "" +
            "    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), textureColor.a);\n" +
            "}";

    /**
     * The steps by name: each changes rgb, the colour so far.
     */
    private static final Map<String, String> STEPS = new HashMap<String, String>();

    static {
        STEPS.put("brightness", "rgb += brightness;");
        // Contrast pivots on 0.5. With contrast 1.2, 0.8 becomes 0.86 and 0.2 becomes 0.14.
        STEPS.put("contrast", "rgb = (rgb - 0.5) * contrast + 0.5;");
        // Mixes from the luma grey toward the colour: saturation 0 gives grey, and values above 1
        // push colours further from grey.
        STEPS.put("saturation", "rgb = mix(vec3(dot(rgb, W)), rgb, saturation);");
        STEPS.put("tint", "rgb *= tint;");
        STEPS.put("grayscale", "rgb = vec3(dot(rgb, W));");
        // Fade 0.1 maps 0 to 0.1 and keeps 1 at 1, so it lifts the blacks while white is
        // unchanged.
        STEPS.put("fade", "rgb = fade + rgb * (1.0 - fade);");
        // Darkening starts at distance 0.3 from the centre in texture coordinates and is full at
        // 0.75. A corner at distance about 0.707 gets smoothstep ≈ 0.97, so with vignette 0.5 it
        // is scaled by about 0.51.
        STEPS.put("vignette", "rgb *= 1.0 - vignette * smoothstep(0.3, 0.75, distance(textureCoordinate, vec2(0.5)));");
    }

    /**
     * Values of the steps: brightness is added, contrast and saturation scale (1 = unchanged),
     * tint multiplies r, g, b, fade lifts the blacks (0..1), vignette darkens the corners (0..1).
     */
    public static class Params {
        final float brightness;
        final float contrast;
        final float saturation;
        /**
         * Holds the caller's own array; the constructor makes no copy.
         */
        final float[] tint;
        final float fade;
        final float vignette;

        public Params(float brightness, float contrast, float saturation, float[] tint, float fade, float vignette) {
            this.brightness = brightness;
            this.contrast = contrast;
            this.saturation = saturation;
            this.tint = tint;
            this.fade = fade;
            this.vignette = vignette;
        }
    }

    private final Params params;
    private final List<String> steps = new ArrayList<String>();

    private int brightnessLocation;
    private int contrastLocation;
    private int saturationLocation;
    private int tintLocation;
    private int fadeLocation;
    private int vignetteLocation;

    /**
     * The context argument is not used.
     */
    public FilterChain(Context context, Params params) {
        this.params = params;
    }

    /**
     * Appends the step of this name; an unknown name throws IllegalArgumentException.
     */
    public void addFilter(String name) {
        // Unknown names fail here at setup rather than when the shader is built. The same name may
        // be added twice, and then its line runs twice.
        if (!STEPS.containsKey(name)) {
            throw new IllegalArgumentException("no filter step " + name);
        }
        steps.add(name);
    }

    /**
     * Steps appear in insertion order, each on its own line after HEAD.
     */
    String buildFragmentShader() {
        StringBuilder shader = new StringBuilder(HEAD);
        for (String step : steps) {
            shader.append("    ").append(STEPS.get(step)).append('\n');
        }
        return shader.append(TAIL).toString();
    }

    @Override
    public void createPrograms() {
        // The source must be set before super.createPrograms compiles it, so steps added after
        // this call never reach the shader.
        setFragmentShader(buildFragmentShader());
        super.createPrograms();
        brightnessLocation = GLES20.glGetUniformLocation(getOutputWidth(), "brightness");
        contrastLocation = GLES20.glGetUniformLocation(getOutputWidth(), "contrast");
        saturationLocation = GLES20.glGetUniformLocation(getOutputWidth(), "saturation");
        tintLocation = GLES20.glGetUniformLocation(getOutputWidth(), "tint");
        fadeLocation = GLES20.glGetUniformLocation(getOutputWidth(), "fade");
        vignetteLocation = GLES20.glGetUniformLocation(getOutputWidth(), "vignette");
    }

    @Override
    public void onInit() {
        super.onInit();
        // Values are sent once, after createPrograms has found their locations. Params fields are
        // final, so a different look needs a new chain.
        setUniformFloat(brightnessLocation, params.brightness);
        setUniformFloat(contrastLocation, params.contrast);
        setUniformFloat(saturationLocation, params.saturation);
        setUniformVec3(tintLocation, params.tint);
        setUniformFloat(fadeLocation, params.fade);
        setUniformFloat(vignetteLocation, params.vignette);
    }
}
