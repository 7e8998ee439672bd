/*
 * Runs image filters in native code on an int pixel array of the given width and height. Each
 * public method packs its arguments into an int array and a float array, picks a ProcessMode and
 * fixes a 0/1 copy flag. It then hands them to runSingleBitmap, or to runTwoBitmap for the one
 * source-and-destination case. Both helpers refuse to run until initialize has set the shared
 * initialized flag. They pass the mode's ordinal to native code and turn a thrown Exception or
 * Error into a fixed negative code.
 */
package com.torrorex.photo.image;

import android.content.Context;

class ImageCvProcess {

    public static boolean enabled = true;

    /**
     * Set by initialize and read by both run helpers; while it is false, every filter method
     * returns -1000 without calling native code.
     */
    private static boolean initialized = false;

    public static int applyDefault(int[] data, int w, int h) {
        // No int or float parameters and the None mode, ordinal 0, with the copy flag off.
        return runSingleBitmap(data, w, h, new int[0], new float[0], ProcessMode.None, false);
    }

    public static int guidedFilter(int[] data, int w, int h, int param1, int param2, float param3) {
        // Example: guidedFilter(data, w, h, 4, 8, 0.5f) sends ints {4, 8}, floats {0.5}, mode
        // ordinal 1 and copy flag 1.
        return runSingleBitmap(data, w, h, new int[]{param1, param2}, new float[]{param3}, ProcessMode.GuidedFilter, true);
    }

    public static int repairBacklight(int[] data, int w, int h, int param) {
        return runSingleBitmap(data, w, h, new int[]{param}, new float[0], ProcessMode.BacklightRepair, true);
    }

    public static int hdrGuidedFilter(int[] data, int w, int h, int param) {
        return runSingleBitmap(data, w, h, new int[]{param}, new float[0], ProcessMode.HDRBasedOnGuidedFilter, false);
    }

    public static int tonemapDrago(int[] data, int w, int h, float param1, float param2) {
        // Only float parameters here, so the int array is passed empty rather than null.
        return runSingleBitmap(data, w, h, new int[0], new float[]{param1, param2}, ProcessMode.TonemapDrago, true);
    }

    public static int adaptiveHistogramEqualize(int[] data, int w, int h, int param1, int param2, int param3) {
        return runSingleBitmap(data, w, h, new int[]{param1, param2, param3}, new float[0], ProcessMode.AdaptHistgramEqualize, true);
    }

    //auto white balance
    public static int autoWhiteBalanceDynamicThreshold(int[] data, int w, int h, int param) {
        return runSingleBitmap(data, w, h, new int[]{param}, new float[0], ProcessMode.AutoWhiteBalanceUseDynamicThreshold, true);
    }

    public static int autoWhiteBalanceSurfaceReflectance(int[] data, int w, int h, int param) {
        return runSingleBitmap(data, w, h, new int[]{param}, new float[0], ProcessMode.AutoWhiteBalanceUseLocalSurfaceReflectanceStatistics, true);
    }

    public static int autoWhiteBalanceReflector(int[] data, int w, int h, int param) {
        return runSingleBitmap(data, w, h, new int[]{param}, new float[0], ProcessMode.AutoWhiteBalanceUseReflectorTheory, true);
    }

    public static int autoWhiteBalanceGrayWorld(int[] data, int w, int h, int param) {
        return runSingleBitmap(data, w, h, new int[]{param}, new float[0], ProcessMode.AutoWhiteBalanceUseStandardGrayWorldModel, true);
    }

    /**
     * Two ints in argument order with the copy flag on, like the four automatic white balance
     * methods above, which each send a single int.
     */
    public static int whiteBalanceByGrayValue(int[] data, int w, int h, int param1, int param2) {
        return runSingleBitmap(data, w, h, new int[]{param1, param2}, new float[0], ProcessMode.WhiteBalanceByUserSpecifiedGrayValue, true);
    }

    public static int epfSharpen(int[] data, int w, int h, int param1, int param2) {
        return runSingleBitmap(data, w, h, new int[]{param1, param2}, new float[0], ProcessMode.EPFSharpen, false);
    }

    public static int renderCloud(int[] data, int w, int h, float param1, float param2, int param3, int param4, int param5) {
        // The two floats come first in the argument list but go into the float array, and the
        // three ints after them form the int array, so argument order differs from array order;
        // renderDifferentCloud and renderFires pack the same way.
        return runSingleBitmap(data, w, h, new int[]{param3, param4, param5}, new float[]{param1, param2}, ProcessMode.Cloud, false);
    }

    public static int renderDifferentCloud(int[] data, int w, int h, float param1, float param2, int param3, int param4, int param5) {
        return runSingleBitmap(data, w, h, new int[]{param3, param4, param5}, new float[]{param1, param2}, ProcessMode.DifferentCloud, false);
    }

