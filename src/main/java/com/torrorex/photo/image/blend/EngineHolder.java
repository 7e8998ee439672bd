/*
 * Keeps one process-wide ImageEngine in a static field and hands it to callers; until setEngine
 * supplies another, that field holds a DefaultImageEngine. DefaultImageEngine implements every
 * ImageEngine method by returning a fixed value without reading its arguments. Code wired to the
 * holder therefore runs end to end, but it gets back 0, -1, null or an empty array instead of an
 * image result. Every getEngine call made after a setEngine call returns the new engine, because
 * the static field is read on each call.
 */
package com.torrorex.photo.image.blend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

public class EngineHolder {
    /**
     * The context argument is not read. Every caller receives the same shared instance whatever
     * Context it passes, including null.
     */
    public static ImageEngine getEngine(Context context) {
        return engine;
    }

    /**
     * A null argument is ignored rather than stored, so once the class is initialized the field is
     * never null and getEngine never returns null. Passing the current engine again changes
     * nothing.
     */
    public static void setEngine(ImageEngine newEngine) {
        if (newEngine != null) {
            engine = newEngine;
        }
    }

    /**
     * Set when the class is initialized, so getEngine already has an engine before any setEngine
     * call.
     */
    private static ImageEngine engine = new DefaultImageEngine();

    /**
     * This is the engine installed by default. Every int method answers 0 except applyFileEffect,
     * which answers -1; parseTransform and createBitmap answer null; parseBeauties and
     * parseFilters answer zero-length arrays. No bitmap, path or parameter array is read or
     * written, so a destination bitmap passed in keeps whatever pixels it already had.
     */
    public static class DefaultImageEngine implements ImageEngine {
        @Override
        public int applyFileEffect(String sOriginPath, int nReqWidth, int nReqHeight, String sResultPath) {
            return -1;
        }

        @Override
        public int applyDualPath(Context context, Bitmap bmpSrc, Bitmap bmpDst,
                                 int param1, int param2, int param3, int param4, int param5, int param6, int param7,
                                 int param8, int param9, int param10, int param11, int param12, int param13,
                                 int param14, int param15, String szFirstPath, String szSecondPath, float fRatio, int rotDegree) {
            return 0;
        }

        @Override
        public int applyComposite(Context context, Bitmap src, Bitmap dst, boolean bPaint, Rect srcrect, Rect dstrect, int rotArg, boolean bMirror, String path0, Rect rectBackground, Rect alphaRect0, Rect alphaRect1, int paintProfile, int brushSize, int imgAlpha, Rect AlphadstRect, Rect AlphaSrcRect, int useBg, float shadowAlpha) {
            return 0;
        }

        @Override
        public int applyMasked(Context context, Bitmap src, Bitmap dst, Bitmap mask, float fparam, int type, boolean is_save, int psx, int psy, String otherparam, Matrix mtx) {
            return 0;
        }

        @Override
        public int applyMosaics(Context context, Bitmap bmpSrc, Bitmap bmpDst, int nValue1, int nValue2, MosaicParams[] tasks, int mode) {
            return 0;
        }

        @Override
        public int applyCrops(Context context, Bitmap bmpSrc, Bitmap bmpDst, int nValue1, int nValue2, CropParams[] tasks, int mode) {
            return 0;
        }

        @Override
        public int applyFloatSpecial(Context context, Bitmap bmpSrc, Bitmap bmpDst, float[] fValues, String szSpecialPath) {
            return 0;
        }

        @Override
        public int applyTypedFilter(Context context, Bitmap src, Bitmap dst, int type, String filter) {
            return 0;
        }

        @Override
        public int applyPaint(Context context, Bitmap bmpSrc, Bitmap bmpMsk, Bitmap bmpMake, Bitmap bmpAlpha, int[] nPaintInfo) {
            return 0;
        }

        @Override
        public int applyPaintVariant(Context context, Bitmap bmpSrc, Bitmap bmpMsk, Bitmap bmpMake, Bitmap bmpAlpha, int[] nPaintInfo) {
            return 0;
        }

        @Override
        public int applyIntSpecial(Context context, Bitmap bmpSrc, Bitmap bmpDst, int[] nValues, String szSpecialPath) {
            return 0;
        }

        @Override
        public int applySpecial(Context context, Bitmap bmpSrc, Bitmap bmpDst, int[] nValues, float[] fValues, String szSpecialPath) {
            return 0;
        }

        @Override
        public int applyFromPath(Context context, Bitmap bmpSrc, Bitmap bmpDst, String szProviderPath) {
            return 0;
        }

        /**
         * Returns null rather than an empty TransformParams, so a caller that reads fields of the
         * result must check for null first.
         */
        @Override
        public TransformParams parseTransform(int[] nValues, float[] fValues, String[] sValues) {
            return null;
        }

