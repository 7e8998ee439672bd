/*
 * Keeps a copy of the source image, a second layer (blurred or supplied) and an 8-bit alpha mask,
 * all the same size, and combines them through native calls. initSize must run first: it fixes the
 * size, allocates the mask and sets the flag the other methods check. stroke draws a shape into
 * the mask and records that shape. setSource fills the source copy, and setMask or paint fills the
 * second layer. isReady, canUndo and setShape then blend into the source copy, and setResult draws
 * that copy onto a caller's bitmap.
 */
package com.torrorex.photo.image.blend2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.torrorex.photo.image.BaseProcess;
import com.torrorex.photo.image.ImagePsProcess;
import com.torrorex.photo.image.effect.BrushProcessor;

/**
 * 形状笔刷实现
 */
public class ShapeMaskProcessor implements BrushProcessor {

    /**
     * Set by initSize; setSource, setMask, paint and setResult reject bitmaps of any other size.
     */
    private int width, height;
    private Bitmap alphaMask, sourceBitmap, blurBitmap;
    private boolean initialized;
    /**
     * Last shape passed to stroke; it starts null, and a value of None makes the blending methods
     * return false.
     */
    private BrushShape mode;
    /**
     * Stored by setSize and passed to blendColorWithMask in canUndo.
     */
    private int offsetX, offsetY;

    @Override
    public boolean initSize(Context context, int w, int h) {
        BaseProcess.init(context);
        ImagePsProcess.init(context);

        width = w;
        height = h;
        // ALPHA_8 stores one byte per pixel, which is all the mask needs.
        alphaMask = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);

        initialized = true;
        return true;
    }

    @Override
    public void release() {
        if (null != alphaMask) {
            alphaMask.recycle();
            alphaMask = null;
        }
        if (null != blurBitmap) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
        if (null != sourceBitmap) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
    }

    @Override
    public void stroke(BrushShape shape, int x, int y, int x2, int y2, int width, boolean fill) {
        if (!initialized)
            return;
        mode = shape;
        switch (mode) {
            case Mirror:
                // Every shape draws into the same mask, and fill is inverted before each native
                // call. The Circle call takes y2 but not x2, and the Linear call takes x2 but not
                // y2.
                ImagePsProcess.getMirrorMask(alphaMask, x, y, x2, y2, width, !fill);
                break;
            case Circle:
                ImagePsProcess.getCircleMask(alphaMask, x, y, y2, width, !fill);
                break;
            case Linear:
                ImagePsProcess.getLinearMask(alphaMask, x, y, x2, width, !fill);
                break;
            // Any other shape leaves the mask unchanged but still becomes the recorded mode.
            default:
                break;
        }
    }

    @Override
    public boolean setSource(Bitmap bitmap) {
        if (!initialized)
            return false;
        if (bitmap.getWidth() != width || bitmap.getHeight() != height)
            return false;
        if (null != sourceBitmap)
            sourceBitmap.recycle();
        // A mutable ARGB_8888 copy is kept so the later blends can write into it.
        sourceBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        return true;
    }

    @Override
    public boolean setMask(Bitmap bitmap) {
        if (!initialized)
            return false;
        if (bitmap.getWidth() != width || bitmap.getHeight() != height)
            return false;
        if (null != blurBitmap)
            blurBitmap.recycle();
        // Copy failures, including errors such as running out of memory, are printed and reported
        // as false.
        try {
            blurBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } catch (Error e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean paint(Bitmap bitmap, int radius) {
        if (!initialized)
            return false;
        if (bitmap.getWidth() != width || bitmap.getHeight() != height)
            return false;
        if (null != blurBitmap) blurBitmap.recycle();
        blurBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The layer is blurred with twice the given radius, so a radius of 5 blurs with 10.
        ImagePsProcess.fastStackBlur(blurBitmap, radius * 2);
        return true;
    }

    @Override
    public boolean isReady() {
        if (!initialized)
            return false;
        if (mode == BrushShape.None || null == sourceBitmap || null == blurBitmap)
            return false;
        // Blends the second layer into sourceBitmap through alphaMask, overwriting the stored
        // copy.
        ImagePsProcess.blendImageWithMask(sourceBitmap, blurBitmap, alphaMask);
        return true;
    }

    @Override
    public void setSize(int width, int height) {
        // The values are stored as offsets for canUndo, whatever the parameter names say.
        offsetX = width;
        offsetY = height;
    }

    @Override
    public boolean canUndo() {
        if (!initialized)
            return false;
        if (mode == BrushShape.None || null == sourceBitmap)
            return false;
        // Needs only the source copy and the mask; the stored offsets go to the native colour
        // blend.
        ImagePsProcess.blendColorWithMask(sourceBitmap, alphaMask, offsetX, offsetY);
        return true;
    }

    @Override
    public boolean setShape(int mode) {
        if (!initialized)
            return false;
        if (this.mode == BrushShape.None || null == sourceBitmap || null == blurBitmap)
            return false;
        // The int indexes BlendMode.values(), so a value outside the enum's range throws
        // ArrayIndexOutOfBoundsException. The ordinal passed on equals that same index.
        BaseProcess.BlendMode blendMode = BaseProcess.BlendMode.values()[mode];
        BaseProcess.blendImage(sourceBitmap, blurBitmap, 255, blendMode.ordinal());
        return true;
    }

    @Override
    public boolean setOverlay(Bitmap bitmap) {
        // Always refuses an overlay.
        return false;
    }

    @Override
    public boolean setResult(Bitmap out) {
        if (!initialized)
            return false;
        if (this.mode == BrushShape.None)
            return false;
        // The output must be ARGB_8888 and exactly the configured size.
        if (out.getConfig() != Bitmap.Config.ARGB_8888 || out.getWidth() != width || out.getHeight() != height)
            return false;
        Canvas canvas = new Canvas(out);
        // Draws the source copy stretched over the whole output; setSource must have succeeded
        // first, because sourceBitmap is drawn without a check.
        canvas.drawBitmap(sourceBitmap, null, new Rect(0, 0, width, height), null);
        return true;
    }
}
