/*
 * Builds a (rows+1)×(cols+1) lattice of points over the result and jitters the interior points
 * with a Random seeded from the source size. It then fills two triangles per cell, each with the
 * single source pixel at the triangle's centroid, scaled from result to source coordinates. Border
 * points never move, so the triangles always cover the whole result.
 */
package com.torrorex.photo.image.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.Random;

/**
 * Low-poly rendering: a grid of jittered points split into triangles, each filled with the source
 * colour under its centre.
 */
public class BitmapTransformer {
    /**
     * Read by apply for the seed and the scale and by fill for colours, so it must stay unrecycled
     * while apply runs.
     */
    private final Bitmap source;

    public BitmapTransformer(Bitmap source) {
        this.source = source;
    }

    /**
     * Draws the low-poly image over the whole result, with grid cells of x by y pixels (in result
     * pixels) whose inner corners move by up to a third of a cell; the same image gives the same
     * triangles. Returns 0, -1 for a missing or recycled bitmap, -2 for a cell under one pixel.
     */
    public int apply(Bitmap result, float x, float y) {
        if (source == null || source.isRecycled() || result == null || result.isRecycled()) {
            return -1;
        }
        if (x < 1 || y < 1) {
            return -2;
        }
        int width = result.getWidth(), height = result.getHeight();
        // Cells round up: width 100 with x 30 gives 4 columns, and Math.min below pulls the last
        // lattice column back to 100.
        int cols = (int) Math.ceil(width / x), rows = (int) Math.ceil(height / y);
        float[][] px = new float[rows + 1][cols + 1], py = new float[rows + 1][cols + 1];
        // Seeded only by the source's width and height, so two different images of the same size
        // also get identical triangles.
        Random random = new Random(source.getWidth() * 31L + source.getHeight());
        for (int r = 0; r <= rows; r++) {
            for (int c = 0; c <= cols; c++) {
                px[r][c] = Math.min(c * x, width);
                py[r][c] = Math.min(r * y, height);
                // Only interior points move, each by less than a third of a cell either way, so
                // points on the outer rows and columns stay on the border.
                if (r > 0 && r < rows && c > 0 && c < cols) {
                    px[r][c] += (random.nextFloat() - 0.5f) * x * 2 / 3;
                    py[r][c] += (random.nextFloat() - 0.5f) * y * 2 / 3;
                }
            }
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The 1 px stroke widens each triangle slightly, so no seams show between neighbouring
        // triangles.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1);
        // Result-to-source scale: a 4000-wide source drawn into a 1000-wide result gives sx 4.
        float sx = (float) source.getWidth() / width, sy = (float) source.getHeight() / height;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                // two triangles per cell, split along alternating diagonals
                boolean flip = (r + c) % 2 == 0;
                fill(canvas, paint, sx, sy, px[r][c], py[r][c], px[r][c + 1], py[r][c + 1],
                        flip ? px[r + 1][c + 1] : px[r + 1][c], flip ? py[r + 1][c + 1] : py[r + 1][c]);
                fill(canvas, paint, sx, sy, px[r + 1][c + 1], py[r + 1][c + 1], px[r + 1][c], py[r + 1][c],
                        flip ? px[r][c] : px[r][c + 1], flip ? py[r][c] : py[r][c + 1]);
            }
        }
        return 0;
    }

    private void fill(Canvas canvas, Paint paint, float sx, float sy,
                      float x1, float y1, float x2, float y2, float x3, float y3) {
        // The centroid is clamped to the source's last pixel, because scaling a centroid on the
        // result's edge can land on the source's width or beyond.
        int cx = (int) Math.min(source.getWidth() - 1, Math.max(0, (x1 + x2 + x3) / 3 * sx));
        int cy = (int) Math.min(source.getHeight() - 1, Math.max(0, (y1 + y2 + y3) / 3 * sy));
        paint.setColor(source.getPixel(cx, cy));
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.close();
        canvas.drawPath(path, paint);
    }
}
