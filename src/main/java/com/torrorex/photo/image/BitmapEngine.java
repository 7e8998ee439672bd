/*
 * Runs the native filter engine on two or three bitmaps or files, and prepares the face, filter
 * and XRay assets in init. Each run method checks that the library is loaded and returns -1000 if
 * not. The file variants also reject null paths with -999. Each then packs the operation type and
 * effect into one code and calls native code while holding engineLock, mapping an Exception to
 * -1001 and an Error to -1002. init runs BaseProcess.init, extracts the filter and XRay archives
 * into filterDir and xrayDir, and passes the app signature hash to BaseProcess.querySysInfo.
 */
package com.torrorex.photo.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.face.AssetPathResolver;
import com.torrorex.photo.face.NativeLibLoader;
import com.torrorex.photo.image.blend2.SignatureUtils;

public class BitmapEngine extends BitmapHolder {
    /**
     * Filter asset directory, ending in "/" after init and "" before.
     */
    public static String filterDir  = "";

    /**
     * Set at the start of init, so any second call returns at once even if a step after it failed.
     */
    private static boolean initialized;

    private static boolean isLibraryLoaded() {
        // Asks NativeLibLoader by library file name rather than reading BaseProcess's initialized
        // flag, so run methods pass this check as soon as the library is loaded.
        return NativeLibLoader.isLoaded("libbtowsphoto_c202.so");
    }

    /**
     * @category 单图处理
     */
    private static native int OneBitmap(Bitmap bitmap, int[] params, float[] option, int effect, int hsv, String keyInfo, int opacity);

    /*
     * 文件滤镜的单个处理
     */
    private static native int OneFile(String toolFilePath, String filePath, int[] params, float[] option, int effect, int hsv, String keyInfo, int opacity,
                               String info, int decode);

    /**
     * @category 三图处理
     */
    private static native int ThreeBitmap(Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3, int[] params, float[] option, int effect, int hsv, String keyInfo, int opacity);

    /**
     * @category 两图处理
     */
    private static native int TwoBitmap(Bitmap bitmap1, Bitmap bitmap2, int[] params, float[] option, int effect, int hsv, String keyInfo, int opacity);

    /*
     * 文件的两图处理
     */
    private static native int TwoFile(String srcPath, String dstPath, String resultPath, int[] params, float[] option, int effect, int hsv, String keyInfo,
                               int opacity, String info, int decodeInfo);

    /*
     * 文件的三图处理
     */
    private static native int ThreeFile(String srcPath, String dstPath, String mixPath, String resultPath, int[] params, float[] option, int k, int protect,
                                 String ksp, int fp, String filePath, int mixState);

