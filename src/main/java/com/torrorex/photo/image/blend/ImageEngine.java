/*
 * Declares the image-processing back end that EngineHolder holds. Each apply method takes a
 * Context, a source bitmap and a destination or mask bitmap plus a parameter pack, and returns an
 * int status. Parameters arrive as long positional int lists, as parallel int, float and String
 * arrays, or as the mutable holder classes declared at the bottom. The parse and fill methods work
 * from those arrays and produce or take TransformParams, FilterParams and BeautyParams, which are
 * the types that applyTransform, applyFilters and applyBeauties accept. No method in this
 * interface creates CropParams or MosaicParams.
 */
package com.torrorex.photo.image.blend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

public interface ImageEngine {
    int applyLayers(Context context, Bitmap bmpSrc, Bitmap bmpDst, float fRatio, int[] nOffset,
                    int[] nPaintInfo, float[] fParams, String[] szParams, String[] szPaths, int[] nExtra);

    /**
     * Takes the same arguments as applyLayers plus a mode int placed between bmpDst and fRatio.
     * nOffset, nPaintInfo, fParams, szParams, szPaths and nExtra are parallel arrays whose layout
     * the implementation defines.
     */
    int applyLayersWithMode(Context context, Bitmap bmpSrc, Bitmap bmpDst, int mode, float fRatio, int[] nOffset,
                            int[] nPaintInfo, float[] fParams, String[] szParams, String[] szPaths, int[] nExtra);

    /**
     * The three adjust variants differ in how many positional ints they take: 12, 36 plus a flag,
     * and 22 plus a flag. Every slot has the same int type, so the compiler cannot catch two
     * values passed in swapped order, and callers must keep each value in its exact position.
     */
    int applyAdjust(Context context, Bitmap bmpSrc, Bitmap bmpDst,
                    int param1, int param2, int param3, int param4, int param5, int param6, int param7,
                    int param8, int param9, int param10, int param11, int param12);

    int applyFullAdjust(Context context, Bitmap bmpSrc, Bitmap bmpDst,
                        int param1, int param2, int param3, int param4, int param5, int param6, int param7,
                        int param8, int param9, int param10, int param11, int param12, int param13,
                        int param14, int param15, int param16, int param17, int param18, int param19,
                        int param20, int param21, int param22, int param23, int param24, int param25,
                        int param26, int param27, int param28, int param29, int param30, int param31,
                        int param32, int param33, int param34, int param35, int param36, boolean flag);

    int applyBasicAdjust(Context context, Bitmap bmpSrc, Bitmap bmpDst,
                         int param1, int param2, int param3, int param4, int param5, int param6, int param7,
                         int param8, int param9, int param10, int param11, int param12, int param13,
                         int param14, int param15, int param16, int param17, int param18, int param19,
                         int param20, int param21, int param22, boolean flag);

    /**
     * Fifteen positional ints come before the two path strings, fRatio and rotDegree, so the same
     * ordering care applies here as for the adjust methods.
     */
    int applyDualPath(Context context, Bitmap bmpSrc, Bitmap bmpDst,
                      int param1, int param2, int param3, int param4, int param5, int param6, int param7,
                      int param8, int param9, int param10, int param11, int param12, int param13,
                      int param14, int param15, String szFirstPath, String szSecondPath, float fRatio, int rotDegree);

    int applyTransform(Context context, Bitmap bmpSrc, Bitmap bmpDst, int nValue1, int nValue2, TransformParams task);

    int applyFilters(Context context, Bitmap bmpSrc, Bitmap bmpDst, int nValue1, int nValue2, FilterParams[] tasks, int mode);

    int applyCrops(Context context, Bitmap bmpSrc, Bitmap bmpDst, int nValue1, int nValue2, CropParams[] tasks, int mode);

    int applyMosaics(Context context, Bitmap bmpSrc, Bitmap bmpDst, int nValue1, int nValue2, MosaicParams[] tasks, int mode);

    int applyBeauties(Context context, Bitmap bmpSrc, Bitmap bmpDst, int nValue1, int nValue2, BeautyParams[] tasks, int mode);

    int applyTypedFilter(Context context, Bitmap src, Bitmap dst, int type, String filter);

    int applyTypedParams(Context context, Bitmap src, Bitmap dst, int type, int[] params, int whichparam);

    int applyMasked(Context context, Bitmap src, Bitmap dst, Bitmap mask, float fparam, int type, boolean is_save, int psx, int psy, String otherparam, Matrix mtx);

