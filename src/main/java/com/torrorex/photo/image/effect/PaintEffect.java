/*
 * Declares a brush painter, with an initialize(Context) step, that paints dabs, strokes and masked
 * regions through a PixelCallback. It does not extend EffectBase.
 */
package com.torrorex.photo.image.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

public interface PaintEffect {
    enum PaintMode {PAINT_DODGEBURN, PAINT_SPONGE, PAINT_BLURSHAPEN}

    boolean initialize(Context context);

    /**
     * paintMode is an int, so a PaintMode constant from the enum above cannot be passed directly.
     */
    int paintDab(int strength, int paintMode, PixelCallback callback);

    int paintStroke(int dx, int dy, PixelCallback callback);

    int paintRegion(Bitmap bitmap, Bitmap alphaMask, int dx, int dy, PixelCallback callback, Point tl, Point br);

    int getBrushSize();

    int paintWith(Bitmap destBitmap, PixelCallback callback);

    void clearCanvas();

    public interface PixelCallback {
        void fillPixels(int[] pixels, int width);

        Bitmap getBitmap();
    }
}
