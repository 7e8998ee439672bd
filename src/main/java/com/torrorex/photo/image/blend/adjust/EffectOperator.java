/*
 * Applies effect filters to a bitmap through the inherited process call. Each overload packs its
 * arguments into an int array and a float array, picks one EffectType by ordinal, and passes false
 * as the last argument. The constructor sets channel to OP_EFFECT. Some methods first assign the
 * inherited resizer field from the source size, and the colour-transfer method may first write the
 * effect bitmap to the image cache; in both cases that state is set before process is called.
 */
package com.torrorex.photo.image.blend.adjust;

import android.content.Context;
import android.graphics.Bitmap;
import com.torrorex.photo.image.effect.ExposureEffect;
import com.torrorex.photo.image.effect.ImageCache;
import com.torrorex.photo.image.effect.ImageCacheManager;
import com.torrorex.photo.image.OperationUtils.ChannelType;
import com.torrorex.photo.image.OperationUtils.EffectType;
import com.torrorex.photo.image.OperationUtils.OperationType;

public class EffectOperator extends SyncBitmapProcessor implements ExposureEffect {
    public EffectOperator(Context context, ChannelType channelType) {
        super(context, channelType);
        // This is assigned after super() returns, so it replaces any value the superclass
        // constructor left in channel.
        channel = OperationType.OP_EFFECT;
    }

    /**
     * The ordinal is the constant's position in the EffectType declaration, so reordering or
     * inserting constants there changes the number every method sends.
     */
    private int effectOrdinal(EffectType type) {
        return type.ordinal();
    }

    @Override
    public int adjustExposure(Bitmap src, Bitmap mask, int type, int brushSize, int dir, int posX, int posY) {
        // With a null src both sizes stay 0, so the ParamBuilder is built for 0 by 0, and src is
        // still handed to process as null.
        int w = 0, h = 0;
        if (null != src) {
            w = src.getWidth();
            h = src.getHeight();
        }
        // resizer is shared inherited state, so it is assigned ahead of the process call; this
        // method adds 2 and 3, while the other resizer-setting methods differ only in the values
        // they add.
        resizer = new ParamBuilder(w, h).add(2).add(3);
        // The int array holds type, brushSize, dir, posX and posY in that order, and the float
        // array is empty.
        return process(src, mask, new int[]{type, brushSize, dir, posX, posY}, new float[]{}, effectOrdinal(EffectType.Effect_Kaleidoscope), false);
    }

    @Override
    public int adjustExposure(Bitmap src, Bitmap mask, int primaryAngle, boolean sector, boolean horizontallyFlip) {
        // The booleans travel as ints, 1 for true and 0 for false, so an angle of 90 with sector
        // true and no flip gives {90, 1, 0}.
        return process(src, mask, new int[]{primaryAngle, sector ? 1 : 0, horizontallyFlip ? 1 : 0}, new float[]{}, effectOrdinal(EffectType.Effect_PolarCoordinates), false);
    }

    @Override
    public int adjustExposure(Bitmap src, Bitmap mask, int brushSize, int dir, int posX, boolean cutPole, boolean excuse) {
        int w = 0, h = 0;
        if (null != src) {
            w = src.getWidth();
            h = src.getHeight();
        }
        // Same size handling as the kaleidoscope call, but with 0 and 1 added.
        resizer = new ParamBuilder(w, h).add(0).add(1);
        return process(src, mask, new int[]{brushSize, dir, posX, cutPole ? 1 : 0, excuse ? 1 : 0}, new float[]{}, effectOrdinal(EffectType.Effect_PolarCoordinatesCut), false);
    }

    @Override
    public int adjustExposure(Bitmap src, Bitmap mask, int level) {
        return process(src, mask, new int[]{level}, new float[]{}, effectOrdinal(EffectType.Effect_LookThroughGlass), false);
    }

    @Override
    public int adjustExposure(Bitmap src, Bitmap mask, int rangeR, int diffColor, int stepJ) {
        // Three ints after the bitmaps select this overload, so (src, mask, 5, 10, 2) runs
        // SoftenPortrait, while (src, mask, 5, 50f, 10, 2) resolves to the Fires overload.
        return process(src, mask, new int[]{rangeR, diffColor, stepJ}, new float[]{}, effectOrdinal(EffectType.Effect_SoftenPortrait), false);
    }

