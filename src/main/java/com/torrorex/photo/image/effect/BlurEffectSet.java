/*
 * Declares a large set of bitmap effects. Each one takes two bitmaps first, named as source and
 * destination in most cases, then its effect parameters, and returns an int. Implementers also
 * inherit EffectBase's configuration, listener and release methods. Some methods take a third
 * bitmap as an extra input. Three nested enums supply preset choices: BlurType for both
 * applySmartHdr overloads, LookupType for applyFilmEx and XrayType for applyXrayEx. applyFilmEx
 * and applyXrayEx also accept a String in place of the enum, so the static type of that argument
 * picks the overload.
 */
package com.torrorex.photo.image.effect;

import android.graphics.Bitmap;

/**
 * The OP_OPENCV effects (OpenCvBitmapProcessor); several share a signature, so int and float
 * literals choose different methods.
 */
public interface BlurEffectSet extends EffectBase {

    int applyDeskew(Bitmap bmSrc, Bitmap bmDesk);

    int applyHdr2(Bitmap bmSrc, Bitmap bmDesk, float gx, float gy);

    int applySparetor(Bitmap bmSrc, Bitmap bmDesk, float gx, float gy, float range, float power);

    int applyHdr3(Bitmap bmSrc, Bitmap bmDesk, float gx, float gy, float range, boolean mode, int angle);

    int applyAutoTone(Bitmap bmSrc, Bitmap bmDesk, float strength, int pitch, int px, int py, boolean Inversion);

    int applyAutoToneEx(Bitmap bmSrc, Bitmap bmDesk, float pitch, int px, int py, boolean Inversion, int xi, int yi,
                  boolean mode);

    int applyDarkerEx(Bitmap bmSrc, Bitmap bmDesk, float strength, int px, int py, boolean Inversion, boolean mode);

    int applyWhiteBalance(Bitmap bmSrc, Bitmap bmDesk, int pitch);

    int applySkinRetouch(Bitmap bmSrc, Bitmap bmDesk, int strength, int angle);

    int applyFaceEx(Bitmap bmSrc, Bitmap bmDesk, int gx, int gy, float range, int oft, int angle, boolean Inversion,
                  boolean mode);

    int applySuperDenoise(Bitmap bmSrc, Bitmap bmDesk, int strength, int gx, int gy);

    int applyShockFilter(Bitmap bmSrc, Bitmap bmDesk, int strength, int threhold, int pitch, int zone);

    int applyOilPaint2(Bitmap bmSrc, Bitmap bmDesk, int strength, int angle, boolean isHor);

    int applyFocus(Bitmap bmSrc, Bitmap bmDesk, int width, int height, int[] spectrum);

    int applyPencilDraw2(Bitmap bmSrc, Bitmap bmDesk, int strength, boolean isHor);

    /**
     * This is one of several methods here that take a third Bitmap after the first two; the others
     * are applyOilPaint, applyBrushPent, applyTextureRender, applyDermabrasion, applySketch,
     * applySnowFlake and applyColorTransfer. Only the parameter name tells that bitmap's role.
     */
    int applySharinganRender(Bitmap bmSrc, Bitmap bmDesk, Bitmap bmBlurDesk);

    int applyOilPaint(Bitmap bmSrc, Bitmap bmDesk, Bitmap bmTran, int strength);

    int applyBrushPent(Bitmap bmSrc, Bitmap bmDesk, Bitmap blurImage, int level, float exponent, int oft,
                  boolean use_blur_coeff, float power);

    int applyTextureRender(Bitmap bmSrc, Bitmap bmDesk, Bitmap bmBlurDesk, int gx, int gy, float range);

    int applyDermabrasion(Bitmap bmSrc, Bitmap bmDesk, Bitmap bmBlurDesk, int strength, int gx, int gy);

    int applySketch(Bitmap mForegroundpBitmap, Bitmap bmBackground, Bitmap Tran, int blurParam, boolean isJpHeadCutMode);