    public static synchronized int runThreeBitmap(Bitmap src, Bitmap dst, Bitmap mixDst, int[] params, float[] options, OperationUtils.OperationType hsv, int effect,
                                                  boolean protect, OperationUtils.ScaleType ksp, String decode) {
        if (!isLibraryLoaded()) {
            return -1000;
        }
        try {
            // The native slots differ from the Java names: the packed code fills effect, protect
            // as 1 or 0 fills hsv, decode fills keyInfo and the scale type's ordinal fills
            // opacity.
            int decode2 = encodeMode(hsv, effect);
            // Both the class lock of the static synchronized method and engineLock are held,
            // always taken in that order.
            synchronized (engineLock) {
                return ThreeBitmap(src, dst, mixDst, params, options, decode2, protect ? 1 : 0, decode, ksp.ordinal());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1001;
        } catch (Error e) {
            e.printStackTrace();
            return -1002;
        }
    }

    public static synchronized int runTwoBitmap(Bitmap src, Bitmap dst, int[] params, float[] options,
                                                OperationUtils.OperationType ep, int effect, boolean isSelect, OperationUtils.ScaleType decode, String markerPath) {
        if (!isLibraryLoaded()) {
            return -1000;
        }
        try {
            int opp = encodeMode(ep, effect);
            synchronized (engineLock) {
                // isSelect becomes 1 or 0 in the hsv slot, markerPath goes as keyInfo and the
                // scale type's ordinal as opacity.
                return TwoBitmap(src, dst, params, options, opp, isSelect ? 1 : 0, markerPath, decode.ordinal());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1001;
        } catch (Error e) {
            e.printStackTrace();
            return -1002;
        }

    }

    public static synchronized int runThreeFile(String src, String dst, String mixSrc, String markerPath, int[] params,
                                                float[] options, OperationUtils.OperationType ep, int effect, boolean isSelect, OperationUtils.ScaleType decode, String param) {
        // Delegates with "" and -1 for the string and int arguments that only the Ex form takes.
        return runThreeFileEx(src, dst, mixSrc, markerPath, params, options, ep, effect, isSelect, "", -1, decode, param);
    }

    public static synchronized int runThreeFileEx(String src, String dst, String mixSrc, String markerPath, int[] params,
                                                  float[] options, OperationUtils.OperationType ep, int effect, boolean isSelect, String decode, int flag, OperationUtils.ScaleType ksp, String decode2) {
        if (!isLibraryLoaded()) {
            return -1000;
        }
        // Null paths return -999 before native code is reached; empty strings still pass.
        if (src == null || dst == null || mixSrc == null || markerPath == null) {
            return -999;
        }
        try {
            int opp = encodeMode(ep, effect);
            synchronized (engineLock) {
                // The two strings shift roles: decode fills ksp and decode2 fills filePath, with
                // the scale ordinal last as mixState.
                return ThreeFile(src, dst, mixSrc, markerPath, params, options, opp, isSelect ? 1 : 0, decode, flag, decode2, ksp.ordinal());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1001;
        } catch (Error e) {
            e.printStackTrace();
            return -1002;
        }
    }

    public static synchronized int runTwoFile(String src, String dst, String markerPath,
                                              int[] params, float[] options, OperationUtils.OperationType ep, int effect, boolean isSelect, OperationUtils.ScaleType ksp, String decode) {
        // Uses the same defaults as runThreeFile, "" and -1.
        return runTwoFileEx(src, dst, markerPath, params, options, ep, effect, isSelect, "", -1, ksp, decode);
    }

    public static synchronized int runTwoFileEx(String src, String dst, String markerPath,
                                                int[] params, float[] options, OperationUtils.OperationType ep, int effect, boolean isSelect, String ksp, int fp, OperationUtils.ScaleType decode, String decode2) {
        if (!isLibraryLoaded()) {
            return -1000;
        }
        if (src == null || dst == null || markerPath == null) {
            return -999;
        }
        try {
            int opp = encodeMode(ep, effect);
            synchronized (engineLock) {
                // ksp and fp go through as given; decode2 fills the info slot and the scale
                // ordinal fills decodeInfo.
                return TwoFile(src, dst, markerPath, params, options, opp, isSelect ? 1 : 0, ksp, fp, decode2, decode.ordinal());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1001;
        } catch (Error e) {
            e.printStackTrace();
            return -1002;
        }
    }

    /**
     * Private to this class and taken only by the run methods around their native calls.
     */
    private static Object engineLock = new Object();

    // 由操作类型与效果序号组合出底层使用的效果代码
    private static int encodeMode(OperationUtils.OperationType hsv, int effect) {
        // Packs type and effect into one int, e.g. ordinal 2 with effect 5 gives 2 * maxCount +
        // 5.
        return hsv.ordinal() * OperationUtils.maxCount + effect;
    }


    public static void init(Context context) {
        if (initialized) {
            return;
        }

        // Set before any work, unlike BaseProcess.init, which sets its flag last and can retry.
        initialized = true;
        // 初始化引擎
        BaseProcess.init(context);

        // 解析滤镜资源文件路径
        filterDir = AssetPathResolver.resolveDir(context, "filter");
        // 解压缩滤镜资源文件
        AssetPathResolver.extractAsset(context, "filter_v2.zip", filterDir);

        // The trailing slash lets callers append file names to filterDir directly.
        if (!filterDir.endsWith("/")) {
            filterDir = filterDir + "/";
        }
        // 解析XRay资源文件路径
        xrayDir = AssetPathResolver.resolveDir(context, "xray_v5");
        // 解压缩XRay资源文件
        AssetPathResolver.extractAsset(context, "xray_v5.zip", xrayDir);

        // xrayDir is the public static field declared at the end of the class; it is assigned here
        // and stays "" until init reaches this point.
        if (!xrayDir.endsWith("/")) {
            xrayDir = xrayDir + "/";
        }

        // Length 0 is non-negative, so querySysInfo calls native code only when the hash has at
        // least 32 chars; it returns 0 while BaseProcess is not initialized, and the result is
        // ignored here.
        BaseProcess.querySysInfo(SignatureUtils.getSignatureHash(context).toCharArray(), 0);
    }

    public static String xrayDir = "";
    public final static String EMPTY_PATH = "";
}