    public static int renderFires(int[] data, int w, int h, float param1, float param2, int param3, int param4, int param5) {
        return runSingleBitmap(data, w, h, new int[]{param3, param4, param5}, new float[]{param1, param2}, ProcessMode.Fires, false);
    }

    public static int renderPlasma(int[] data, int w, int h, int param) {
        return runSingleBitmap(data, w, h, new int[]{param}, new float[0], ProcessMode.Plasma, false);
    }

    public static int polarCoordinates(int[] srcData, int w, int h, int[] dstData, int type, int rotate, int cx, int cy) {
        // The only caller of runTwoBitmap: type and rotate travel as separate ints, with rotate in
        // the roi slot, the centre cx, cy forms the int array, the float array is empty and
        // dstData is passed alongside srcData.
        return runTwoBitmap(srcData, w, h, dstData, type, rotate, new int[]{cx, cy}, new float[0], ProcessMode.PolarCoordinates, true);
    }

    public static int elaborateStylePainting(int[] data, int w, int h, int param) {
        return runSingleBitmap(data, w, h, new int[]{param}, new float[0], ProcessMode.ClaborateStylePainting, false);
    }

    public static int removeWrinkles(int[] data, int w, int h) {
        return runSingleBitmap(data, w, h, new int[0], new float[0], ProcessMode.Wrinkle, false);
    }

    public static int emboss(int[] data, int w, int h, int param1, int param2, int param3) {
        return runSingleBitmap(data, w, h, new int[]{param1, param2, param3}, new float[0], ProcessMode.Emboss, false);
    }

    public static int multiScaleSharpen(int[] data, int w, int h, int param) {
        return runSingleBitmap(data, w, h, new int[]{param}, new float[0], ProcessMode.MultiScaleSharpen, false);
    }

    public static int highPassSharpen(int[] data, int w, int h, int param) {
        return runSingleBitmap(data, w, h, new int[]{param}, new float[0], ProcessMode.HighPassSharpen, false);
    }

    public static int sharpen(int[] data, int w, int h) {
        return runSingleBitmap(data, w, h, new int[0], new float[0], ProcessMode.Sharpen, false);
    }

    public static int zoomBlur(int[] data, int w, int h, int param1, int param2, int param3) {
        // Three ints in argument order; zoomBlur and radialBlur pack identically and differ only
        // in mode.
        return runSingleBitmap(data, w, h, new int[]{param1, param2, param3}, new float[0], ProcessMode.ZoomBlur, false);
    }

    public static int radialBlur(int[] data, int w, int h, int param1, int param2, int param3) {
        return runSingleBitmap(data, w, h, new int[]{param1, param2, param3}, new float[0], ProcessMode.RadialBlur, false);
    }

    public static int motionBlur(int[] data, int w, int h, int param1, float param2) {
        // The one int goes into the int array and the one float into the float array.
        return runSingleBitmap(data, w, h, new int[]{param1}, new float[]{param2}, ProcessMode.MotionBlur, false);
    }

    public static int crossBlur(int[] data, int w, int h, int param) {
        return runSingleBitmap(data, w, h, new int[]{param}, new float[0], ProcessMode.CrossBlur, false);
    }

    public static int farBlur(int[] data, int w, int h, int param) {
        return runSingleBitmap(data, w, h, new int[]{param}, new float[0], ProcessMode.FarBlur, false);
    }

    public static int linearBlur(int[] data, int w, int h, int param) {
        return runSingleBitmap(data, w, h, new int[]{param}, new float[0], ProcessMode.LinearBlur, false);
    }

    public static int boxBlur(int[] data, int w, int h, int param) {
        return runSingleBitmap(data, w, h, new int[]{param}, new float[0], ProcessMode.BoxBlur, false);
    }

    public static int adjustShadowAndHighlight(int[] data, int w, int h, int radius, int param1, int param2, int param3, int param4,
                                               int param5, int param6) {
        // Seven ints in argument order with radius first; native code receives them only by
        // position in the array.
        return runSingleBitmap(data, w, h, new int[]{radius, param1, param2, param3, param4, param5, param6}, new float[0], ProcessMode.AdjustShadowAndHighlight, false);
    }

    public static int compensate(int[] data, int w, int h, int param) {
        return runSingleBitmap(data, w, h, new int[]{param}, new float[0], ProcessMode.Compensation, false);
    }

    public static int autoEnhanceColors(int[] data, int w, int h) {
        return runSingleBitmap(data, w, h, new int[0], new float[0], ProcessMode.AutoEnhanceColors, false);
    }

    public static int autoEnhanceContrast(int[] data, int w, int h) {
        return runSingleBitmap(data, w, h, new int[0], new float[0], ProcessMode.AutoEnhanceContrast, false);
    }

    public static int abstraction(int[] data, int w, int h, int strength) {
        return runSingleBitmap(data, w, h, new int[]{strength}, new float[0], ProcessMode.Abstraction, false);
    }