    /**
     * A LookupType constant selects this overload and a String selects the other applyFilmEx. A
     * bare null as the third argument matches both, so the call does not compile without a cast
     * such as (LookupType) null.
     */
    int applyFilmEx(Bitmap bmSrc, Bitmap bmBackground, LookupType type, float strength, int width, int height,
                  boolean straight_mode, boolean use_lab);

    /**
     * This overload takes one BlurType plus a centre point and start and end radii. The other
     * applySmartHdr takes a BlurType[] and one parameter fewer, so the array type and the argument
     * count keep the two apart.
     */
    int applySmartHdr(Bitmap bmSrc, Bitmap bmDest, BlurType type, int centerX, int centerY, int start_radius, int end_radius, boolean clockwise);

    /**
     * As with applyFilmEx, an XrayType constant picks this overload, a String picks the next one,
     * and a bare null for the third argument is ambiguous and fails to compile.
     */
    int applyXrayEx(Bitmap bmSrc, Bitmap bmBackground, XrayType type, float strength, int width, int height,
                  boolean straight_mode, boolean use_lab);

    /**
     * A String name gets no enum check at compile time, so any string compiles; what an
     * unrecognised name yields is decided by the implementation.
     */
    int applyXrayEx(Bitmap bmSrc, Bitmap bmBackground, String name, float strength, int width, int height,
                  boolean straight_mode, boolean use_lab);

    int applyPencilDrawing(Bitmap bmSrc, Bitmap bmDesk, boolean mode);

    /**
     * Passing a BlurType[] array, even one with a single element, always resolves here rather than
     * to the single-BlurType overload.
     */
    int applySmartHdr(Bitmap bmSrc, Bitmap bmDesk, BlurType[] blurtypes, int strength, int width, int height,
                  boolean mode);

    int applyResizePicture(Bitmap bmSrc, Bitmap bmDest);

    int applyLandScapeEx(Bitmap bmSrc, Bitmap bmDesk, float strength, int pitch, int px, boolean Inversion,
                      boolean mode);

    int applyWhiteBalanceEx(Bitmap bmSrc, Bitmap bmDesk, int strength);

    int applySmartSoftFocus(Bitmap bmSrc, Bitmap bmDesk, int strength, int pitch);

    int applyShockFilter2(Bitmap bmSrc, Bitmap bmDesk, int strength, int pitch, int px, int py);

    int applySnowFlake(Bitmap bmSrc, Bitmap bmDest, Bitmap bmBelnd, int mode);

    /**
     * This String counterpart of the LookupType applyFilmEx follows the same overload and null
     * rules.
     */
    int applyFilmEx(Bitmap bmSrc, Bitmap bmBackground, String name, float strength, int width, int height,
                      boolean straight_mode, boolean use_lab);

    int applyExquisite(Bitmap bmSrc, Bitmap bmDesk, boolean mode);

    int applyBackLightEx(Bitmap bmSrc, Bitmap bmDesk, float strength, int px, int py, boolean Inversion, boolean mode);

    int applyMWhiterBalance(Bitmap bmSrc, Bitmap bmDesk, int strength);

    int applyWaterWeave(Bitmap bmSrc, Bitmap bmDesk, int strength, int angle);

    int applyFocusFilterAB(Bitmap bmSrc, Bitmap bmDesk, int strength, int angle, int des, int oft);

    /**
     * Unlike most methods here, the destination sits between two inputs: foreground first,
     * background third.
     */
    int applyColorTransfer(Bitmap bmForground, Bitmap bmDesk, Bitmap bmBackground, int strength);

    int applyHazeRemovalEx(Bitmap bmSrc, Bitmap bmDesk, float strength, int px, int py, boolean Inversion, boolean mode);

    int applyReduceRedEye(Bitmap bmSrc, Bitmap bmDesk, int strength);

    int applyGaoDenoise2(Bitmap bmSrc, Bitmap bmDesk, int strength, int gx);

    int applyFocusFilterAB2(Bitmap bmSrc, Bitmap bmDesk, int strength, int threhold, int pitch, int zone);

