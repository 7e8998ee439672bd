/*
 * Routes liquify requests to native calls, keeping a 1×1 placeholder bitmap for configuration
 * calls that need a bitmap but no real image. Every operation except init and release is
 * synchronized on the instance, so configuration and deformation calls from different threads run
 * one at a time. Only deformPoint advances count, and each native call receives its current value.
 * For grow and shrink modes, offsets or brush size are scaled by a factor taken from the smaller
 * of two dimensions.
 */
package com.torrorex.photo.image.blend2;

import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.image.ImagePsProcess;

/**
 * 变形核心处理类
 */
public class DeformProcessor implements com.torrorex.photo.image.effect.DeformProcessor {

    /**
     * Placeholder created by init and recycled by release; configLiquefy calls receive it in place
     * of a real image.
     */
    private Bitmap bitmap;
    int count = 0;

    @Override
    public boolean init(Context context) {
        ImagePsProcess.init(context);
        bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);//凑个位图
        return true;
    }

    @Override
    public void release() {
        if (null != bitmap) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Scales the shorter side linearly so that 800 px maps to 2.0, then clamps the result to [2,
     * 6]. For example, 1200×900 gives 900 × 2 / 800 = 2.25, while 300×300 gives 0.75, which is
     * raised to 2.
     */
    private static float scaleFactor(int width, int height) {
        float s = (width > height ? height : width) * 2.0f / 800.0f;
        if (s < 2.0f) {
            s = 2.0f;
        }
        if (s > 6.0f) {
            s = 6.0f;
        }
        return s;
    }

    @Override
    synchronized public int deformPoint(int srcX, int srcY, int targetX, int targetY, DeformMode mode) {
        count++;
        if (mode == DeformMode.DeformModeEnum_GROW || mode == DeformMode.DeformModeEnum_Shrink) {
            // The factor is computed from srcX and srcY in the width and height positions. The
            // compound assignment truncates the product back to int, so 10 × 2.25 becomes 22.
            targetX *= scaleFactor(srcX, srcY);
            targetY *= scaleFactor(srcX, srcY);
        }
        return ImagePsProcess.configLiquefy(bitmap, count, srcX, srcY, targetX, targetY, mode.ordinal());
    }

    @Override
    synchronized public int deformPointAlt(int width, int height, int mouseX, int mouseY, DeformMode deformMode) {
        if (deformMode == DeformMode.DeformModeEnum_GROW || deformMode == DeformMode.DeformModeEnum_Shrink) {
            mouseX *= scaleFactor(width, height);
            mouseY *= scaleFactor(width, height);
        }
        // Sends zero source coordinates and a mode code offset by -1000, which keeps it in a
        // separate range from deformPoint's plain ordinals. count is read here but not advanced.
        return ImagePsProcess.configLiquefy(bitmap, count, 0, 0, mouseX, mouseY, deformMode.ordinal() - 1000);
    }

    @Override
    synchronized public int getMode() {
        // A code of -99 with all coordinates zero asks the native side for its current mode
        // instead of configuring a point.
        return ImagePsProcess.configLiquefy(bitmap, count, 0, 0, 0, 0, -99);
    }

    @Override
    synchronized public int deformInt(Bitmap src, Bitmap target, int size, int srcX, int srcY, int targetX, int targetY, DeformMode mode) {
        // Any negative coordinate makes the call return 0 without reaching native code.
        if (srcX < 0 || srcY < 0 || targetX < 0 || targetY < 0) {
            return 0;
        }
        return ImagePsProcess.moveLiquefy(count, src, target, size, srcX, srcY, targetX, targetY, mode.ordinal());
    }

    @Override
    synchronized public int deformFloat(Bitmap src, Bitmap target, int size, int srcX, int srcY, float targetX, float targetY, DeformMode mode) {
        int w = src.getWidth();
        int h = src.getHeight();
        if (mode == DeformMode.DeformModeEnum_GROW || mode == DeformMode.DeformModeEnum_Shrink) {
            // Here the brush size is scaled instead of the target, using the real bitmap
            // dimensions, and this happens before the negative-coordinate check.
            size *= scaleFactor(w, h);
        }
        if (srcX < 0 || srcY < 0 || targetX < 0 || targetY < 0) {
            return 0;
        }
        return ImagePsProcess.deformLiquefy(count, src, target, size, srcX, srcY, targetX, targetY, mode.ordinal());
    }
}
