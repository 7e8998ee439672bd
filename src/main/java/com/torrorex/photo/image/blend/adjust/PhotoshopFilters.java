/*
 * Exposes Photoshop-style effects as overloads of the SharpenEffectSet methods, all funnelled into
 * the inherited process call under the OP_PS channel. Every method packs its arguments into an int
 * array and a float array in a fixed order, turns booleans into 1 or 0, and picks the effect by
 * the ordinal of a PhotoShopType constant. Several methods that take a mask bitmap store it in
 * ImageCache under a shared temporary name when needSync is set and record that name in
 * extraParam. Some also install a ParamBuilder as resizer so that chosen parameters scale with the
 * image width. These inherited fields are written before process is called on the same instance.
 */
package com.torrorex.photo.image.blend.adjust;

import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.image.effect.ImageCache;
import com.torrorex.photo.image.effect.ImageCacheManager;
import com.torrorex.photo.image.effect.SharpenEffectSet;

public class PhotoshopFilters extends SyncBitmapProcessor implements SharpenEffectSet {
    public PhotoshopFilters(Context context, com.torrorex.photo.image.OperationUtils.ChannelType type) {
        super(context, type);
        // Selects the Photoshop operation family; the individual effect comes from the index each
        // method passes.
        channel = com.torrorex.photo.image.OperationUtils.OperationType.OP_PS;
    }

