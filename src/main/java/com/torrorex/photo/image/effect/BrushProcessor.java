/*
 * Declares a brush engine with size limits set through initSize, and source, result, mask and
 * overlay bitmaps set through boolean setters. It also has stroke and paint calls, undo and
 * readiness queries, and release.
 */
package com.torrorex.photo.image.effect;

import android.content.Context;
import android.graphics.Bitmap;

public interface BrushProcessor {

    enum BrushShape {
        None,
        Circle,
        Linear,
        Mirror,
    }

    boolean initSize(Context context, int maxSize, int maxStrength);

    boolean setSource(Bitmap source);

    boolean setResult(Bitmap result);

    boolean setMask(Bitmap mask);

    boolean setOverlay(Bitmap overlay);

    boolean setShape(int shapeId);

    void setSize(int size, int strength);

    void stroke(BrushProcessor.BrushShape shapeId, int mode, int x, int y, int size, int strength, boolean undo);

    boolean canUndo();

    boolean isReady();

    boolean paint(Bitmap shape, int strength);

    void release();

}