        @Override
        public int fillBeauties(BeautyParams[] tasks, int[] nValues, float[] fValues, String[] sValues) {
            return 0;
        }

        /**
         * Returns a zero-length array, not null, so a caller can loop over the result without a
         * null check; the loop simply runs zero times.
         */
        @Override
        public BeautyParams[] parseBeauties(int mode, int[] nValues, float[] fValues, String[] sValues) {
            return new BeautyParams[0];
        }

        @Override
        public int applyBeauties(Context context, Bitmap bmpSrc, Bitmap bmpDst, int nValue1, int nValue2, BeautyParams[] tasks, int mode) {
            return 0;
        }

        @Override
        public int fillFilters(FilterParams[] tasks, int[] nValues, float[] fValues, String[] sValues) {
            return 0;
        }

        @Override
        public FilterParams[] parseFilters(int mode, int[] nValues, float[] fValues, String[] sValues) {
            // Like parseBeauties, this returns a zero-length array rather than null.
            return new FilterParams[0];
        }

        @Override
        public int applyFilters(Context context, Bitmap bmpSrc, Bitmap bmpDst, int nValue1, int nValue2, FilterParams[] tasks, int mode) {
            return 0;
        }

        @Override
        public int applyFullAdjust(Context context, Bitmap bmpSrc, Bitmap bmpDst,
                                   int param1, int param2, int param3, int param4, int param5, int param6, int param7,
                                   int param8, int param9, int param10, int param11, int param12, int param13,
                                   int param14, int param15, int param16, int param17, int param18, int param19,
                                   int param20, int param21, int param22, int param23, int param24, int param25,
                                   int param26, int param27, int param28, int param29, int param30, int param31,
                                   int param32, int param33, int param34, int param35, int param36, boolean flag) {
            return 0;
        }

        @Override
        public int applyAdjust(Context context, Bitmap bmpSrc, Bitmap bmpDst,
                               int param1, int param2, int param3, int param4, int param5, int param6, int param7,
                               int param8, int param9, int param10, int param11, int param12) {
            return 0;
        }

        @Override
        public int applyBasicAdjust(Context context, Bitmap bmpSrc, Bitmap bmpDst,
                                    int param1, int param2, int param3, int param4, int param5, int param6, int param7,
                                    int param8, int param9, int param10, int param11, int param12, int param13,
                                    int param14, int param15, int param16, int param17, int param18, int param19,
                                    int param20, int param21, int param22, boolean flag) {
            return 0;
        }

        @Override
        public int applySpecialWithOptions(Context context, Bitmap bmpSrc, Bitmap bmpMsk, String szSpecialPath, int nInScale, int AppMode, int nAlphaValue, int nextparam1, float fextParam1, int nImgScale, float fSoftness, float fConfidence) {
            return 0;
        }

        @Override
        public int applyTypedParams(Context context, Bitmap src, Bitmap dst, int type, int[] params, int whichparam) {
            return 0;
        }

        /**
         * Returns null, so code that draws into the returned bitmap or reads its size must check
         * it first.
         */
        @Override
        public Bitmap createBitmap() {
            return null;
        }

        @Override
        public int fillTransform(TransformParams task, int[] nValues, float[] fValues, String[] sValues) {
            return 0;
        }

        @Override
        public int applyTransform(Context context, Bitmap bmpSrc, Bitmap bmpDst, int nValue1, int nValue2, TransformParams task) {
            return 0;
        }

        @Override
        public int applyLayers(Context context, Bitmap bmpSrc, Bitmap bmpDst, float fRatio, int[] nOffset,
                               int[] nPaintInfo, float[] fParams, String[] szParams, String[] szPaths, int[] nExtra) {
            return 0;
        }

        @Override
        public int applyLayersWithMode(Context context, Bitmap bmpSrc, Bitmap bmpDst, int mode, float fRatio, int[] nOffset,
                                       int[] nPaintInfo, float[] fParams, String[] szParams, String[] szPaths, int[] nExtra) {
            return 0;
        }

        /**
         * This method is not part of ImageEngine, so it can only be reached through a reference
         * typed as DefaultImageEngine; getEngine returns ImageEngine and does not expose it. It
         * returns 0 without touching the bitmaps.
         */
        public int composeMasks(Bitmap src, Bitmap msk, Bitmap logo) {
            return 0;
        }

        /**
         * Also outside the ImageEngine interface and reachable only through the concrete type; it
         * returns 0 and reads none of its arguments.
         */
        public int composeFile(Bitmap src, Bitmap dst, String logo, int mode, int width, int height, int force, int bw, int bh) {
            return 0;
        }
    }

}
