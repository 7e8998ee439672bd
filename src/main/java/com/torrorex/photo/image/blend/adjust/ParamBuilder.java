/*
 * Records which entries of an operation's int and float parameter arrays should scale with image
 * width, and rescales them in place. add marks int indexes, remove marks float indexes, and load
 * names a cached mask to resize as well. applyWithParams divides a target width by the base width
 * and multiplies every marked entry by the result, then resizes the named mask.
 */
package com.torrorex.photo.image.blend.adjust;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.torrorex.photo.image.effect.FilterChain;
import com.torrorex.photo.image.effect.ImageCache;
import com.torrorex.photo.image.effect.ImageCacheManager;

public class ParamBuilder implements FilterChain {
    /**
     * Marks beyond this count are silently dropped by add and remove, which still return this for
     * chaining.
     */
    private static final int MAX_ENTRIES = 100;

    private int[] intIndexes = new int[MAX_ENTRIES];
    private int[] floatIndexes = new int[MAX_ENTRIES];
    private String maskName = null;

    private int intCount = 0;
    private int floatCount = 0;
    private Context context = null;
    /**
     * Base width for the ratio; only widthScale from the constructor is kept, and applyAt replaces
     * it.
     */
    private int scaleBase;

    public ParamBuilder(int widthScale, int heightScale) {
        this.scaleBase = widthScale;
    }

    @Override
    public FilterChain add(int index) {
        if (intCount < MAX_ENTRIES) {
            intIndexes[intCount] = index;
            intCount++;
        }
        return this;
    }

    @Override
    public FilterChain remove(int index) {
        if (floatCount < MAX_ENTRIES) {
            floatIndexes[floatCount] = index;
            floatCount++;
        }
        return this;
    }

    @Override
    public FilterChain load(Context context, String name) {
        this.context = context;
        this.maskName = name;
        return this;
    }

    /**
     * Ratio of target to base width, e.g. base 1000 and target 500 give 0.5.
     */
    private float scaleFactor(int targetScale) {
        return targetScale * 1.0f / scaleBase;
    }

    public void scaleInts(int[] ints, int targetScale) {
        float scale = scaleFactor(targetScale);
        if (scale == 0) {
            return;
        }
        for (int i = 0; i < intCount; i++) {
            int index = intIndexes[i];
            if (index >= 0 && index < ints.length) {
                // Compound assignment truncates back to int: 7 * 0.5 = 3.5 stores 3. Out-of-range
                // indexes are skipped, and an index marked twice is scaled twice.
                ints[index] *= scale;
            }
        }
    }

    public void scaleFloats(float[] floats, int targetScale) {
        float scale = scaleFactor(targetScale);
        if (scale == 0) {
            return;
        }
        for (int i = 0; i < floatCount; i++) {
            int index = floatIndexes[i];
            if (index >= 0 && index < floats.length) {
                floats[index] *= scale;
            }
        }
    }


    @Override
    public int applyAt(int step, int strength) {
        this.scaleBase = step;
        return scaleBase;
    }

    @Override
    public int applyWithParams(int width, int height, int[] intParams, float[] floatParams) {
        // Returns -1 when no base width is set, so scaleFactor never divides by zero here; returns
        // -3 for an empty target and 0 after scaling. Height is checked but never used in the
        // ratio.
        if (scaleBase == 0) {
            return -1;
        }
        if (width == 0 || height == 0) {
            return -3;
        }
        scaleInts(intParams, width);
        scaleFloats(floatParams, width);
        if (!TextUtils.isEmpty(maskName)) {
            saveScaledMask(width, maskName);
        }
        return 0;
    }

    private void saveScaledMask(int width, String path) {
        float scale = scaleFactor(width);
        if (scale == 0 || context == null) {
            return;
        }
        try {
            ImageCache cache = ImageCacheManager.getInstance(context);
            int[] size = new int[4];
            cache.putArrayNamed(size, path);
            // size[0] and size[1] are then read as the mask's width and height, e.g. 800x600 at
            // ratio 0.5 gives a 400x300 bitmap.
            Bitmap scaledBitmap = Bitmap.createBitmap((int) (size[0] * 1.0f * scale), (int) (size[1] * 1.0f * scale), Bitmap.Config.ARGB_8888);
            // putNamed runs only when updateNamed returns true. The bitmap is recycled either way,
            // and exceptions are printed rather than thrown.
            if (cache.updateNamed(scaledBitmap, path)) {
                cache.putNamed(scaledBitmap, path);
            }
            scaledBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
