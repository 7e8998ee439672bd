/*
 * Creates PsImageProcessor paint filters and supplies PixelCallback parameter holders that pair a
 * bitmap with brush settings. Each holder keeps its bitmap in a shared base class. When fillPixels
 * is called, it writes its settings as consecutive ints into the caller's array starting at the
 * given offset, and logs them at error level under the toolwiz tag.
 */
package com.torrorex.photo.image.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.torrorex.photo.image.blend2.PsImageProcessor;

public class ProcessorFactory {

    /**
     * Builds a PsImageProcessor for the mode and calls initialize with the context before
     * returning it.
     */
    public static PaintEffect createFilter(Context context, PaintEffect.PaintMode mode) {
        PaintEffect filter = new PsImageProcessor(mode);
        filter.initialize(context);
        return filter;
    }

    /**
     * Stores the bitmap once and answers getBitmap, leaving only fillPixels to each subclass.
     */
    private static abstract class BitmapParamsBase implements PaintEffect.PixelCallback {
        private Bitmap bitmap;

        public BitmapParamsBase(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    public
    static class BrushFlowParams extends BitmapParamsBase {
        int size;
        int mode;
        int flow;

        public BrushFlowParams(Bitmap bitmap, int size, int mode, int flow) {
            super(bitmap);
            this.size = size;
            this.mode = mode;
            this.flow = flow;
        }

        /**
         * Writes size, mode and flow at nOffset, nOffset+1 and nOffset+2, so an offset of 4 fills
         * slots 4, 5 and 6. The increments change only the local copy, so the caller's offset is
         * not advanced. The array needs three free slots from nOffset, or an
         * ArrayIndexOutOfBoundsException is thrown.
         */
        @Override
        public void fillPixels(int[] outPixels, int nOffset) {
            Log.e("toolwiz", "brush_paint to int size:" + size + "_ mode:" + mode + "_flow:" + flow);
            outPixels[nOffset++] = size;
            outPixels[nOffset++] = mode;
            outPixels[nOffset++] = flow;
        }
    }

    public
    static class BrushExposureParams extends BitmapParamsBase {
        int size;
        int range;
        int exposure;
        boolean tool;

        public BrushExposureParams(Bitmap bitmap, int size, int range, int exposure, boolean tool) {
            super(bitmap);
            this.size = size;
            this.range = range;
            this.exposure = exposure;
            this.tool = tool;
        }

        /**
         * Writes four ints, with tool encoded as 1 for true and 0 for false, so the caller must
         * leave four slots free from nOffset.
         */
        @Override
        public void fillPixels(int[] outPixels, int nOffset) {
            Log.e("toolwiz", "brush_paint to int size:" + size + "_ range:" + range + "_exposure:" + exposure + "_tool:" + tool);
            outPixels[nOffset++] = size;
            outPixels[nOffset++] = range;
            outPixels[nOffset++] = exposure;
            outPixels[nOffset++] = tool ? 1 : 0;
        }
    }

    public static class BrushPaintParams extends BitmapParamsBase {
        int size;
        int mode;
        int strength;
        boolean blur;

        public BrushPaintParams(Bitmap bitmap, int size, int mode, int strength, boolean blur) {
            super(bitmap);
            this.size = size;
            this.mode = mode;
            this.strength = strength;
            this.blur = blur;
        }

        /**
         * Uses the same four-slot layout as the exposure holder but logs after writing; size 20,
         * mode 1, strength 50 and blur true give 20, 1, 50, 1.
         */
        @Override
        public void fillPixels(int[] outPixels, int nOffset) {
            outPixels[nOffset++] = size;
            outPixels[nOffset++] = mode;
            outPixels[nOffset++] = strength;
            outPixels[nOffset++] = blur ? 1 : 0;
            Log.e("toolwiz", "brush_paint to int size:" + size + "_ mode:" + mode + "_strength:" + strength + "_blur:" + blur);
        }
    }
}
