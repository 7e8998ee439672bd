/*
 * Maps each SkinEffect method onto one EnhanceType operation through the inherited process call,
 * passing true as the last argument each time. The method name does not choose the operation: each
 * overload is bound to a single EnhanceType constant, and its ints and floats are sent in separate
 * arrays in argument order. The constructor sets channel to OP_ENHANCE, and only the vignette
 * overload assigns the inherited resizer field before calling process.
 */
package com.torrorex.photo.image.blend.adjust;

import android.content.Context;
import android.graphics.Bitmap;
import com.torrorex.photo.image.effect.SkinEffect;
import com.torrorex.photo.image.OperationUtils.ChannelType;
import com.torrorex.photo.image.OperationUtils.EnhanceType;
import com.torrorex.photo.image.OperationUtils.OperationType;

public class EnhanceOperator extends SyncBitmapProcessor implements SkinEffect {
    public EnhanceOperator(Context context, ChannelType channelType) {
        super(context, channelType);
        channel = OperationType.OP_ENHANCE;
    }

    /**
     * The ordinal depends on where the constant is declared in EnhanceType, so reordering that
     * enum changes which operation each method requests.
     */
    private int enhanceOrdinal(EnhanceType type) {
        return type.ordinal();
    }

    @Override
    public int smooth(Bitmap src, Bitmap result, int kernel, int threshold) {
        // Two ints select this overload and two floats select the Drago tone map, so smooth(src,
        // r, 5, 10) and smooth(src, r, 5f, 10f) run different operations.
        return process(src, result, new int[]{kernel, threshold}, new float[]{}, enhanceOrdinal(EnhanceType.Enhance_DetailEnhanceByGuidedFilter), true);
    }

    @Override
    public int smooth(Bitmap src, Bitmap result, int radius, int oscale, float eps) {
        // The ints and floats are split: radius and oscale go in the int array, and eps goes alone
        // in the float array.
        return process(src, result, new int[]{radius, oscale}, new float[]{eps}, enhanceOrdinal(EnhanceType.Enhance_GuidedFilter), true);
    }

    @Override
    public int whiten(Bitmap src, Bitmap result, int kernel, int threshold) {
        return process(src, result, new int[]{kernel, threshold}, new float[]{}, enhanceOrdinal(EnhanceType.Enhance_LeeDenoise), true);
    }

    @Override
    public int smooth(Bitmap src, Bitmap result, int level) {
        // An int literal resolves here and a float literal resolves to the Retinex overload, so
        // smooth(src, r, 3) runs Stylization but smooth(src, r, 3f) runs Retinex.
        return process(src, result, new int[]{level}, new float[]{}, enhanceOrdinal(EnhanceType.Enhance_Stylization), true);
    }

    @Override
    public int whiten(Bitmap src, Bitmap result, int level) {
        return process(src, result, new int[]{level}, new float[]{}, enhanceOrdinal(EnhanceType.Enhance_HDRBasedOnGuidedFilter), true);
    }

    @Override
    public int smooth(Bitmap src, Bitmap result, int blocksize, int clipLimit, int spaceJ) {
        return process(src, result, new int[]{blocksize, clipLimit, spaceJ}, new float[]{}, enhanceOrdinal(EnhanceType.Enhance_AdaptHistgramEqualize), true);
    }

    @Override
    public int smooth(Bitmap src, Bitmap result, float saturation, float sigmaColor) {
        // The int array is empty, and saturation then sigmaColor fill the float array.
        return process(src, result, new int[]{}, new float[]{saturation, sigmaColor}, enhanceOrdinal(EnhanceType.Enhance_TonemapDrago), true);
    }

    @Override
    public int smooth(Bitmap src, Bitmap result, float radius) {
        return process(src, result, new int[]{}, new float[]{radius}, enhanceOrdinal(EnhanceType.Enhance_Retinex), true);
    }

    @Override
    public int ruddy(Bitmap src, Bitmap result, int level) {
        return process(src, result, new int[]{level}, new float[]{}, enhanceOrdinal(EnhanceType.Enhance_Invert), true);
    }

    @Override
    public int slim(Bitmap src, Bitmap result, int level) {
        return process(src, result, new int[]{level}, new float[]{}, enhanceOrdinal(EnhanceType.Enhance_Posterize), true);
    }

    @Override
    public int enlarge(Bitmap src, Bitmap result, int level) {
        return process(src, result, new int[]{level}, new float[]{}, enhanceOrdinal(EnhanceType.Enhance_HazeRemove), true);
    }

    @Override
    public int brighten(Bitmap src, Bitmap result, int level) {
        return process(src, result, new int[]{level}, new float[]{}, enhanceOrdinal(EnhanceType.Enhance_HazeRemoveFast), true);
    }

    @Override
    public int sharpenEdge(Bitmap src, Bitmap result, int level) {
        return process(src, result, new int[]{level}, new float[]{}, enhanceOrdinal(EnhanceType.Enhance_HistMapping), true);
    }

    @Override
    public int desaturate(Bitmap src, Bitmap result, int level) {
        return process(src, result, new int[]{level}, new float[]{}, enhanceOrdinal(EnhanceType.Enhance_BacklightRepair), true);
    }

    @Override
    public int vignette(Bitmap src, Bitmap result, int level) {
        return process(src, result, new int[]{level}, new float[]{}, enhanceOrdinal(EnhanceType.Enhance_Pinch), true);
    }

    @Override
    public int ruddy(Bitmap src, Bitmap result, int max, int min) {
        // ruddy with two ints reaches Twist and with one int reaches Invert; max comes before min
        // in the array.
        return process(src, result, new int[]{max, min}, new float[]{}, enhanceOrdinal(EnhanceType.Enhance_Twist), true);
    }

    @Override
    public int whiten(Bitmap src, Bitmap mask, int rangeR, int amount, int sharpness) {
        // With a null src the ParamBuilder gets 0 by 0, and resizer is assigned before process is
        // called, with 1 and 2 added.
        int w = 0, h = 0;
        if (null != src) {
            w = src.getWidth();
            h = src.getHeight();
        }
        resizer = new ParamBuilder(w, h).add(1).add(2);
        // The second bitmap is named mask here but fills the same slot that result fills in the
        // other methods of this class.
        return process(src, mask, new int[]{rangeR, amount, sharpness}, new float[]{}, enhanceOrdinal(EnhanceType.Enhance_Vignette), true);
    }
}
