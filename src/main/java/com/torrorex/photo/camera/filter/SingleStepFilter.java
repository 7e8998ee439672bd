/*
 * Only forwards the vertex and fragment shader sources to GlFilter, adding no state or behaviour
 * of its own.
 */
package com.torrorex.photo.camera.filter;

/**
 * Base of the filters that sample their neighbours one texel step (singleStepOffset) apart; the
 * subclass sets the step when the output size changes.
 */
public class SingleStepFilter extends GlFilter {

    public SingleStepFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }
}