    int applyReduceRedMouth(Bitmap bmSrc, Bitmap bmDesk, int strength);

    int applyVariPolyGonImage(Bitmap bmSrc, Bitmap bmDesk, int strength, int col);

    int applyLocalColor(Bitmap bmSrc, Bitmap bmDesk, int strength, int threhold, int pitch, int zone);

    int applyGaoDenoise1(Bitmap bmSrc, Bitmap bmDest, int strength);

    int applyMosaic(Bitmap bmSrc, Bitmap bmDest, int strength);

    int applySelectiveDenoise(Bitmap bmSrc, Bitmap bmDest, int strength);

    /**
     * Declaration order fixes each constant's ordinal() and its place in values(), so inserting or
     * reordering constants changes both for any code that relies on them. The last three
     * underscore names are single constants of their own, not combinations built at runtime.
     */
    enum BlurType {
        LinearBlur,
        BoxBlur,
        HorizontalBlur,
        VerticalBlur,
        MotionBlur,
        ZoomBlur,
        SurfaceBlur,
        CrossBlur,
        FarBlur,
        GuidedFilter,
        BokehFilter,
        BoxBlur_LinearBlur,
        MotionBlur_LinearBlur,
        ZoomBlur_LinearBlur
    }

    /**
     * Each of the 26 constants carries the xltp_ prefix in its name, so name() returns it with the
     * prefix; for example xltp_Sutro.name() is "xltp_Sutro". Any matching against plain strings
     * has to include that prefix.
     */
    enum LookupType {
        xltp_Edge_BW,
        xltp_Grab,
        xltp_Polar_Opposites,
        xltp_Bombard,
        xltp_GOLDColor,
        xltp_Sutro,
        xltp_Pop,
        xltp_F_3,
        xltp_MemoryColor,
        xltp_Brannan,
        xltp_Inkwell,
        xltp_Hefe,
        xltp_Gritty,
        xltp_AriGold,
        xltp_Lomo_fi,
        xltp_MKII,
        xltp_Underdog,
        xltp_Rosewood_Curves,
        xltp_Nashville,
        xltp_Earlybird,
        xltp_GREEN,
        xltp_Gotham,
        xltp_REC709,
        xltp_Toaster,
        xltp_HB,
        xltp_Walden
    }

    /**
     * Its 79 constants are grouped only by name prefix (xray, xraya, xrayb and so on), and as with
     * the other enums their declaration order sets ordinal() and values().
     */
    enum XrayType {
        xray1,
        xray2,
        xray3,
        xray4,
        xray5,
        xray6,
        xray7,
        xray8,
        xray9,
        xraya1,
        xraya2,
        xraya3,
        xraya4,
        xraya5,
        xraya6,
        xrayb1,
        xrayb2,
        xrayb3,
        xrayb4,
        xrayb5,
        xrayb6,
        xrayc1,
        xrayc2,
        xrayc3,
        xraye1,
        xraye2,
        xraye3,
        xraye4,
        xraye5,
        xraye6,
        xraye7,
        xraye8,
        xrayf1,
        xrayf2,
        xrayf3,
        xrayfade,
        xrayg1,
        xrayg2,
        xrayg3,
        xrayh1,
        xrayh2,
        xrayh3,
        xrayh4,
        xrayh5,
        xrayh6,
        xrayhb1,
        xrayhb2,
        xrayk1,
        xrayk2,
        xrayk3,
        xraylv01,
        xraylv02,
        xraym1,
        xraym2,
        xraym3,
        xraym4,
        xraym5,
        xraym6,
        xrayn1,
        xrayn2,
        xrayn3,
        xrayp1,
        xrayp2,
        xrayp3,
        xrayp4,
        xrayp5,
        xrayp6,
        xrayp7,
        xrayp8,
        xrayp9,
        xrays1,
        xrays2,
        xrays3,
        xrayse1,
        xrayse2,
        xrayse3,
        xrayskin,
        xrayt1,
        xrayx1
    }
}
