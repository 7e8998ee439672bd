package com.torrorex.photo.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;

import com.torrorex.photo.face.AssetPathResolver;
import com.torrorex.photo.face.NativeLibLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理接口,主要实现Jni方法的调用
 *
 */
public class BaseProcess {

    // 缓存图片允许的最大像素数
    private static final int MAX_PIXEL = 34603008;

    /**
     * Set only after InitSexy has run; isSexyImage answers false until then.
     */
    private static boolean sexyReady = false;

    /**
     * The histogram spans 256 bins at 2 px each, so 512 wide fits bin 255 at x = 510.
     */
    private static int histWidth = 512;
    private static int histHeight = 256;

    public static final String FLOAT_CACHE_DIR = "cache_float";

    /**
     * @category 混合模式枚举值
     */
    public enum BlendMode {Normal, Disslove, Darken, Multiply, ColorBurn, LinearBurn, Lighten, ScreenS, ColorDodge, LinearDodge,
        Overlay, SoftLight, HardLight, VividLight, LinearLight, PinLight, HardMix, Difference, Exclusion, Subtract, Divide, Average,
        LightColor, DeepColor, Hue, Saturation, Color, mode, Luminosity}

    private static Bitmap histBitmap = null;

    private static boolean initialized = false;

    private static Context appContext = null;
    public static String modelDir = "";

    /**
     * 初始化人脸检测模型(模式1)
     */
    public static synchronized void initFaceDetect() {
        initFaceDetectEx(modelDir + "f.xml", 1);
    }

    /**
     * 初始化人脸检测模型(模式0)
     */
    public static synchronized void initFaceDetectDefault() {
        initFaceDetectEx(modelDir + "f.xml", 0);
    }

    /**
     * @category 人脸检测
     */
    public static synchronized int detectFace(Bitmap image, int[] rt, int taskKey) {
        return CvFaceDetectImg(modelDir + "f.xml", image, rt, taskKey);
    }

    /**
     * @category 人脸检测
     */
    public static synchronized int detectFaceEx(byte[] image, int width, int height, int[] rt, int taskKey) {
        return CvFaceDetectEx(image, width, height, rt, taskKey);
    }

    /**
     * Loads the model at most once per process; later calls do nothing.
     */
    public static synchronized void initAntiPorn() {
        if (!sexyReady) {
            InitSexy(modelDir + "AntiPorn.dat");
            sexyReady = true;
        }
    }

