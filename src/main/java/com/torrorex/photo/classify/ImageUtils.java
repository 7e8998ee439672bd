/*
 * Turns an image file's EXIF orientation tag into a rotation in degrees, and draws a
 * center-cropped, scaled and rotated copy of a bitmap into a square target bitmap. PlaceClassifier
 * reads the rotation with getExifRotation and passes it to drawRotatedSquare to fill its
 * fixed-size model input.
 */
package com.torrorex.photo.classify;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import java.io.IOException;

public class ImageUtils {

    /**
     * Only the three pure-rotation orientation codes give a non-zero result (90, 180 or 270).
     * Flipped and transposed codes, unknown values and a missing tag all fall into default and
     * give 0, so mirrored images are drawn as if unrotated.
     */
    public static int getExifRotation(String file) {
        int exifRotation = readExifOrientation(file);
        switch (exifRotation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                exifRotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                exifRotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                exifRotation = 270;
                break;
            case ExifInterface.ORIENTATION_UNDEFINED:
            case ExifInterface.ORIENTATION_NORMAL:
            default:
                exifRotation = 0;
                break;
        }

        return exifRotation;
    }

    /**
     * Any IOException from opening the file is printed and swallowed, and a missing tag uses the
     * default, so both cases return ORIENTATION_NORMAL instead of failing.
     */
    public static int readExifOrientation(String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int orientation;

        if (exif != null) {
            orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } else {
            orientation = ExifInterface.ORIENTATION_NORMAL;
        }
        return orientation;
    }

    /**
     * Maps the centered square of side min(width, height) onto dst, then rotates it about dst's
     * center. Example: a 640x480 source into a 224x224 dst gives minDimension 480, translateX -80,
     * translateY 0 and scaleFactor 224/480, about 0.467.
     */
    public static void drawRotatedSquare(final Bitmap src, final Bitmap dst, final int imgRotation) {
        if (dst.getWidth() != dst.getHeight()) throw new AssertionError("dst is not square");
        float minDimension = Math.min(src.getWidth(), src.getHeight());

        final Matrix matrix = new Matrix();

        float translateX = -Math.max(0, (src.getWidth() - minDimension) / 2);
        float translateY = -Math.max(0, (src.getHeight() - minDimension) / 2);
        // The crop offset goes first in the matrix, so it is in source pixels before any scaling
        // is applied.
        matrix.preTranslate(translateX, translateY);

        float scaleFactor = dst.getHeight() / minDimension;
        matrix.postScale(scaleFactor, scaleFactor);

        // Rotate around the center if necessary.
        if (imgRotation != 0) {
            // Rotation comes after scaling, so the pivot is in dst pixels: move dst's center to
            // the origin, rotate, then move it back so the square stays inside dst.
            matrix.postTranslate(-dst.getWidth() / 2.0f, -dst.getHeight() / 2.0f);
            matrix.postRotate(imgRotation);
            matrix.postTranslate(dst.getWidth() / 2.0f, dst.getHeight() / 2.0f);
        }

        // The canvas draws straight into dst's pixels, so dst must be mutable.
        final Canvas canvas = new Canvas(dst);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(src, matrix, paint);
    }
}
