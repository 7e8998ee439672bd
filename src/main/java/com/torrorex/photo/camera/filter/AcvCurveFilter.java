/*
 * Builds a per-channel tone-curve lookup table on the CPU and applies it on the GPU. Curves start
 * as straight lines; loadCurves replaces them from a stream, and computeToneCurve rebuilds the
 * 256-entry table. createPrograms uploads that table as a texture. Each draw binds the texture to
 * unit 3, where the fragment shader looks up every channel of the pixel; the composite curve is
 * already folded into the table.
 */
package com.torrorex.photo.camera.filter;

import android.graphics.PointF;
import android.opengl.GLES20;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Tone curve from a Photoshop .acv file: the composite curve applies after the red, green and
 * blue curves. The curves go through their points (natural cubic spline) and are looked up from a
 * 256x1 texture.
 */
public class AcvCurveFilter extends GlFilter {
    public static final String FRAGMENT_SHADER = "" +
            "precision mediump float;" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D toneCurveTexture;\n" +
            "void main() {" +
            "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp float r = texture2D(toneCurveTexture, vec2(textureColor.r, 0.0)).r;\n" +
            "    lowp float g = texture2D(toneCurveTexture, vec2(textureColor.g, 0.0)).g;\n" +
            "    lowp float b = texture2D(toneCurveTexture, vec2(textureColor.b, 0.0)).b;\n" +
            "    gl_FragColor = vec4(r, g, b, textureColor.a);\n" +
            "}";

    /**
     * Shared straight line from (0,0) to (1,1). The code only replaces whole arrays and never
     * writes into one, so every field and slot can point at it.
     */
    private static final PointF[] IDENTITY = {new PointF(0.0f, 0.0f), new PointF(1.0f, 1.0f)};

    // points in 0..1, x = input, y = output, in the file's order
    PointF[] rgbCompositeCurve = IDENTITY;
    PointF[] redCurve = IDENTITY;
    PointF[] greenCurve = IDENTITY;
    PointF[] blueCurve = IDENTITY;
    // 256 RGBA texels: for input i, the output of each channel
    final byte[] toneCurve = new byte[256 * 4];

    /**
     * A one-element array because glGenTextures and glDeleteTextures take an int array; it holds 0
     * until createPrograms runs.
     */
    private int[] toneCurveTexture = {0};
    private int toneCurveLocation;

