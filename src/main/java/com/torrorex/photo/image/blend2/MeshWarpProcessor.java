/*
 * Forwards smudge operations to native code, with all calls sharing a counter and a 1×1
 * placeholder bitmap. getStrength is the only method that increments count, and smudgeAt, getMode,
 * smudgePoint and smudgePath pass its current value along, so strength is configured before
 * smudging. Unlike the deform processor, no method here is synchronized.
 */
package com.torrorex.photo.image.blend2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.torrorex.photo.image.ImagePsProcess;
import com.torrorex.photo.image.effect.SmudgeProcessor;

import java.util.List;

/**
 * 变形（涂抹）核心处理类
 */
public class MeshWarpProcessor implements SmudgeProcessor {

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

    @Override
    public int getStrength(int strength) {
        count++;
        return ImagePsProcess.configSmudge(bitmap, count, strength, 0, 0);
    }

    @Override
    public int smudgeAt(final Bitmap src, int x, int y) {
        // The caller's bitmap takes the place of the placeholder, and a final -1 selects a point
        // query instead of a strength setting.
        return ImagePsProcess.configSmudge(src, count, x, y, -1);
    }

    @Override
    public int getMode() {
        // A final argument of -99 asks the native side for its mode.
        return ImagePsProcess.configSmudge(bitmap, count, 0, 0, -99);
    }

    @Override
    public int smudgePoint(Bitmap src, Bitmap target, int size, Point point) {
        return ImagePsProcess.moveSmudge(count, src, target, size, point);
    }

    @Override
    public int smudgePath(Bitmap src, Bitmap target, int step, int alpha, SmudgeMode mode, List<Point> path) {
        // The mode travels as its ordinal, so reordering SmudgeMode changes the value native code
        // receives.
        return ImagePsProcess.moveSmudgePath(count, src, target, step, alpha, mode.ordinal(), path);
    }

}
