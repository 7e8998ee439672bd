/*
 * Declares face retouching operations on a source bitmap and an overlay bitmap, extending
 * EffectBase. Manual methods take coordinates, radius, angle or strength values chosen by the
 * caller. Auto methods take one FaceShape with a strength, and each Ex variant takes a List of
 * FaceShape with no strength argument.
 */
package com.torrorex.photo.image.effect;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.torrorex.photo.face.FaceShape;

import java.util.List;

public interface FaceOperations extends EffectBase {

    int removeAcneAndFreckle(Bitmap source, Bitmap overlay, int strength, int left, int top);

    int zoomEyes(Bitmap source, Bitmap overlay, int left, int top, int radius, int angle);

    int faceLift(Bitmap source, Bitmap overlay, int left, int top, int radius, int angle, int padding);

    /**
     * Source and destination points are passed as int arrays, as in heightAdjustment.
     */
    int slim(Bitmap source, Bitmap overlay, int[] srcPoint, int value, int[] dstPoint);

    int autoZoomEyes(Bitmap source, Bitmap overlay, FaceShape faceShape, int strength);

    int autoZoomEyesEx(Bitmap source, Bitmap overlay, List<FaceShape> list);

    int autoBrightenEyes(Bitmap source, Bitmap overlay, FaceShape faceShape, int strength);

    int autoBrightenEyesEx(Bitmap source, Bitmap overlay, List<FaceShape> list);

    int autoRemoveRedEyes(Bitmap source, Bitmap overlay, FaceShape faceShape);

    int removeRedEyes(Bitmap source, Bitmap overlay, int x, int y, int radius);

    int brightenEyes(Bitmap source, Bitmap overlay, int size, int value, int x, int y);

    int autoFaceLift(Bitmap source, Bitmap overlay, FaceShape faceShape, int strength);

    int autoFaceLiftEx(Bitmap source, Bitmap overlay, List<FaceShape> list);

    int autoTeethWhitening(Bitmap source, Bitmap overlay, FaceShape faceShape, int strength);

    int autoTeethWhiteningEx(Bitmap source, Bitmap overlay, List<FaceShape> list);

    /**
     * Unlike the other methods, takes a base, an overlay and a separate result bitmap, plus a Rect
     * region.
     */
    int resampleWithMask(Bitmap base, Bitmap overlay, Bitmap result, int strength, int angle, Rect rect);

    int heightAdjustment(Bitmap input, Bitmap result, int[] srcPoint, int value, int[] dstPoint);

}