    public static int leeDenoise(int[] data, int w, int h, int kernelSize, int param) {
        // kernelSize is the first int and param the second.
        return runSingleBitmap(data, w, h, new int[]{kernelSize, param}, new float[0], ProcessMode.LeeDenoise, false);
    }

    public static int pinch(int[] data, int w, int h, int param) {
        return runSingleBitmap(data, w, h, new int[]{param}, new float[0], ProcessMode.Pinch, false);
    }

    public static int twist(int[] data, int w, int h, int angle, int param) {
        return runSingleBitmap(data, w, h, new int[]{angle, param}, new float[0], ProcessMode.Twist, false);
    }

    public static int softenPortrait(int[] data, int w, int h, int param1, int param2, int param3) {
        return runSingleBitmap(data, w, h, new int[]{param1, param2, param3}, new float[0], ProcessMode.SoftenPortrait, false);
    }

    public static int softGlow(int[] data, int w, int h, int radius, int param1, int param2) {
        return runSingleBitmap(data, w, h, new int[]{radius, param1, param2}, new float[0], ProcessMode.SoftGlow, false);
    }

    public static int surfaceBlur(int[] data, int w, int h, int param1, int param2) {
        return runSingleBitmap(data, w, h, new int[]{param1, param2}, new float[0], ProcessMode.SurfaceBlur, false);
    }

    /**
     * Only the first call runs BaseProcess.init; initialized becomes true only after that call
     * returns, so if init throws, a later call tries again.
     */
    public static void initialize(Context context) {
        if (!initialized) {
            BaseProcess.init(context);
            initialized = true;
        }
    }

    /**
     * Returns -1000 before initialize, otherwise the native result. An Exception from the native
     * call becomes -1001 and an Error, such as an UnsatisfiedLinkError, becomes -1002, each after
     * its stack trace is printed. The copy boolean travels as 1 or 0.
     */
    private static int runSingleBitmap(int[] data, int w, int h, int[] param0, float[] param1, ProcessMode mode, boolean copy) {
        if (!initialized) {
            return -1000;
        }
        try {
            return OneBitmap(data, w, h, param0, param1, mode.ordinal(), (copy ? 1 : 0));
        } catch (Exception e) {
            e.printStackTrace();
            return -1001;
        } catch (Error e) {
            e.printStackTrace();
            return -1002;
        }
    }

    /**
     * Same guard and error codes as runSingleBitmap; type and roi pass through unchanged and mode
     * travels as its ordinal.
     */
    private static int runTwoBitmap(int[] srcData, int w, int h, int[] dstData, int type, int roi, int[] intParams, float[] floatParams, ProcessMode mode, boolean copy) {
        if (!initialized) {
            return -1000;
        }
        try {
            return TwoBitmap(srcData, w, h, dstData, type, roi, intParams, floatParams, mode.ordinal(), (copy ? 1 : 0));
        } catch (Exception e) {
            e.printStackTrace();
            return -1001;
        } catch (Error e) {
            e.printStackTrace();
            return -1002;
        }
    }

    /**
     * Receives the mode as a plain int, so what it gets depends on ProcessMode's declaration
     * order, not on the constant names.
     */
    private static native int OneBitmap(int[] data, int w, int h, int[] param0, float[] param1, int mode, int copyOrNot);

    private static native int TwoBitmap(int[] srcData, int w, int h, int[] dst, int type, int roi, int[] intParams, float[] floatParams, int mode, int copyOrNot);

    /**
     * Only each constant's ordinal reaches native code, so inserting, removing or reordering
     * constants shifts the number every later mode sends; the trailing comments mark some
     * ordinals, e.g. EPFSharpen is 11 and PolarCoordinates is 16.
     */
    private enum ProcessMode {
        None, //0
        GuidedFilter, //1
        BacklightRepair,
        HDRBasedOnGuidedFilter,
        TonemapDrago,
        AdaptHistgramEqualize,
        AutoWhiteBalanceUseDynamicThreshold,  //6
        AutoWhiteBalanceUseLocalSurfaceReflectanceStatistics,
        AutoWhiteBalanceUseReflectorTheory,
        AutoWhiteBalanceUseStandardGrayWorldModel,
        WhiteBalanceByUserSpecifiedGrayValue,
        EPFSharpen,  //11
        Cloud,
        DifferentCloud,
        Fires,
        Plasma,
        PolarCoordinates, ////16
        ClaborateStylePainting,
        Wrinkle,
        Emboss,
        MultiScaleSharpen,
        HighPassSharpen,
        Sharpen,
        ZoomBlur,
        RadialBlur,
        MotionBlur,
        CrossBlur,
        FarBlur,
        LinearBlur,
        BoxBlur,
        AdjustShadowAndHighlight,
        Compensation,
        AutoEnhanceColors,
        AutoEnhanceContrast,
        Abstraction,
        LeeDenoise,
        Pinch,
        Twist,
        SoftenPortrait,
        SoftGlow,
        /**
         * Last constant, ordinal 40; modes appended after it leave every earlier number intact.
         */
        SurfaceBlur
    }

}
