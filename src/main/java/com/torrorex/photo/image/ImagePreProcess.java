/*
 * Wraps native image-editing routines for Android Bitmaps and int pixel arrays. They cover edge
 * detection, magic-wand selection, GrabCut, blurring and feathering, mask-based cutting, cloning,
 * gray/alpha conversion and face adjustment. Most methods clamp or check their arguments in Java,
 * turn booleans into 1/0, forward them to a native method and return a boolean. initialize runs
 * the setup of several other engines and NativeLibLoader.loadPhoto once, and a few methods check
 * NativeLibLoader.isLoaded first. grabCut calls are serialized with each other on the shared lock,
 * while the three synchronized methods are serialized on the class monitor.
 */
package com.torrorex.photo.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.torrorex.photo.face.FaceRenderer;
import com.torrorex.photo.face.NativeLibLoader;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class ImagePreProcess {

    public static boolean enabled = true;

    /**
     * grabCut holds this around its native call; it is a separate monitor from the class monitor
     * used by the synchronized methods.
     */
    public static Object lock = new Object();

    private static boolean initialized = false;
    /**
     * Holds the application context rather than the one passed in, so this static field keeps no
     * Activity alive.
     */
    private static Context appContext = null;

    public static boolean changeColorWithMask(Bitmap bitmapSrc, Bitmap bitmapRef, int mode) {
        Log.d("photolab-changecolorwi", "" + System.currentTimeMillis());
        try {
            // The fourth native argument is a fixed 10; any Exception or Error is printed and the
            // method returns false.
            ChangeColorWithMask(bitmapSrc, bitmapRef, mode, 10);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean detectEdgePoints(Bitmap bmIn, List<Point> edgePoints) {
        int w = bmIn.getWidth();
        int h = bmIn.getHeight();
        // Two ints per pixel leave room for one (x, y) pair per pixel.
        int[] pixelBuffer = new int[w * h * 2];
        int size = 0;
        try {
            // The native call fills pixelBuffer with x, y pairs and returns the number of pairs.
            size = EdgeDetectExEx(bmIn, pixelBuffer, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } catch (Error e) {
            e.printStackTrace();
            return false;
        }
        // Appends to the caller's list without clearing it; e.g. size 3 reads buffer[0..5] as
        // points (b0,b1), (b2,b3), (b4,b5). If the native call throws, false is returned before
        // any point is added.
        for (int index = 0; index < size; index++) {
            edgePoints.add(new Point(pixelBuffer[index * 2], pixelBuffer[index * 2 + 1]));
        }
        return true;
    }

    public static boolean detectEdgePointsRaw(int[] data, int w, int h, List<Point> edgePoints) {
        int[] pixelBuffer = new int[w * h * 2];
        int size = 0;
        try {
            // Same flow as detectEdgePoints, but the pixels come from the int array with the
            // caller's w and h rather than from a Bitmap.
            size = EdgeDetectEx(data, w, h, pixelBuffer, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } catch (Error e) {
            e.printStackTrace();
            return false;
        }
        for (int index = 0; index < size; index++) {
            edgePoints.add(new Point(pixelBuffer[index * 2], pixelBuffer[index * 2 + 1]));
        }
        return true;
    }

    public static boolean grayAlpha(int[] data, int w, int h, int[] out, int mode) {
        // The native return value is ignored and true is returned.
        CvGrayAlpha(data, w, h, out, mode);
        return true;
    }

    public static int grayAlphaEx(Bitmap bmIn, Bitmap bmOut, int mode) {
        // Returns -100 without a native call when the photo library is not reported as loaded;
        // otherwise returns the native code's own result.
        if (!NativeLibLoader.isLoaded(NativeLibLoader.PHOTO_LIB)) {
            return -100;
        }
        return CvGrayAlphaEx(bmIn, bmOut, mode);
    }

    public static boolean inpaint(int[] data, int w, int h, int[] mask, int mode) {
        // The native call always gets 20 and 0 as its last two arguments.
        CvInpaint(data, w, h, mask, 20, 0);
        return true;
    }

    public static boolean blendGramEx(int[] data, int w, int h, int[] stroke, int[] finish, int strokeColor, int orPaint) {
        try {
            // Times only the native call for the debug log; catching Throwable covers both
            // Exceptions and Errors.
            long t = System.currentTimeMillis();
            BlendGramEx(data, w, h, stroke, finish, strokeColor, orPaint);
            Log.d("photolab-test", "blendbitmapex" + (System.currentTimeMillis() - t));
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean magicWandSelect(Bitmap bmIn, Bitmap bmOut,
                                          int[] pointBuffer, int size, int diff,
                                          boolean antialiasing, boolean invert, boolean continuous, boolean paintColor) {
        int w = bmIn.getWidth();
        int h = bmIn.getHeight();
        int maxX = 0;
        int maxY = 0;
        int minX = w;
        int minY = h;
        // clamp the seed points to the bitmap bounds
        for (int cursor = 0; cursor < size; cursor++) {
            // Points are interleaved, with x at cursor << 1 and y right after it. An x at or past
            // w is rewritten in the caller's array to w - 1, e.g. with w = 100 an x of 150 becomes
            // 99. Negative coordinates pass through unchanged.
            int _x = pointBuffer[cursor << 1];
            if (_x >= w) {
                _x = w - 1;
                pointBuffer[cursor << 1] = _x;
            }
            minX = _x < minX ? _x : minX;
            maxX = _x > maxX ? _x : maxX;
            int _y = pointBuffer[(cursor << 1) + 1];
            if (_y >= h) {
                _y = h - 1;
                pointBuffer[(cursor << 1) + 1] = _y;
            }
            minY = _y < minY ? _y : minY;
            maxY = _y > maxY ? _y : maxY;
        }
        // Booleans go across as 1 or 0; size is passed with the buffer, and only the first size
        // pairs were clamped above.
        MagicWandEx(bmIn, bmOut, pointBuffer, size, diff,
                antialiasing ? 1 : 0,
                invert ? 1 : 0,
                continuous ? 1 : 0,
                paintColor ? 1 : 0);
        return true;
    }

    public static boolean blendGram(int[] data, int w, int h, int[] stroke, int[] finish, int mode) {
        // The native mode is one lower than the caller's, so mode 1 here reaches native code as 0.
        BlendGram(data, w, h, stroke, finish, mode - 1);
        return true;
    }

    public static boolean grabCut(Bitmap bitmap, Bitmap output, Rect rect, int iteration) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Rejects rectangles that reach past the bitmap or are under 10 pixels in either
        // direction. right and bottom must lie strictly inside, so with w = 200 a right of 199
        // passes and 200 fails.
        if (rect.left < 0 || rect.top < 0 || rect.right >= w || rect.bottom >= h
                || rect.width() < 10 || rect.height() < 10
                || rect.left >= rect.right || rect.bottom <= rect.top)
            return false;
        synchronized (lock) {
            // The rectangle is passed as left, top, width and height, not as its corners.
            CvGrabCutEx(bitmap, output, rect.left, rect.top, rect.width(), rect.height(), 0);
        }
        return true;
    }

    public static boolean calcMin(Bitmap bm, int[] deep, int size) {
        // Returns false without calling native code when the photo library is not reported as
        // loaded.
        if (!NativeLibLoader.isLoaded(NativeLibLoader.PHOTO_LIB)) {
            return false;
        }
        CalcMinEx(bm, deep, size);
        return true;
    }

    public static boolean stackBlur(Bitmap bitmap, int mTopBlurRadius) {
        Log.d("photolab-stackblur", "r:" + mTopBlurRadius);
        // Unlike feather, no library check is made before the native call.
        StackBlurEx(bitmap, mTopBlurRadius);
        return true;
    }

    public static boolean feather(Bitmap bitmap, int mTopBlurRadius) {
        Log.d("photolab-stackblur", "r:" + mTopBlurRadius);
        if (!NativeLibLoader.isLoaded(NativeLibLoader.PHOTO_LIB)) {
            return false;
        }
        FeatherEx(bitmap, mTopBlurRadius);
        return true;
    }

    /**
     * Static synchronized, so it shares the class monitor with cutImageWithMask and adjustFace.
     */
    public static synchronized boolean cutImageWithMaskImage(Bitmap bitmapSrc,
                                                             Bitmap output, int angle, int cx, int cy,
                                                             int fouse, int granden, boolean reverse, int featherType, int featherPower) {
        Log.d("photolab-blendimage", "angle:" + angle + "--fouse:" + fouse + "--granden:" + granden
                + "--power:" + featherPower + "---------cxcy:" + cx + "-" + cy);
        int w = bitmapSrc.getWidth();
        int h = bitmapSrc.getHeight();
        // m is the shorter side; fouse and granden are clamped into [0, m] and featherPower into
        // [0, 100]. Example: on an 800x600 bitmap fouse 700 becomes 600, and featherPower -5
        // becomes 0.
        int m = w > h ? h : w;
        // An angle below 0 becomes 0 and one above 360 becomes 359, while 360 itself passes
        // unchanged.
        if (angle < 0) {
            angle = 0;
        } else if (angle > 360) {
            angle = 359;
        }
        fouse = fouse < 0 ? 0 : (fouse > m ? m : fouse);
        granden = granden < 0 ? 0 : (granden > m ? m : granden);
        if (featherPower < 0) {
            featherPower = 0;
        } else if (featherPower > 100) {
            featherPower = 100;
        }
        CutImageWithMaskExImg(bitmapSrc, output, angle, cx, cy, fouse, granden, reverse ? 1 : 0, featherType, featherPower);
        return true;
    }

    /**
     * Same clamping as cutImageWithMaskImage, with w and h supplied by the caller instead of read
     * from a Bitmap, and bits passed through as given.
     */
    public static synchronized boolean cutImageWithMask(int[] data, int w, int h,
                                                        int[] bits, int angle, int cx, int cy, int fouse, int granden, boolean reverse, int featherType, int featherPower) {
        Log.d("photolab-blendimage", "angle:" + angle + "--fouse:" + fouse + "--granden:" + granden
                + "--power:" + featherPower + "---------cxcy:" + cx + "-" + cy);
        int m = w > h ? h : w;
        if (angle < 0) {
            angle = 0;
        } else if (angle > 360) {
            angle = 359;
        }
        fouse = fouse < 0 ? 0 : (fouse > m ? m : fouse);
        granden = granden < 0 ? 0 : (granden > m ? m : granden);
        if (featherPower < 0) {
            featherPower = 0;
        } else if (featherPower > 100) {
            featherPower = 100;
        }
        CutImageWithMaskEx(data, w, h, bits, angle, cx, cy, fouse, granden, reverse ? 1 : 0, featherType, featherPower);
        return true;
    }

    public static boolean seamlessClone(Bitmap src, Bitmap dst, Bitmap mask, float offX, float offY) {
        // Offsets go across as floats and the last native argument is fixed at 0.
        SeamlessClone(src, dst, mask, offX, offY, 0);
        return true;
    }

    public static boolean changeFace(Bitmap src, Bitmap mask, int[] offset, int[] center, boolean coverMode) {
        // coverMode travels as 1 or 0; changeAlign below forwards its arguments the same way.
        ChangeFace(src, mask, offset, center, coverMode ? 1 : 0);
        return true;
    }

    public static boolean changeAlign(Bitmap src, Bitmap mask, int[] offset, int[] center, boolean coverMode) {
        ChangeAlign(src, mask, offset, center, coverMode ? 1 : 0);
        return true;
    }

    public static synchronized boolean adjustFace(Bitmap src, Bitmap mask, Bitmap skin, Bitmap bones,
                                                  float[] point, int[] offset) {
        // Also holds the class monitor; native code gets 0 for both the mode and r arguments.
        AdjFaceEx(src, mask, skin, bones, 0, point, offset, 0);
        return true;
    }

    /**
     * Runs the setup calls once, in this order. initialized is set only after all of them return,
     * so if one throws, the next call repeats the whole sequence, including the calls that already
     * succeeded.
     */
    public static void initialize(Context context) {
        if (!initialized) {
            appContext = context.getApplicationContext();
            ImagePsProcess.init(context);
            ImageCvProcess.initialize(context);
            FaceRenderer.init(context);
            BitmapEngine.init(context);
            NativeLibLoader.loadPhoto(context);
            initialized = true;
        }
    }

    /**
     * Computes memory in use as a percentage. Available bytes come from ActivityManager, and the
     * total from the first line of /proc/meminfo, whose second field is in kB and is scaled by
     * 1024. Example: a total of 4,000,000 kB (4,096,000,000 bytes) with 1,024,000,000 bytes
     * available is 25% free, giving 75.
     */
    private static int getMemoryUsagePercent(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.
                getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(info);
        long availMem = info.availMem;
        long totalMem = 0;
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            // If the file cannot be read, totalMem stays 0 and the method returns 0 instead of
            // dividing by zero.
            totalMem = Long.valueOf(reader.readLine().split("\\s+")[1]) * 1024;
            reader.close();
        } catch (IOException e) {
        }
        // The int cast truncates the free share, e.g. 24.9% free becomes 24 and the result is 76.
        return totalMem > 0 ? 100 - (int) (availMem * 100.0f / totalMem) : 0;
    }

    /**
     * The int[] natives take width and height explicitly, while the Bitmap natives take no size
     * arguments.
     */
    private static native int CvGrayAlpha(int[] data, int w, int h, int[] out, int mode);

    private static native int CvGrayAlphaEx(Bitmap bmIn, Bitmap bmOut, int mode);

    private static native int CvInpaint(int[] data, int w, int h, int[] mask, int type, int type1);

    private static native int BlendGram(int[] data, int w, int h, int[] stroke, int[] finish, int mode);

    private static native int BlendGramEx(int[] data, int w, int h, int[] stroke, int[] finish, int strokeColor, int paintColor);

    private static native int EdgeDetectEx(int[] data, int w, int h, int[] edgePoint, int mode);

    private static native int EdgeDetectExEx(Bitmap bmIn, int[] edgePoint, int mode);

    private static native int StackBlurEx(Bitmap bitmapscreen, int mTopBlurRadius);

    private static native int FeatherEx(Bitmap bitmapscreen, int mTopBlurRadius);

    private static native int CvGrabCutEx(Bitmap bitmap, Bitmap mask, int x, int y, int w, int h, int type);

    private static native int CalcMinEx(Bitmap bm, int[] deep, int size);

    private static native int CutImageWithMaskExImg(Bitmap bitmapSrc, Bitmap output, int angle, int cx, int cy, int fouse, int granden, int reverse, int featherType, int feathedPower);

    private static native int CutImageWithMaskEx(int[] data, int w, int h, int[] bits, int angle, int cx, int cy, int fouse, int granden, int reverse, int featherType, int feathedPower);

    private static native int SeamlessClone(Bitmap src, Bitmap dst, Bitmap mask, float offX, float offY, int cloneMode);

    private static native int ChangeFace(Bitmap src, Bitmap mask, int[] offset, int[] center, int coverMode);

    private static native int ChangeAlign(Bitmap src, Bitmap mask, int[] offset, int[] center, int coverMode);

    private static native int ChangeColorWithMask(Bitmap src, Bitmap mask, int mode, int p1);

    private static native int AdjFaceEx(Bitmap src, Bitmap mask, Bitmap skin, Bitmap bones, int mode,
                                        float[] point, int[] offset, int r);

    private static native int MagicWandEx(Bitmap bmIn, Bitmap bmOut, int[] pointBuffer, int size, int diff, int antialiasing, int invert, int continuous, int paintColor);
}
