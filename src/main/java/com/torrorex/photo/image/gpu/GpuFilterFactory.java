/*
 * Turns each look's seven numbers into one 4x4 colour matrix and wraps it in a
 * GPUImageColorMatrixFilter; NONE gets a plain pass-through GPUImageFilter instead. The enum owns
 * the numbers and the matrix maths, and create only picks the filter. Because lookups go by
 * ordinal, a new look needs its constant in the same position as in GpuImageType.
 */
package com.torrorex.photo.image.gpu;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Builds the GPUImage filter for each Instagram-style look of OperationUtils.GpuImageType.
 */
public class GpuFilterFactory {

    /**
     * Same order as OperationUtils.GpuImageType, whose ordinals index values() (NONE at 0). Each
     * look is a gain and an offset per channel after a saturation change.
     */
    public enum GpuFilterType {
        /**
         * Gains of 1, offsets of 0 and saturation 1 would give the identity matrix, but create
         * never builds a matrix for NONE.
         */
        NONE(1f, 1f, 1f, 0f, 0f, 0f, 1f),
        I_1977(1.05f, 0.95f, 0.95f, 0.08f, 0.02f, 0.06f, 1.1f),
        I_AMARO(1.1f, 1.1f, 1.05f, 0f, 0.02f, 0.05f, 0.9f),
        I_BRANNAN(1.1f, 1f, 0.85f, 0.02f, 0f, 0f, 0.8f),
        I_EARLYBIRD(1.1f, 0.95f, 0.75f, 0.05f, 0.03f, 0f, 0.75f),
        I_HUDSON(0.95f, 1f, 1.15f, 0f, 0.02f, 0.05f, 1f),
        /**
         * Saturation 0 leaves only the luma terms, so all three output channels carry the pixel's
         * grey value.
         */
        I_INKWELL(1f, 1f, 1f, 0f, 0f, 0f, 0f),
        I_LOMO(1.15f, 1.15f, 0.95f, -0.06f, -0.06f, 0f, 1.3f),
        I_LORDKELVIN(1.2f, 1f, 0.7f, 0.05f, 0.02f, 0f, 1.1f),
        I_NASHVILLE(1.05f, 0.95f, 0.85f, 0.1f, 0.05f, 0.15f, 0.9f),
        I_RISE(1.05f, 1f, 0.9f, 0.06f, 0.05f, 0.02f, 0.9f),
        I_SIERRA(1f, 0.97f, 0.9f, 0.08f, 0.06f, 0.06f, 0.8f),
        I_SUTRO(0.9f, 0.85f, 0.9f, 0.02f, 0f, 0.03f, 0.6f),
        I_TOASTER(1.2f, 0.95f, 0.8f, 0.05f, 0f, 0f, 1f),
        I_VALENCIA(1.08f, 1f, 0.9f, 0.04f, 0.02f, 0f, 0.9f),
        I_WALDEN(1f, 1.05f, 0.9f, 0.05f, 0.08f, 0.05f, 1f),
        I_XPROII(1.1f, 1.05f, 0.85f, 0f, 0f, 0.05f, 1.3f);

        private final float[] gain;
        private final float[] offset;
        private final float saturation;

        /**
         * Red, green and blue gains first, then the three offsets, then saturation: 1 keeps
         * colour, 0 gives grey, and above 1 boosts colour.
         */
        GpuFilterType(float r, float g, float b, float rOffset, float gOffset, float bOffset, float saturation) {
            this.gain = new float[]{r, g, b};
            this.offset = new float[]{rOffset, gOffset, bOffset};
            this.saturation = saturation;
        }

        /**
         * Column-major 4x4 matrix for GPUImageColorMatrixFilter: block c holds the weights of r,
         * g, b and a for output channel c, so the alpha weight (a is 1 for opaque pixels) adds the
         * offset.
         */
        float[] colorMatrix() {
            float[] luma = {0.299f, 0.587f, 0.114f};
            float[] m = new float[16];
            for (int c = 0; c < 3; c++) {
                for (int x = 0; x < 3; x++) {
                    // Each weight is gain[c]×((1−s)×luma[x] + s on the diagonal). For I_LOMO red
                    // (s 1.3, gain 1.15), the red weight is 1.392 and the green weight is −0.203.
                    m[c * 4 + x] = gain[c] * ((1 - saturation) * luma[x] + (c == x ? saturation : 0));
                }
                // Offsets are stored only in these alpha weights; the alpha-channel block gets no
                // offset.
                m[c * 4 + 3] = offset[c];
            }
            // The output alpha copies the input alpha, because the rest of the last block stays 0
            // from the new array.
            m[15] = 1f;
            return m;
        }
    }

    public static GPUImageFilter create(Context context, GpuFilterType type) {
        if (type == GpuFilterType.NONE) {
            return new GPUImageFilter();
        }
        // Intensity 1.0 gives the full matrix result, with none of the original colour mixed back
        // in.
        return new GPUImageColorMatrixFilter(1.0f, type.colorMatrix());
    }
}