    /**
     * applyPaintVariant has an identical parameter list, so only the method name tells these two
     * requests apart.
     */
    int applyPaint(Context context, Bitmap bmpSrc, Bitmap bmpMsk, Bitmap bmpMake, Bitmap bmpAlpha,
                   int[] nPaintInfo);

    int applyFromPath(Context context, Bitmap bmpSrc, Bitmap bmpDst, String szProviderPath);

    int applySpecialWithOptions(Context context, Bitmap bmpSrc, Bitmap bmpMsk, String szSpecialPath, int nInScale, int AppMode, int nAlphaValue, int nextparam1, float fextParam1, int nImgScale, float fSoftness, float fConfidence);

    /**
     * Carries seven Rect arguments spread through its list. Because they share one type, the
     * compiler does not check their order.
     */
    int applyComposite(Context context, Bitmap src, Bitmap dst, boolean bPaint, Rect srcrect, Rect dstrect, int rotArg,
                       boolean bMirror, String path0, Rect rectBackground, Rect alphaRect0, Rect alphaRect1, int paintProfile,
                       int brushSize, int imgAlpha, Rect AlphadstRect, Rect AlphaSrcRect, int useBg, float shadowAlpha);

    int applyFloatSpecial(Context context, Bitmap bmpSrc, Bitmap bmpDst, float[] fValues, String szSpecialPath);

    int applyIntSpecial(Context context, Bitmap bmpSrc, Bitmap bmpDst, int[] nValues, String szSpecialPath);

    int applySpecial(Context context, Bitmap bmpSrc, Bitmap bmpDst, int[] nValues, float[] fValues, String szSpecialPath);

    int fillTransform(TransformParams task, int[] nValues, float[] fValues, String[] sValues);

    int applyFileEffect(String sOriginPath, int nReqWidth, int nReqHeight, String sResultPath);

    int fillFilters(FilterParams[] tasks, int[] nValues, float[] fValues, String[] sValues);

    int fillBeauties(BeautyParams[] tasks, int[] nValues, float[] fValues, String[] sValues);

    Bitmap createBitmap();

    TransformParams parseTransform(int[] nValues, float[] fValues, String[] sValues);

    BeautyParams[] parseBeauties(int mode, int[] nValues, float[] fValues, String[] sValues);

    int applyPaintVariant(Context context, Bitmap bmpSrc, Bitmap bmpMsk, Bitmap bmpMake, Bitmap bmpAlpha, int[] nPaintInfo);

    FilterParams[] parseFilters(int mode, int[] nValues, float[] fValues, String[] sValues);

    /**
     * A mutable holder with public fields and no constructor, so every field starts at its Java
     * default: 0, 0.0f or null. As a class nested in an interface it is implicitly public and
     * static, and it can be created with new ImageEngine.TransformParams() without an engine.
     */
    class TransformParams {
        public Matrix matrix;
        public int mode;
        public float rotation;
        public float scaleX;
        public float scaleY;
        public int width;
        public String sourcePath;
        public int height;
        public String maskPath;
        public String outputPath;
        public String path;
        public float alpha;
        public float beta;
        public float gamma;
        public int flags;
        public int index;
    }

    class FilterParams {
        public Matrix matrix;
        public int type;
        public float low;
        public float mid;
        public float high;
        public int level;
        public int start;
        public int end;
        public int index;
        public int count;
        public int step;
        public int extra;
        public String path;
        public String outputPath;
        public String maskPath;
        public float amount;
        public float radius;
        public float gain;
        public int flags;
    }

    /**
     * Unlike the other holders, two fields have non-default starting values: exposure and
     * sharpness start at 1.0f. Every other number starts at 0, each boolean at false, and each
     * String and the matrix at null.
     */
    class BeautyParams {
        public Matrix matrix;
        public int type;
        public String path;
        public String label;
        public int level;
        public boolean enabled;
        public boolean smooth;
        public boolean inverted;
        public int strength;
        public int contrast;
        public int radius;
        public int width;
        public int height;
        public int offsetX;
        public int offsetY;
        public int red;
        public int green;
        public int blue;
        public int mode;
        public int tone;
        public float softness;
        public float warmth;
        public float saturation;
        public int shift;
        public String maskPath;
        public float brightness;
        public float exposure = 1.0f;
        public float sharpness = 1.0f;
    }

    /**
     * CropParams and MosaicParams share path, x, y and matrix. MosaicParams adds an enabled flag,
     * false by default, and an int size, 0 by default.
     */
    class CropParams {
        public String path;
        public int x;
        public int y;
        public Matrix matrix;
    }

    class MosaicParams {
        public String path;
        public int x;
        public int y;
        public Matrix matrix;
        public boolean enabled;
        public int size;
    }
}
