package com.torrorex.photo.image.filter;

import android.content.Context;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Blurs along the direction given by {@link #setDelta(float, float)}, weighting 41 jittered samples.
 */
public class DirectionalBlurFilter extends GPUImageFilter {

    /**
     * Passes the full vec4 texture coordinate through unchanged. The fragment shader reads only
     * coord.xy.
     */
    private static final String vertexShader =
            "attribute vec4 position;\n" +
                    "attribute vec4 inputTextureCoordinate;\n" +
                    "varying vec4 coord;\r\n" +
                    "\r\n" +
                    "void main() {\r\n" +
                    "  coord =inputTextureCoordinate;\r\n" +
                    "  gl_Position =  position;\r\n" +
                    "}\n";

    /**
     * Takes 41 taps, t = -20..20. The weight falls linearly from the centre, so a tap at percent
     * 0.5 weighs 0.5. Dividing by total keeps overall brightness unchanged.
     */
    private static final String fragmentShader =
            "varying vec4 coord;\n" +
                    "\n" +
                    "uniform sampler2D texture;\n" +
                    "uniform vec2 delta;\n" +
                    "\n" +
                    "float random(vec3 scale, float seed) {\n" +
                    "  /* use the fragment position for a di    fferent seed per-pixel */\n" +
                    "  return fract(sin(dot(gl_FragCoord.xyz + seed, scale)) * 43758.5453 + seed);\n" +
                    "}\n" +
                    "\n" +
                    "void main() {\n" +
                    "\n" +
                    "  vec4 color = vec4(0.0);\n" +
                    "  float total = 0.0;\n" +
                    "\n" +
                    "  /* randomize the lookup values to hide the fixed number of samples */\n" +
                    "  float offset = random(vec3(12.9898, 78.233, 151.7182), 0.0);\n" +
                    "\n" +
                    "  for (float t = -20.0; t <= 20.0; t++) {\n" +
                    "    float percent = (t + offset - 0.5) / 20.0;\n" +
                    "    float weight = 1.0 - abs(percent);\n" +
                    "    color += texture2D(texture, coord.xy + delta * percent) * weight;\n" +
                    "    total += weight;\n" +
                    "  }\n" +
                    "\n" +
                    "  gl_FragColor = color / total;\n" +
                    "}";

    /**
     * Holds -1 or a stale value until onInit runs, so setDelta sends the offset only once the
     * filter is initialized.
     */
    private int deltaLocation;
    /**
     * The offset last set; sent again each time the filter is initialized.
     */
    private float[] delta = {0f, 0f};

    public DirectionalBlurFilter(Context context) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Must come after super.onInit(), because getProgram() is only linked from that point.
        deltaLocation = GLES20.glGetUniformLocation(getProgram(), "delta");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setDelta(delta[0], delta[1]);
    }

    /**
     * @param dx x component of the blur offset, in texture coordinates.
     * @param dy y component of the blur offset, in texture coordinates.
     */
    public void setDelta(float dx, float dy) {
        // The delta is in texture units, where 1.0 spans the whole texture. For example (0.01, 0)
        // blurs about 1% of the width to each side.
        delta = new float[] {dx, dy};
        if (isInitialized()) {
            setFloatVec2(deltaLocation, delta);
        }
    }
}
