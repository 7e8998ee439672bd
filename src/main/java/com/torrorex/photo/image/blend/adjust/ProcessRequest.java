/*
 * Holds one recorded processing call so it can be replayed later. It stores the operation type,
 * count, pixel and parameter arrays, which inputs are required, the mask and adjust paths, the
 * queue's type and index at record time, the scale type and an optional resize step. The arrays
 * are stored by reference, so any change to them shows in the request, including the changes made
 * by applyResize.
 */
package com.torrorex.photo.image.blend.adjust;

import com.torrorex.photo.image.OperationUtils.OperationType;
import com.torrorex.photo.image.OperationUtils.ScaleType;
import com.torrorex.photo.image.effect.FilterChain;

public class ProcessRequest {
    /**
     * Package-private; TaskProcessor reads it from within this package.
     */
    OperationType channel;
    /**
     * Holds the count passed to enqueue, not the request's position in the queue.
     */
    public int index;
    public int[] pixels ;
    public float[] params ;
    public boolean requireSrc;
    public boolean requireDest;
    public boolean requireAdjust;
    public boolean threeInputs;
    public String maskPath = "";
    public String adjustPath = "";
    public int threadIndex;
    public int type;
    public ScaleType scaleType;
    public FilterChain resizer;
    public ProcessRequest(
            OperationType channel,
            int index,
            int[] pixels,
            float[] params,
            boolean requireSrc,
            boolean requireDest,
            boolean requireAdjust,
            boolean threeInputs,
            String maskPath,
            int type,
            int threadIndex,
            String adjustPath,
            ScaleType scaleType,
            FilterChain filterChain) {
        this.channel = channel;
        this.index = index;
        this.pixels = pixels;
        this.params = params;
        this.requireSrc = requireSrc;
        this.requireDest = requireDest;
        this.requireAdjust = requireAdjust;
        this.threeInputs = threeInputs;
        this.threadIndex = threadIndex;
        this.type = type;
        this.maskPath = maskPath;
        this.adjustPath = adjustPath;
        this.scaleType = scaleType;
        this.resizer = filterChain;
    }

    /**
     * Rewrites pixels and params in place for the given size, so a second call acts on arrays that
     * are already rewritten. Does nothing without a resizer.
     */
    public void applyResize(int width, int height) {
        if (resizer != null) {
            resizer.applyWithParams(width, height, pixels, params);
        }
    }
}