    /**
     * Positive native score means a match; any exception is logged and reported as false.
     */
    public static synchronized boolean isSexyImage(Bitmap image) {
        boolean ret = false;
        if (sexyReady) {
            try {
                ret = CheckSexy(image) > 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;

    }

    /**
     * @category 图片对齐
     */
    public static synchronized int alignImage(Bitmap image1, Bitmap image2, Rect rect) {
        // Native output is left, top, width, height; converted here to right/bottom edges, e.g.
        // {10,20,30,40} gives right 40, bottom 60.
        int[] rt = new int[4];
        int ret = AlignImage(image1, image2, 0, rt, 0);
        rect.left = rt[0];
        rect.top = rt[1];
        rect.right = rect.left + rt[2];
        rect.bottom = rect.top + rt[3];
        return ret;

    }

    /**
     * 查询本机系统信息
     * 未初始化时返回0, length非负且feature不足32个字符时返回-1
     */
    public static synchronized int querySysInfo(char feature[],  int length){
        // Stays -1 for the middle branch, where length is non-negative and feature is shorter than
        // 32.
        int saveSize = -1;
        if (!isInitialized()) {
            saveSize =  0;
        } else if (length >= 0 && feature.length < 32) {
        } else {
            try {
                // The native count is multiplied by 8 before returning.
                saveSize =  SysInfo(feature, length) * 8;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
        return saveSize;
    }

    public static synchronized int decryptBuffer(byte[] buffer,  byte[] outBuffer, int length) {
        return DecryptBuffer(buffer, outBuffer, length);
    }

    public static synchronized int blendImageAdjustWithMask(Bitmap bitmapB, Bitmap maskA, Bitmap maskB, Bitmap output, int mode) {
        if (!isInitialized()) {
            // -100 marks the engine as not yet initialized; the other blend wrappers use the same
            // code.
            return -100;
        } else {
            int rst = BlendImageAdjustWithMask(bitmapB, maskA, maskB, output, mode);
            Log.d("toolwiz-blend", "rst:" + rst);
            return rst;
        }
    }

    public static synchronized int convertToJpg(Bitmap bi, int quality) {
        if (!isInitialized()) {
            return -100;
        }
        return ConvertToJPG(bi, quality);
    }

    /**
     * @category 渐变叠加
     */
    public static synchronized int blendGram(Bitmap a, Bitmap b, int strength) {
        if (!isInitialized()) {
            return -100;
        }
        return BlendGram(a, b, strength);
    }

    public static synchronized int blendSimple(Bitmap a, int mode, int strength, int type) {
        if (!isInitialized()) {
            return -100;
        }
        return BlendSimp(a, mode, strength, type);
    }

    public static synchronized int blendAlpha(Bitmap a, Bitmap b, int rt, int strength) {
        if (!isInitialized()) {
            return -100;
        }
        return BlendAlpha(a, b, rt, strength);
    }

    /*
     * 混合模式的单个调用, 未初始化时返回-100, 缺少本地方法时返回0
     */
    public static synchronized int blendImage(Bitmap img1, Bitmap img2, int strength, int mode) {
        if (!isInitialized()) {
            return -100;
        }
        try {
            // A missing native symbol is logged and reported as 0 rather than thrown.
            return BlendImage(img1, img2, mode, strength);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static synchronized int cutImage(Bitmap img1, Bitmap img2, int mode) {
        if (!isInitialized()) {
            return -100;
        }
        return CutImage(img1, img2, mode);
    }

    public static synchronized int cutImageEx(Bitmap img1, Bitmap img2, Bitmap img3, int mode, int strength) {
        if (!isInitialized()) {
            return -100;
        }
        return CutImageEx(img1, img2, img3, mode, strength);
    }

    public static synchronized boolean readFloatFile(int width, int height, String filePath, String callFile) {
        try {
            return ReadFloatFile(width, height, filePath, callFile) == 0;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return false;
    }

    public static synchronized boolean writeFloatFile(int width, int height, String filePath, String callFile) {
        try {
            return WriteFloatFile(width, height, filePath, callFile) == 0;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return false;
    }

    public static synchronized boolean cacheBitmap(String filePath, Bitmap bitmap, String keyInfo) {
        try {
            return CacheBitmap(bitmap, filePath, keyInfo) == 0;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only the first four decoded values (width, height, channel, count) are copied, however long
     * paramInfo is.
     */
    public static boolean decodeCache(String filePath, int[] paramInfo, String keyInfo) {
        if (paramInfo == null || !isInitialized()) {
            return false;
        }
        int[] data = new int[4];
        int ret = DecodeCache(data, filePath, keyInfo);
        final int width = data[0], height = data[1], channel = data[2], count = data[3];
        // Oversized images are rejected before anything is copied into paramInfo.
        if (width * height > MAX_PIXEL) {
            return false;
        }
        for (int i = 0; i < paramInfo.length; i++) {
            if (i >= 4) break;
            paramInfo[i] = data[i];
        }
        return ret == 0;
    }

    public static boolean readCache(String filePath, Bitmap bitmap, int width, int height, int channel, String keyInfo) {
        Log.d("toolwiz-readcache", filePath + ":" + keyInfo);
        if (!isInitialized()) {
            return false;
        }
        int ret = ReadCache(bitmap, width, height, channel, filePath, keyInfo);
        return ret == 0;
    }

    public static boolean clearCache(String filePath, String keyInfo) {
        if (!isInitialized()) {
            return false;
        }
        int ret = ClearCache(filePath, keyInfo, 0);
        return ret == 0;
    }

    //使用固定标识"test"清除缓存
    public static boolean clearTestCache(String filePath, int id) {
        if (!isInitialized()) {
            return false;
        }
        int ret = ClearCache(filePath, "test", id);
        return ret == 0;
    }

    /**
     * @param filePath --缓存文件完整路径
     * @param keyInfo  --缓存标识
     * @return 读取失败时返回null
     */
    public static Bitmap loadCacheBitmap(String filePath, String keyInfo) {
        Bitmap bitmap = null;
        try {
            // Width, height and channel come from the cache header and size the bitmap allocated
            // below.
            int[] data = new int[10];
            int ret = DecodeCache(data, filePath, keyInfo);
            if (ret != 0) {
                return bitmap;
            }
            final int width = data[0], height = data[1], channel = data[2], count = data[3];
            // The product check rejects empty, negative and oversized images before allocation.
            if (width * height <= 0 || width * height > MAX_PIXEL) {
                return bitmap;
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            ret = ReadCache(bitmap, width, height, channel, filePath, keyInfo);
            if (ret != 0) {
                // A bitmap whose fill failed is dropped so callers only ever see null or a full
                // image.
                bitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        } catch (Error e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * 读取缩略图数据
     *
     * @param filePath 缓存文件完整路径
     * @param keyInfo  缓存标识
     * @return -1 解析缓存失败, -999 尺寸无效, -3 目标图片不可用, -4 读取失败,
     *         -5/-6 出现异常, 0 成功
     */
    public static int readCacheSmall(Bitmap outBitmap, String filePath, String keyInfo) {
        int ret = -1;
        try {
            int[] data = new int[10];
            ret = DecodeCache(data, filePath, keyInfo);
            if (ret != 0) {
                return -1;
            }
            final int width = data[0], height = data[1], channel = data[2], count = data[3];
            // Dimensions are checked before the target bitmap, so a bad header reports -999 even
            // with a null outBitmap.
            if (width * height <= 0 || width * height > MAX_PIXEL) {
                return -999;
            }
            if (outBitmap == null || outBitmap.isRecycled()) {
                return -3;
            }
            int kk = ReadCacheSmall(outBitmap, width, height, channel, filePath, keyInfo);
            if (kk != 0) {
                return -4;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = -5;
        } catch (Error e) {
            e.printStackTrace();
            ret = -6;
        }
        return ret;
    }

    public static boolean isCacheValid(String filePath, String keyInfo) {
        try {
            int[] data = new int[10];
            int ret = DecodeCache(data, filePath, keyInfo);
            if (ret == 0) {
                final int width = data[0], height = data[1], channel = data[2], count = data[3];
                // Valid means decodable, positive width and height within MAX_PIXEL, and a
                // positive channel count.
                if (width > 0 && height > 0 && width * height <= MAX_PIXEL && channel > 0)
                    return true;
            }
        } catch (Exception e) {
        } catch (Error e) {
        }
        return false;
    }

    public synchronized static BitmapWrapper drawHistogram(BitmapWrapper bitmapW, int channel, int clrR, BitmapWrapper disW) {
        if (bitmapW == null || bitmapW.isInvalid()) {
            return null;
        }
        int[] hist = new int[256];
        GetHist(bitmapW.getBitmap(), hist, channel, 0);
        int wx = bitmapW.getWidth();
        int hx = bitmapW.getHeight();

        float[] data = new float[256];
        // min starts at the pixel count, above any square-rooted bin, so the first smaller bin
        // replaces it.
        float max = 0, min = wx * hx;
        for (int i = 0; i < 256; i++) {
            // Square root compresses tall peaks so small bins stay visible.
            data[i] = (float) Math.sqrt((double) hist[i]);
            if (data[i] > max) max = data[i];
            else if (data[i] < min) min = data[i];
        }
        final int width = histWidth;
        final int height = histHeight;
        final int borderWith = 5;
        // If all bins are equal, max - min is zero and the ratio becomes infinite.
        float ratio = height / (max - min);
        List<PointF> points = new ArrayList<PointF>();
        for (int i = 0; i < 256; i++) {
            float y = height - (data[i] - min) * ratio;
            // Clamps keep the curve inside the bitmap so the stroke is not cut at the edges.
            if (y < 1) y = 2;
            if (y >= height) y = height - 1;
            float x = i * 2;
            points.add(new PointF(x, y));
        }
        Path path = new Path();
        // The path starts and ends on the bottom-right corner so the fill closes along the bottom
        // edge.
        path.moveTo(width - 1, height - 1);
        path.lineTo(0, height - 1);
        path.lineTo(points.get(0).x, points.get(0).y);
        int size = points.size();
        for (int i = 1; i < size; i++) {
            PointF pp2 = points.get(i);
            PointF pp1 = points.get(i - 1);
            // Each quad uses the previous point as control, smoothing the polyline between bins.
            path.quadTo(pp1.x, pp1.y, pp2.x, pp2.y);
        }
        path.lineTo(width - 1, height - 1);

        // One shared bitmap is reused across calls; synchronized keeps callers from drawing into
        // it at once.
        if (histBitmap == null || histBitmap.isRecycled()) {
            histBitmap = Bitmap.createBitmap(histWidth, histHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(histBitmap);
        Paint p0 = new Paint();
        p0.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // CLEAR wipes the previous histogram before drawing.
        canvas.drawPaint(p0);

        Paint p = new Paint();
        p.setColor(clrR);
        p.setStrokeWidth(borderWith);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        p.setAntiAlias(true);
        canvas.drawPath(path, p);
        p.setColor(Color.BLACK);
        p.setStrokeWidth(borderWith);
        p.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, p);
        // A copy is returned so later calls redrawing histBitmap do not change earlier results.
        Bitmap rst = histBitmap.copy(Bitmap.Config.ARGB_8888, true);
        BitmapWrapper rstW = new BitmapWrapper(rst);
        return rstW;
    }

    public static synchronized int detectFaceWithModel(Bitmap srcImg, int[] ret, int minSize) {
        return CvFaceDetect(srcImg, ret, modelDir, minSize);
    }

    public static synchronized int calcMinRect(Bitmap bitmap, Rect rc, int katio, int blur) {
        if (!isInitialized()) {
            return -100;
        }
        int ret = 0;
        final int length = 10;
        int[] param = new int[length];
        Log.e("tooken-calcminrect", katio + "===" + blur);
        ret = CalcMinRect(bitmap, param, blur, katio);
        if (ret == 0) {
            Log.e("tooken-calcminrect", param[0] + "_" + param[1] + ":" + param[2] + "_" + param[3]);
            // Corners are normalized so left<=right and top<=bottom whatever order the native code
            // reports.
            final int left = param[0] < param[2] ? param[0] : param[2];
            final int right = param[0] > param[2] ? param[0] : param[2];
            final int top = param[1] > param[3] ? param[3] : param[1];
            final int bottom = param[1] > param[3] ? param[1] : param[3];

            rc.left = left;
            rc.top = top;
            rc.right = right;
            rc.bottom = bottom;
        }
        return ret;
    }

    private static boolean isInitialized() {
        return initialized;
    }

    //模型初始化
    private static native int initFaceDetectEx(String modelPath, int mode);

    private static native int CvFaceDetectImg(String modelPath, Bitmap srcImg, int[] ret, int minSize);

    private static native int CvFaceDetect(Bitmap srcImg, int[] ret, String filePath, int minSize);

    public static native int CvFaceDetectEx(byte[] srcImg, int width, int height, int[] ret, int minSize);

    private static native int AlignImage(Bitmap src, Bitmap dstImage, int maxSide, int[] rect, int mode);

    private static native int SysInfo(char pFeature[],  int length);

    private static native int DecryptBuffer(byte[] buffer,  byte[] outBuffer, int length);

    private static native int BlendImageAdjustWithMask(Bitmap bitmapA, Bitmap bitmapB, Bitmap bitmapC, Bitmap bitmapD, int mode);

    private static native int ConvertToJPG(Bitmap bitmap, int quality);

    private static native int BlendGram(Bitmap bitmap, Bitmap bitmap2, int jkl);

    private static native int BlendSimp(Bitmap bitmap, int mode, int jkl, int abc);

    private static native int CheckSexy(Bitmap bitmap);

    private static native int BlendAlpha(Bitmap bitmap, Bitmap bitmap2, int jkl, int opacity);

    private static native int BlendImage(Bitmap img1, Bitmap img2, int mode, int strength);

    private static native int CutImage(Bitmap img1, Bitmap img2, int mode);

    private static native int CutImageEx(Bitmap img1, Bitmap img2, Bitmap img3, int mode, int strength);

    private static native int ReadFloatFile(int width, int height, String filePath, String callFile);

    private static native int WriteFloatFile(int width, int height, String filePath, String callFile);

    private static native int CacheBitmap(Bitmap bitmap, String filePath, String keyInfo);

    //获取图片缓存信息
    private static native int DecodeCache(int[] paramInfo, String filePath, String keyInfo);

    //读缓存到图片
    private static native int ReadCache(Bitmap bitmap, int width, int height, int channel, String filePath, String keyInfo);

    //清除缓存文件
    private static native int ClearCache(String filePath, String keyInfo, int mode);

    //获取图片缓存的缩略图
    private static native int ReadCacheSmall(Bitmap bitmap, int width, int height, int channel, String filePath, String keyInfo);

    //直方图
    private static native int GetHist(Bitmap bitmap, int[] hist, int channel, int containAlpha);

    //最小矩形计算
    private static native int CalcMinRect(Bitmap bitmap, int[] param, int kth, int len);

    private static native int InitSexy(String modelPath);


    /**
     * Loads the native library before using the model directory and must run before wrappers
     * guarded by isInitialized.
     */
    public static void init(Context context) {
        if (BaseProcess.initialized) {
            return;
        }

        BaseProcess.appContext = context.getApplicationContext();

        boolean loaded = NativeLibLoader.loadPhoto(context);

        // 解析模型文件路径
        modelDir = AssetPathResolver.resolveDir(context, "face");
        // 解压zip资源
        AssetPathResolver.extractAsset(context, "face_v7.zip", modelDir);

        // Model paths are built by appending file names, so the trailing slash is required.
        if (!modelDir.endsWith("/")) {
            modelDir = modelDir + "/";
        }

        // Set last, so the flag is only true after the library, model directory and assets are
        // ready; a library that failed to load leaves it false and the next init tries again.
        BaseProcess.initialized = loaded;
    }
}
