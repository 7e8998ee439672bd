/*
 * Each call packs a request into a 100-int array. Slot 0 holds the PaintMode ordinal and slot 1 an
 * operation code: 0 for paintStroke, -2 for paintDab, -1 for paintWith, 1 for paintRegion and -99
 * for getBrushSize. The PixelCallback then fills further slots, and the array goes to
 * ImagePsProcess. The target bitmap is the callback's, or the 1x1 placeholder made in initialize
 * when the callback returns null.
 */
package com.torrorex.photo.image.blend2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.torrorex.photo.image.ImagePsProcess;
import com.torrorex.photo.image.effect.PaintEffect;

/**
 * Brush painting carried out by the native ImagePsProcess calls.
 */
public class PsImageProcessor implements PaintEffect {
    private PaintMode type;
    int offset = 0;
    private Bitmap bitmap;

    public PsImageProcessor(PaintMode type) {
        this.type = type;
    }

    @Override
    public boolean initialize(Context context) {
        ImagePsProcess.init(context);
        // Placeholder target for calls whose callback supplies no bitmap; clearCanvas recycles it
        // and sets it to null, after which the fallback passes null.
        bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        return true;
    }

    @Override
    public void clearCanvas() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public int paintStroke(int lastX, int lastY, PixelCallback callback) {
        int config[] = new int[100];
        config[0] = type.ordinal();
        config[1] = 0;
        config[2] = lastX;
        config[3] = lastY;
        // The second argument is the first slot not set here: 4, after slots 0 to 3.
        callback.fillPixels(config, 4);

        Bitmap pixel_ref = callback.getBitmap();
        return ImagePsProcess.configBrushPaint(pixel_ref != null ? pixel_ref : bitmap, config);
    }

    @Override
    public int paintWith(Bitmap freeMask, PixelCallback callback) {
        int config[] = new int[100];
        config[0] = type.ordinal();
        config[1] = -1;
        callback.fillPixels(config, 2);

        Bitmap pixel_ref = callback.getBitmap();
        return ImagePsProcess.configBrushPaint(pixel_ref != null ? pixel_ref : bitmap, config);
    }

    @Override
    public int getBrushSize() {
        int config[] = new int[100];
        config[0] = type.ordinal();
        config[1] = -99;
        // Uses only the placeholder bitmap and never a callback, so initialize must have run
        // first.
        return ImagePsProcess.configBrushPaint(bitmap, config);
    }

    @Override
    public int paintDab(int nextX, int nextY, PixelCallback callback) {
        int config[] = new int[100];
        config[0] = type.ordinal();
        config[1] = -2;
        config[2] = nextX;
        config[3] = nextY;

        callback.fillPixels(config, 4);

        Bitmap pixel_ref = callback.getBitmap();
        return ImagePsProcess.configBrushPaint(pixel_ref != null ? pixel_ref : bitmap, config);
    }

    @Override
    public int paintRegion(Bitmap input, Bitmap mask, int mode, int offset, PixelCallback callback,
                           Point offsetSource, Point offsetTarget) {
        // offsetSource and offsetTarget are dereferenced without a check and must be non-null;
        // slot 3 is filled from the offset parameter, not from the field of that name.
        int config[] = new int[100];
        config[0] = type.ordinal();
        config[1] = 1;
        config[2] = mode;
        config[3] = offset;
        config[4] = offsetSource.x;
        config[5] = offsetSource.y;
        config[6] = offsetTarget.x;
        config[7] = offsetTarget.y;

        callback.fillPixels(config, 8);

        Bitmap pixel_ref = callback.getBitmap();
        return ImagePsProcess.moveBrushPaint(input, mask, pixel_ref != null ? pixel_ref : bitmap, config);
    }
}
