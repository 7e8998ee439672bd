/*
 * Declares a smudge tool with init and release. It smudges at a single point, or along a path over
 * a list of points in one of four SmudgeMode styles.
 */
package com.torrorex.photo.image.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.List;

public interface SmudgeProcessor {

    enum SmudgeMode {
        smudge_normal,
        smudge_light,
        smudge_dark,
        smudge_avage,
    }

    boolean init(Context context);

    int getStrength(int value);

    int getMode();

    int smudgeAt(Bitmap src, int x, int y);

    int smudgePoint(Bitmap src, Bitmap dst, int value, Point point);

    int smudgePath(Bitmap src, Bitmap dst, int value, int size, SmudgeMode smudgeMode, List<Point> list);

    void release();

}