    public AcvCurveFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
        // Fills toneCurve from the straight curves, so an identity table exists even if loadCurves
        // is never called.
        computeToneCurve();
    }

    /**
     * Reads an .acv file: version and curve count (16 bit each), then per curve its point count
     * and (output, input) pairs in 0..255. The curves are composite, red, green, blue; a missing
     * one stays straight and more are ignored. Call before prepare().
     */
    public void loadCurves(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(input);
        // The version is read and discarded; it is never checked.
        in.readUnsignedShort();
        int count = in.readUnsignedShort();
        // Slots start as the identity, so a file with fewer than four curves leaves the rest
        // straight.
        PointF[][] curves = {IDENTITY, IDENTITY, IDENTITY, IDENTITY};
        for (int i = 0; i < count; i++) {
            PointF[] points = new PointF[in.readUnsignedShort()];
            for (int j = 0; j < points.length; j++) {
                // The file stores output before input, so y is read first. Example: the pair (128,
                // 64) gives x = 64/255 ≈ 0.251 and y = 128/255 ≈ 0.502.
                float y = in.readUnsignedShort() / 255.0f;
                float x = in.readUnsignedShort() / 255.0f;
                points[j] = new PointF(x, y);
            }
            // Curves past the fourth are still read from the stream but never stored.
            if (i < curves.length) {
                curves[i] = points;
            }
        }
        rgbCompositeCurve = curves[0];
        redCurve = curves[1];
        greenCurve = curves[2];
        blueCurve = curves[3];
        // Only the byte array is rebuilt here. The texture is uploaded in createPrograms, so a
        // load after that never reaches the GPU.
        computeToneCurve();
    }

    private void computeToneCurve() {
        float[] composite = spline(rgbCompositeCurve);
        float[][] channels = {spline(redCurve), spline(greenCurve), spline(blueCurve)};
        for (int i = 0; i < 256; i++) {
            for (int c = 0; c < 3; c++) {
                // Each channel passes its own curve first and then the composite. Input i becomes
                // channels[c][i], rounded to 0..255, and that value indexes composite. Example
                // with straight curves: i = 200 gives 200/255, so value = 200 and the output byte
                // is 200.
                int value = Math.round(channels[c][i] * 255.0f);
                toneCurve[i * 4 + c] = (byte) Math.round(composite[value] * 255.0f);
            }
            // Alpha is always 255 in the table; the shader keeps the image's own alpha instead.
            toneCurve[i * 4 + 3] = (byte) 255;
        }
    }

    /**
     * The curve's value at x = 0/255 .. 255/255: natural cubic spline through the points, flat
     * beyond the first and last point, clamped to 0..1.
     */
    private static float[] spline(PointF[] points) {
        int n = points.length;
        // For two points, second stays all zero and the spline is the straight line between them.
        float[] second = new float[n];
        if (n > 2) {
            // tridiagonal system for the second derivatives, 0 at both ends (Thomas algorithm)
            float[] c = new float[n];
            float[] d = new float[n];
            for (int i = 1; i < n - 1; i++) {
                float h0 = points[i].x - points[i - 1].x;
                float h1 = points[i + 1].x - points[i].x;
                float rhs = 6.0f * ((points[i + 1].y - points[i].y) / h1 - (points[i].y - points[i - 1].y) / h0);
                // Forward sweep of the tridiagonal solve. c[0] and d[0] stay 0, which gives the
                // natural end condition on the left; m is the pivot left after eliminating the
                // lower diagonal.
                float m = 2.0f * (h0 + h1) - h0 * c[i - 1];
                c[i] = h1 / m;
                d[i] = (rhs - h0 * d[i - 1]) / m;
            }
            // Back substitution. second[n-1] stays 0, which is the natural end on the right.
            for (int i = n - 2; i > 0; i--) {
                second[i] = d[i] - c[i] * second[i + 1];
            }
        }
        float[] result = new float[256];
        // k only moves forward because x grows with i, so each segment is found in one pass. This
        // relies on the points being sorted by x.
        int k = 0;
        for (int i = 0; i < 256; i++) {
            float x = i / 255.0f;
            float y;
            // A single point gives a flat line at its y. With a first point (0.2, 0.1), every x up
            // to 0.2 gets 0.1.
            if (n == 1 || x <= points[0].x) {
                y = points[0].y;
            } else if (x >= points[n - 1].x) {
                y = points[n - 1].y;
            } else {
                while (x > points[k + 1].x) {
                    k++;
                }
                float h = points[k + 1].x - points[k].x;
                // a and b weight the segment's two ends and always sum to 1. Both cubic factors
                // are 0 at the ends, so the curve meets each point exactly. Example: midway, a = b
                // = 0.5 and each cubic factor is 0.125 − 0.5 = −0.375.
                float a = (points[k + 1].x - x) / h;
                float b = (x - points[k].x) / h;
                y = a * points[k].y + b * points[k + 1].y
                        + ((a * a * a - a) * second[k] + (b * b * b - b) * second[k + 1]) * h * h / 6.0f;
            }
            // Overshoot between points is clamped. This also keeps the composite index in
            // computeToneCurve within 0..255.
            result[i] = Math.max(0.0f, Math.min(1.0f, y));
        }
        return result;
    }

    @Override
    public void createPrograms() {
        super.createPrograms();
        toneCurveLocation = GLES20.glGetUniformLocation(getOutputWidth(), "toneCurveTexture");
        GLES20.glGenTextures(1, toneCurveTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, toneCurveTexture[0]);
        // Linear filtering blends neighbouring table entries for inputs that fall between texels.
        // Clamp to edge keeps 0.0 and 1.0 from wrapping to the other end of the table.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Uploaded only here, so later changes to toneCurve need another createPrograms before
        // they show.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(toneCurve));
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void draw() {
        super.draw();
        // the curve on texture unit 3; the renderer puts the image on unit 0
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, toneCurveTexture[0]);
        GLES20.glUniform1i(toneCurveLocation, 3);
        // Unit 0 is made active again so that texture calls made after draw act on the image's
        // unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes the lookup texture; the id array still holds the old value afterwards.
        GLES20.glDeleteTextures(1, toneCurveTexture, 0);
    }
}
