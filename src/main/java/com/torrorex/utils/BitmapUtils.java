/*
 * Decodes image files into bitmaps held near a pixel budget and turned upright by their EXIF
 * orientation. loadBitmap takes the budget from getMaxPixels and passes it to decodeBitmap, which
 * first reads only the image bounds. Images under the budget go to decodeFileRotated at full size.
 * Larger ones are subsampled by BitmapFactory, then scaled and rotated in one matrix pass by
 * decodeSampledScaled. Both paths get degrees from getExifRotation.
 */
package com.torrorex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.IOException;

public class BitmapUtils {

    public static Bitmap loadBitmap(Context context, String filePath) {
        return decodeBitmap(context, filePath, getMaxPixels(context));
    }

    /**
     * Budget is the smaller of the screen pixel count and 1920*1080. A screen 1080 pixels wide
     * gets 2073600, which equals that cap, so such screens always get exactly 1920*1080.
     */
    private static long getMaxPixels(Context context) {
        long pixels = ScreenUtils.getScreenPixels(context);
        if(ScreenUtils.getScreenWidth(context) == 1080){
            pixels = 2073600L;
        }

		return Math.min(pixels, 1920 * 1080);
    }

    /**
     * 解码并且缩放
     */
    private static Bitmap decodeBitmap(Context context, String filePath, long maxPixels) {
    	// A null or empty path returns null before any file access.
    	if(TextUtils.isEmpty(filePath)){
    		return null;
    	}
        Bitmap bitmap = null;

        Options options = new Options();
        // This pass only fills outWidth and outHeight and allocates no pixels. If the file can't
        // be decoded, both are -1 and their product is 1, so the first branch runs and its decode
        // returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        if (maxPixels > (options.outWidth * options.outHeight)) {
            options.inJustDecodeBounds = false;
            return decodeFileRotated(filePath, options);
        } else {
            // inSampleSize is the whole part of 1/sqrt(budget/pixels). Example: 4000x3000 against
            // 2073600 gives sqrt(0.1728)≈0.416 and 1/0.416≈2.4, so 2, and the decoder returns
            // about 2000x1500.
            double scaleFactor = Math.sqrt(((double) maxPixels) / (options.outWidth * options.outHeight));
            double inDoouble = (1.0 / scaleFactor);
            int inSampleSize = Math.max(1, (int) inDoouble);

            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            options.inPreferredConfig = Config.ARGB_8888;

            bitmap = decodeSampledScaled(context, filePath, options, maxPixels);
        }
        return bitmap;
    }

    /**
     * Decodes the file and rotates it by its EXIF orientation.
     *
     * @param options decode options, or null for ARGB_8888 defaults
     */
    public static Bitmap decodeFileRotated(String filePath, Options options) {
        Bitmap bmp = null;

        final int rotation = getExifRotation(filePath);
        try {
            if (options == null) {
                Config config = Config.ARGB_8888;
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = config;
            }
            bmp = BitmapFactory.decodeFile(filePath, options);

            if (bmp != null && rotation != 0) {
                Matrix mtx = new Matrix();
                mtx.postRotate(rotation);
                // createBitmap may return the same object when the matrix changes nothing, so the
                // source is recycled only when a new bitmap was made.
                Bitmap b0 = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mtx, true);
                if (b0 != bmp) {
                    bmp.recycle();
                    bmp = b0;
                }

            }
        } catch (Exception e) {
            // Errors, OutOfMemoryError included, are swallowed. The result is null if decoding
            // failed, or the unrotated bitmap if only rotation failed.
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Scales the sampled bitmap to the budget and rotates it in one pass. Continuing the 2000x1500
     * example, scale is sqrt(2073600/3000000)≈0.831, giving about 1663x1247. A scale above 1
     * enlarges the bitmap.
     */
    private static Bitmap decodeSampledScaled(Context ctx, String filePath, BitmapFactory.Options opts, long maxPixels) {
        Bitmap bmp = null;
        try {
            try {
                bmp = BitmapFactory.decodeFile(filePath, opts);
            } catch (OutOfMemoryError e) {
                // retry once at half the resolution
                try {
                	// Doubling mutates the caller's options object, and only one retry is made.
                	opts.inSampleSize = opts.inSampleSize * 2;
                	bmp = BitmapFactory.decodeFile(filePath, opts);
                } catch (OutOfMemoryError e2) {
                	e2.printStackTrace();
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        if (bmp == null) {
            return null;
        }

        Bitmap decodedBmp = bmp;
        Bitmap decodedScaledBmp = null;
        try {
            float scale = (float) Math.sqrt(((double) maxPixels) / (bmp.getWidth() * bmp.getHeight()));
            int rotation = BitmapUtils.getExifRotation(filePath);

            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postRotate(rotation);
            Bitmap b0 = null;
            try {
                b0 = Bitmap.createBitmap(decodedBmp, 0, 0, decodedBmp.getWidth(), decodedBmp.getHeight(), matrix, true);
                if (b0 != decodedBmp) {
                    decodedBmp.recycle();
                    decodedScaledBmp = b0;
                } else {
                    // Clearing decodedBmp keeps the finally block from recycling the bitmap being
                    // returned.
                    decodedBmp = null;
                    decodedScaledBmp = b0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception | Error e) {
            e.printStackTrace();
        } finally {
            if (decodedBmp != null) {
                decodedBmp.recycle();
                decodedBmp = null;
            }
        }
        return decodedScaledBmp;
    }

    private static int readExifOrientation(String mPath) {
        // Read EXIF orientation information
        int mOrientation = 1;
        ExifInterface exif = null;
        // If the file can't be read, the orientation stays 1, the normal orientation, and callers
        // get 0 degrees.
        try {
            exif = new ExifInterface(mPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            mOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        return mOrientation;
    }

    public static int getExifRotation(String filePath) {
        // Read EXIF orientation information
        return orientationToDegrees(readExifOrientation(filePath));
    }

    /**
     * Only the three pure rotations map to degrees. Mirrored, transposed, normal and unknown
     * orientations give 0.
     */
    private static int orientationToDegrees(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