    private int indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType type) {
        // The index is the enum position, so reordering PhotoShopType changes which effect every
        // method below requests.
        return type.ordinal();
    }

    @Override
    public int applySharpen(Bitmap srcBitmap, Bitmap destBitmap, int i, int i2, int i3, int i4) {
        // PhotoCopy sends its four ints in argument order with no float parameters.
        return process(srcBitmap, destBitmap, new int[]{i, i2, i3, i4}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_PhotoCopy), false);
    }

    @Override
    public int applySharpen(Bitmap srcBitmap, Bitmap destBitmap, int colorTolerance) {
        return process(srcBitmap, destBitmap, new int[]{colorTolerance}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_Splash), false);
    }

    @Override
    public int applySelectiveColor(Bitmap srcBitmap, Bitmap destBitmap, int mode, int range, int colorTolerance, int rlow, int glow, int blow, int ylow, int clow, int rhigh, int ghigh, int bhigh, int yhigh, int chigh, int rneutrals, int gneutrals, int bneutrals, int yneutrals, int cneutrals, int rblacks, int gblacks, int bblacks, int yblacks, int cblacks, int rwhites, int gwhites, int bwhites, int ywhites, int cwhites, int top, int bottom, int limit, int x, int y, int z, int width, int height, boolean abs) {
        // Selective colour sends 37 ints. First come mode, range and tolerance. Next come five r,
        // g, b, y, c values for each of lows, highs, neutrals, blacks and whites. Then come the
        // eight region values, with abs last as 1 or 0.
        return process(srcBitmap, destBitmap, new int[]{mode, range, colorTolerance, rlow, glow, blow, ylow, clow, rhigh, ghigh, bhigh, yhigh, chigh, rneutrals, gneutrals, bneutrals, yneutrals, cneutrals, rblacks, gblacks, bblacks, yblacks, cblacks, rwhites, gwhites, bwhites, ywhites, cwhites, top, bottom, limit, x, y, z, width, height, abs?1:0}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_SelectiveColor), false);
    }


    @Override
    public int applySharpen(Bitmap srcBitmap, Bitmap destBitmap, int x1, int y1, int x2, int y2, int w, int mode, boolean isStroke, boolean isRight, int[] colors, float[] parray, int length) {
        // The nine fixed values come first, with the colour count itself at position 8 ahead of
        // the colours.
        int[] intParam = new int[]{x1, y1, x2, y2, w, mode, (isStroke ? 1 : 0), (isRight ? 1 : 0), length};
        int c = intParam.length + length;
        int[] intParamsTmp = new int[c];
        for (int i = 0; i < intParam.length; i++) {
            intParamsTmp[i] = intParam[i];
        }
        // Copies the first length colours after the fixed values, e.g. length 3 gives a 12-entry
        // array with colours at 9 to 11. A colors array shorter than length throws
        // ArrayIndexOutOfBoundsException, and extra colours are ignored.
        for (int i = 0; i < length; i++) {
            intParamsTmp[intParam.length + i] = colors[i];
        }
        // Cloning parray gives process its own copy of the float values.
        return process(srcBitmap, destBitmap, intParamsTmp, parray.clone(), indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_LinearGradient), false);
    }

    @Override
    public int applySharpenRegion(Bitmap srcBitmap, Bitmap destBitmap, int x1, int y1, int x2, int y2, int w, int mode, boolean isStroke, boolean isRight, int[] colors, float[] parray, int length) {
        // Same layout as the linear gradient above, sent as the radial gradient effect.
        int[] intParam = new int[]{x1, y1, x2, y2, w, mode, (isStroke ? 1 : 0), (isRight ? 1 : 0), length};
        int c = intParam.length + length;
        int[] intParamsTmp = new int[c];
        for (int i = 0; i < intParam.length; i++) {
            intParamsTmp[i] = intParam[i];
        }
        for (int i = 0; i < length; i++) {
            intParamsTmp[intParam.length + i] = colors[i];
        }
        return process(srcBitmap, destBitmap, intParamsTmp, parray.clone(), indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_RadialGradient), false);
    }

    @Override
    public int applySharpen(Bitmap srcBitmap, Bitmap destBitmap, int rangex, int rangey) {
        return process(srcBitmap, destBitmap, new int[]{rangex, rangey}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_MedianBlur), false);
    }

    @Override
    public int applySharpen(Bitmap srcBitmap, Bitmap destBitmap, int radius, int period, int colorTolerance) {
        return process(srcBitmap, destBitmap, new int[]{radius, period, colorTolerance}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_UnsharpMask), false);
    }


    @Override
    public int applySharpen(Bitmap srcBitmap, Bitmap destBitmap, int type, int x, int y, int width, int height, int min, int colors) {
        return process(srcBitmap, destBitmap, new int[]{type, x, y, width, height, min, colors}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_Cloud), false);
    }

    @Override
    public int applySharpen(Bitmap srcBitmap, Bitmap destBitmap, float fx, float fy, int min, int offset, int colors) {
        // DifferentCloud splits its inputs: fx and fy go in the float array, and the other three
        // go in the int array.
        return process(srcBitmap, destBitmap, new int[]{min, offset, colors}, new float[]{fx, fy}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_DifferentCloud), false);
    }


    @Override
    public int applySharpenRegion(Bitmap srcBitmap, Bitmap destBitmap, int amount, int volume, int smoothness) {
        return process(srcBitmap, destBitmap, new int[]{amount, volume, smoothness}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_Fragment), false);
    }

    @Override
    public int applySharpenRegion(Bitmap srcBitmap, Bitmap destBitmap, int radius) {
        return process(srcBitmap, destBitmap, new int[]{radius}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_FindEdges), false);
    }

    @Override
    public int applyClarity(Bitmap srcBitmap, Bitmap destBitmap, int radius, int brightness, int colorTolerance) {
        return process(srcBitmap, destBitmap, new int[]{radius, brightness, colorTolerance}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_GlowingEdges), false);
    }

    @Override
    public int applyClarity(Bitmap srcBitmap, Bitmap destBitmap, int radius) {
        return process(srcBitmap, destBitmap, new int[]{radius}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_MaxValue), false);
    }

    @Override
    public int applyTexture(Bitmap srcBitmap, Bitmap destBitmap, int radius) {
        return process(srcBitmap, destBitmap, new int[]{radius}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_MinValue), false);
    }


    @Override
    public int applySharpenRegion(Bitmap srcBitmap, Bitmap destBitmap, int region, int colorTolerance) {
        return process(srcBitmap, destBitmap, new int[]{region, colorTolerance}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_RangeFilter), false);
    }

    @Override
    public int applySharpenRegion(Bitmap srcBitmap, Bitmap destBitmap, int period, int min, int colorTolerance, int colors) {
        return process(srcBitmap, destBitmap, new int[]{period, min, colorTolerance, colors}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_Plasma), false);
    }

    @Override
    public int applySharpen(Bitmap srcBitmap, Bitmap destBitmap, boolean selected, int mode, int min, int offset) {
        // selected is encoded as 1 or 0 in the first slot.
        return process(srcBitmap, destBitmap, new int[]{(selected ? 1 : 0), mode, min, offset}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_Generator2DTerrain), false);
    }

    @Override
    public int applyClarity(Bitmap srcBitmap, Bitmap destBitmap, int threshold, int radius, int radiusynpow, int mode) {
        return process(srcBitmap, destBitmap, new int[]{threshold, radius, radiusynpow, mode}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_ZoomEyes), false);
    }

    @Override
    public int applyTexture(Bitmap srcBitmap, Bitmap destBitmap, int threshold, int radius, int radiusynpow) {
        return process(srcBitmap, destBitmap, new int[]{threshold, radius, radiusynpow}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_RemoveAcneAndFreckle), false);
    }

    @Override
    public int applySharpen(Bitmap srcBitmap, Bitmap destBitmap, int minus_pow, int constant, int radius_pow, int colorTolerance, int radius) {
        return process(srcBitmap, destBitmap, new int[]{minus_pow, constant, radius_pow, colorTolerance, radius}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_LensBlur), false);
    }

    /*
        Add cloud(合成云彩)
     */

    @Override
    public int applyGrain(Bitmap srcBitmap, Bitmap destBitmap, int colorTolerance) {
        return process(srcBitmap, destBitmap, new int[]{colorTolerance}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_AddCloud), false);
    }

    /*
     Add haze(添加薄雾)
     */

    @Override
    public int applyNoise(Bitmap srcBitmap, Bitmap destBitmap, int colorTolerance) {
        return process(srcBitmap, destBitmap, new int[]{colorTolerance}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_AddHaze), false);
    }

    @Override
    public int applySharpen(Bitmap srcBitmap, Bitmap destBitmap, Bitmap maskBitmap, int r, int w) {
        // With needSync set, the mask is stored in ImageCache under the fixed name MASK_CACHE_TMP,
        // and the same name is passed in extraParam.
        if (needSync) {
            ImageCache cache = ImageCacheManager.getInstance(context);
            maskPath = "MASK_CACHE_TMP";
            cache.putNamed(maskBitmap,maskPath);
            extraParam = "MASK_CACHE_TMP";
        }
        int width = 0;
        int height = 0;
        // A null source leaves width and height at 0. That gives the ParamBuilder a zero base,
        // which its applyWithParams rejects with -1.
        if (srcBitmap != null) {
                width = srcBitmap.getWidth();
                height = srcBitmap.getHeight();
        }
        // Marks r and w, int entries 0 and 1, for scaling by target width over source width. For
        // example, rescaling a 2000-pixel source to 500 turns r=40 into 10.
        resizer = new ParamBuilder(width, height).add(0).add(1);
        return process(srcBitmap, destBitmap, maskBitmap,new int[]{r,w}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_WaterReflection), false);
    }

    @Override
    public synchronized int applySharpen(Bitmap srcBitmap, Bitmap destBitmap, Bitmap maskBitmap, Bitmap srcWaterBitmap, int r, int amount, int quan){
        // Unlike the other mask overloads, this one is synchronized and fetches the cache even
        // when needSync is false, because the water background is always stored.
        ImageCache cache = ImageCacheManager.getInstance(context);
        int width = 0;
        int height = 0;
        if (needSync) {
            maskPath = "MASK_CACHE_TMP";
            cache.putNamed(maskBitmap,maskPath);
        }
        // The background is cached under a name that includes quan, and extraParam receives the
        // cache's path for that name rather than the name itself.
        cache.putNamed(srcWaterBitmap, "waterbackgoud" + quan);
        extraParam = cache.pathFor("waterbackgoud" + quan);
        if (srcBitmap != null) {
            width = srcBitmap.getWidth();
            height = srcBitmap.getHeight();
        }
        // Only r and amount scale with width; quan, at index 2, is passed unchanged.
        resizer = new ParamBuilder(width, height).add(0).add(1);
        return process(srcBitmap, destBitmap, maskBitmap, new int[]{r, amount, quan}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_WaterReflectionEx), false);
    }

    @Override
    public int applySharpen(Bitmap srcBitmap, Bitmap destBitmap, float angle) {
        // The int array carries a constant 0, and the angle is the only float.
        return process(srcBitmap, destBitmap, new int[]{0}, new float[]{angle}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_HandPainting), false);
    }

    @Override
    public int applySharpen(Bitmap srcBitmap, Bitmap destBitmap, String curveFilePath, int path_alpha) {
        // The curve file path reaches process through extraParam; the int array holds only the
        // alpha.
        extraParam = curveFilePath;
        return process(srcBitmap, destBitmap, new int[]{path_alpha}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_GradientMapFile), false);
    }

    @Override
    public int applyTexture(Bitmap srcBitmap, Bitmap destBitmap, int fox, int threshold, int w, int mode) {
        return process(srcBitmap, destBitmap, new int[]{fox, threshold, w, mode}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_Chrome), false);
    }

    @Override
    public int applySharpen(Bitmap srcBitmap, Bitmap destBitmap, Bitmap maskBitmap, int color, int transparent, int ow, int threshold) {
        // resizer is replaced only when needSync is set; otherwise the instance keeps whatever
        // resizer it already holds.
        if (needSync) {
            ImageCache cache = ImageCacheManager.getInstance(context);
            maskPath = "MASK_CACHE_TMP";
            cache.putNamed(maskBitmap,maskPath);
            extraParam = maskPath;
            int width = 0;
            int height = 0;
            if (srcBitmap != null) {
                width = srcBitmap.getWidth();
                height = srcBitmap.getHeight();
            }
            // No parameter indexes are marked, so this ParamBuilder only resizes the cached mask
            // named maskPath, using the source width as its base.
            resizer = new ParamBuilder(width, height).load(context,maskPath);
        }
        return process(srcBitmap, destBitmap, maskBitmap, new int[]{color, transparent, ow, threshold}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_Texturixer), false);
    }

    @Override
    public int applySharpen(Bitmap srcBitmap, Bitmap destBitmap, Bitmap maskBitmap, int r, int x, int w1, int s1, int w2, int cw, int ad, boolean single) {
        if (needSync) {
            ImageCache cache = ImageCacheManager.getInstance(context);
            maskPath = "MASK_CACHE_TMP";
            cache.putNamed(maskBitmap,maskPath);
            extraParam = maskPath;
        }
        // single becomes 1 or 0 in the last of the eight ints.
        return process(srcBitmap, destBitmap, maskBitmap, new int[]{r, x, w1, s1, w2, cw, ad, (single ? 1 : 0)}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_PencilSkecth), false);
    }

    @Override
    public int applySharpen(Bitmap srcBitmap, Bitmap destBitmap, Bitmap maskBitmap, int radius) {
        if (needSync) {
            ImageCache cache = ImageCacheManager.getInstance(context);
            maskPath = "MASK_CACHE_TMP";
            cache.putNamed(maskBitmap,maskPath);
            extraParam = maskPath;
        }
        // Urban is the only effect in this class that passes true as the final process argument.
        return process(srcBitmap,destBitmap,maskBitmap,new int[]{radius},new float[]{},indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_Urban),true);
    }

    @Override
    public int applySharpen(Bitmap srcBitmap, Bitmap destBitmap, int r, int g, int b, int a, int hotness, int mode, boolean isGray, int step, int depth) {
        // isGray is encoded in the seventh int, between mode and step.
        return process(srcBitmap, destBitmap, new int[]{r,g,b,a,hotness,mode,(isGray?1:0),step,depth}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_BlackAndWhite), false);
    }

    @Override
    public int applySharpen(Bitmap srcBitmap, Bitmap destBitmap, int br, int bg, int bb, int ba, int gr, int gg, int gb, int ga, int mr, int mg, int mb, int ma) {
        // Channel mix sends three groups of four colour components in argument order, twelve ints
        // in all.
        return process(srcBitmap, destBitmap, new int[]{br,bg,bb,ba,gr,gg,gb,ga,mr,mg,mb,ma}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_ChannelMix), false);
    }


    @Override
    public int applySharpen(Bitmap srcBitmap, Bitmap destBitmap, float x1point, float x2point, boolean multInteveral, int offsetRatio) {
        // The two points go in the float array. The flag and ratio go in the int array, flag first
        // as 1 or 0.
        return process(srcBitmap,destBitmap,new int[]{(multInteveral?1:0),offsetRatio},new float[]{x1point,x2point},indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_LineDrawEx),false);
    }

    @Override
    public int applyClarity(Bitmap srcBitmap, Bitmap destBitmap, int depth, int range) {
        return process(srcBitmap, destBitmap, new int[]{depth, range}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_Dodge), false);
    }

    @Override
    public int applyTexture(Bitmap srcBitmap, Bitmap destBitmap, int inner, int outer) {
        return process(srcBitmap, destBitmap, new int[]{inner, outer}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_Burn), false);
    }

    @Override
    public int applyGrain(Bitmap srcBitmap, Bitmap destBitmap, int power, int jump) {
        return process(srcBitmap, destBitmap, new int[]{power, jump}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_Sponge), false);
    }

    @Override
    public int applyNoise(Bitmap srcBitmap, Bitmap destBitmap, int threshold, int blurpow) {
        return process(srcBitmap, destBitmap, new int[]{threshold, blurpow}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_Blur), false);
    }

    @Override
    public int applyHaze(Bitmap srcBitmap, Bitmap destBitmap, int threshold, int bodypow) {
        return process(srcBitmap, destBitmap, new int[]{threshold, bodypow}, new float[]{}, indexOf(com.torrorex.photo.image.OperationUtils.PhotoShopType.PS_Sharpen), false);
    }
}