    @Override
    public int adjustShadow(Bitmap src, Bitmap edge, int radius, int illumination, int color) {
        // edge takes the second-bitmap slot that the other methods fill with mask.
        return process(src, edge, new int[]{radius, illumination, color}, new float[]{}, effectOrdinal(EffectType.Effect_SoftGlow), false);
    }

    @Override
    public int adjustExposure(Bitmap src, Bitmap mask, int rangeR, float scale, int diffColor, int stepJ) {
        // scale is a float, so the division is in floating point: 50 becomes 0.5f and 150 becomes
        // 1.5f.
        return process(src, mask, new int[]{rangeR, diffColor, stepJ}, new float[]{scale / 100}, effectOrdinal(EffectType.Effect_Fires), false);
    }

    @Override
    public int adjustShadow(Bitmap src, Bitmap mask, int level) {
        return process(src, mask, new int[]{level}, new float[]{}, effectOrdinal(EffectType.Effect_Abstraction), false);
    }

    @Override
    public int adjustHighlight(Bitmap src, Bitmap mask, int level) {
        int w = 0, h = 0;
        if (null != src) {
            w = src.getWidth();
            h = src.getHeight();
        }
        resizer = new ParamBuilder(w, h).add(0);
        return process(src, mask, new int[]{level}, new float[]{}, effectOrdinal(EffectType.Effect_Crystalize), false);
    }

    @Override
    public int adjustHighlight(Bitmap src, Bitmap mask, int level, int diffColor, int stepJ) {
        int w = 0, h = 0;
        if (null != src) {
            w = src.getWidth();
            h = src.getHeight();
        }
        resizer = new ParamBuilder(w, h).add(0);
        return process(src, mask, new int[]{level, diffColor, stepJ}, new float[]{}, effectOrdinal(EffectType.Effect_Cubism), false);
    }

    @Override
    public int adjustExposure(Bitmap src, Bitmap mask, int level, boolean isSelected) {
        // isSelected follows level as 1 or 0.
        return process(src, mask, new int[]{level, isSelected ? 1 : 0}, new float[]{}, effectOrdinal(EffectType.Effect_AddNoise), false);
    }

    @Override
    public int adjustTone(Bitmap src, Bitmap mask, int rangeR, int amount, int sharpness) {
        int w = 0, h = 0;
        if (null != src) {
            w = src.getWidth();
            h = src.getHeight();
        }
        resizer = new ParamBuilder(w, h).add(0).add(1);
        return process(src, mask, new int[]{rangeR, amount, sharpness}, new float[]{}, effectOrdinal(EffectType.Effect_Weave), false);
    }

    @Override
    public int adjustTone(Bitmap src, Bitmap mask, int depth) {
        return process(src, mask, new int[]{depth}, new float[]{}, effectOrdinal(EffectType.Effect_Wrinkle), false);
    }

    @Override
    public int adjustExposure(Bitmap src, Bitmap mask, int type, int level, boolean keepLight) {
        return process(src, mask, new int[]{type, level, keepLight ? 1 : 0}, new float[]{}, effectOrdinal(EffectType.Effect_PhotoFilter), false);
    }

    @Override
    public int adjustExposure(Bitmap src, Bitmap mask, Bitmap effect, int opacity) {
        // The effect bitmap is cached only when needSync is set. maskPath and extraParam then
        // share one fixed name, so a later call overwrites the earlier cached bitmap.
        if (needSync) {
            // store the effect bitmap in the cache under a fixed name
            ImageCache imageCache = ImageCacheManager.getInstance(context);
            maskPath = "MASK_CACHE_TMP";
            extraParam = "MASK_CACHE_TMP";
            imageCache.putNamed(effect, maskPath);
        }
        // This process overload also receives the effect bitmap, and opacity is the only int
        // parameter; the cache write above happens first, so the fixed name is already in maskPath
        // and extraParam when process runs.
        return process(src, mask, effect, new int[]{opacity}, new float[]{}, effectOrdinal(EffectType.Effect_ColorTrans), false);
    }
}
