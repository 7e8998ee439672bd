/*
 * Declares a warp tool with init and release. It applies a DeformMode between a start point and an
 * end point, going from a source bitmap to a destination bitmap, or to a single point.
 */
package com.torrorex.photo.image.effect;

import android.content.Context;
import android.graphics.Bitmap;

public interface DeformProcessor {

    enum DeformMode {
        DeformModeEnum_MoveForward,
        DeformModeEnum_Remove,
        DeformModeEnum_Swirl_CCW,
        DeformModeEnum_Swirl_CW,
        DeformModeEnum_Shrink,
        DeformModeEnum_GROW,
        DeformModeEnum_MoveLeftTop,
        DeformModeEnum_MoveRightBottom,
        DeformModeEnum_MirrorLeftTop,
        DeformModeEnum_MirrorRightBottom,
    }

    boolean init(Context context);

    int deformPoint(int dx, int dy, int dStrength, int dAngle, DeformMode deformMode);

    int deformPointAlt(int dx, int dy, int dStrength, int dAngle, DeformMode deformMode);

    int getMode();

    /**
     * The end point is given as ints here and as floats in deformFloat, while the start point is
     * int in both.
     */
    int deformInt(Bitmap src, Bitmap dst, int value, int startX, int startY, int endX, int endY, DeformMode deformMode);

    int deformFloat(Bitmap src, Bitmap dst, int value, int startX, int startY, float endX, float endY, DeformMode deformMode);

    void release();

}
