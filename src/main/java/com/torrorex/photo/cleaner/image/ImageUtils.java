/*
 * Resizes, rotates, flips and decodes photo files as bitmaps, and reads or writes their EXIF date,
 * orientation, GPS and comment-flag tags. Resizing starts with resizeBitmap on a full decode,
 * falls back to resizeSampled at half size on OutOfMemoryError, and from there to resizeSubsampled
 * with a computed sample size. Each step turns the pixels by the EXIF angle from ImageSlimmer
 * before writing. Writes go through saveBitmap, which reads the destination's existing EXIF,
 * overwrites the file as PNG and then saves those attributes back. Where the rotation is held in
 * the pixels, callers then set orientation to NORMAL, and failures are printed and become false,
 * null or default values.
 */
package com.torrorex.photo.cleaner.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import com.torrorex.utils.ScreenUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class ImageUtils {

    /**
     * Resizes in place: the source and destination are the same path.
     */
    public static boolean resizeImage(String uri, int maxLength) {
        return resizeAndKeepExif(uri, maxLength, uri);
    }

    /**
     * EXIF attribute name that holds a 1/0 flag, written by writeDateAndComment and read by
     * hasUserComment.
     */
    static String USER_COMMENT_KEY = "UserComment";

    /**
     * 为了避免图片被错误覆盖，特作此函数，先备份图片并保存到新的路径上，再重新加载、压缩以及保存EXIF
     *
     * @param backupOverwrite 源路径上的图片是否已备份过
     */
    public static boolean resizeWithBackup(Context context, String uri, int maxLength, boolean backupOverwrite) {
        // Only temp.jpg and temp2.jpg in the app files dir are written, and the file at uri is
        // only read. With backupOverwrite any old temp.jpg is deleted and uri is the source.
        // Otherwise an existing temp.jpg is renamed to temp2.jpg and becomes the source, so its
        // resized copy takes its place as temp.jpg.
        File fBackup = new File(context.getFilesDir(), "temp.jpg");
        File fBackUp2 = null;
        if (fBackup.exists()) {
            if (backupOverwrite) {
                fBackup.delete();
            } else {
                fBackUp2 = new File(context.getFilesDir(), "temp2.jpg");
                if (fBackUp2.exists()) {
                    fBackUp2.delete();
                }
                fBackup.renameTo(fBackUp2);
            }
        }
        // An empty temp.jpg is created here, and if that fails the method returns false below.
        if (!fBackup.exists()) {
            try {
                fBackup.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        boolean result;
        if (!fBackup.exists()) {
            result = false;
        } else if (!backupOverwrite && (fBackUp2 == null || !fBackUp2.exists())) {
            result = false;
        } else {
            String src = backupOverwrite ? uri : fBackUp2.getAbsolutePath();
            result = resizeBitmap(src, maxLength, fBackup.getAbsolutePath());
            if (result) {
                // The resized output holds the rotation in its pixels, so NORMAL is written onto it.
                ImageSlimmer.writeExifOrientation(fBackup.getAbsolutePath(), ExifInterface.ORIENTATION_NORMAL);
                if (!backupOverwrite) {
                    // On success temp2.jpg is deleted and the resized temp.jpg is kept.
                    fBackUp2.delete();
                }
            }
        }
        return result;
    }

    /* 压缩大图并切图时保留exif 信息的方式，以保证不破坏exif 信息 */
    public static boolean resizeAndKeepExif(String src, int maxLength, String dest) {
        // The EXIF is read from src before resizing and saved back to src afterwards, so when src
        // equals dest, as in resizeImage, the resized file gets the original tags back.
        ExifInterface ei = null;
        boolean result = false;
        try {
            ei = new ExifInterface(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The return value comes only from the resize, so a failed EXIF read or save only shows up
        // in the log.
        result = resizeBitmap(src, maxLength, dest);
        if (ei != null) {
            try {
                ei.saveAttributes();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static boolean resizeBitmap(String src, int maxLength, String dest) {
        boolean result = false;

        try {
            Bitmap bm = BitmapFactory.decodeFile(src);

            // The EXIF rotation goes into the pixels first, so the width and height below are the
            // displayed ones.
            int exifRatation = ImageSlimmer.readExifRotation(src);
            bm = ImageSlimmer.rotateBitmap(bm, exifRatation);

            int height = bm.getHeight();
            int width = bm.getWidth();
            // 缩放图片的尺寸
            int newWidth = width;
            int newHeight = height;
            // Landscape scales by width and square or portrait by height, so the longer side
            // becomes maxLength. For example, 4000x3000 with maxLength 1000 gives 1000x750, while
            // a 900-wide landscape returns false without writing anything.
            if (width > height) {
                if (width <= maxLength) {
                    return false;
                }
                newWidth = maxLength;
                newHeight = height * maxLength / width;
            } else {
                if (height <= maxLength) {
                    return false;
                }
                newWidth = width * maxLength / height;
                newHeight = maxLength;
            }

            // 计算缩放比例
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;

            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);

            // The scale matrix is applied to the whole rotated bitmap, with filtering on.
            Bitmap newBm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);

            saveBitmap(newBm, dest);

            bm.recycle();
            newBm.recycle();
            result = true;
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
            result = resizeSampled(src, maxLength, dest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /* 压缩大图并切图时丢失exif 信息的方式 */
    public static boolean resizeSampled(String uri, int maxLength, String dest) {
        boolean result = false;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 2 halves each side, which is a quarter of the pixels, so 4000x3000
            // decodes as 2000x1500 before the maxLength check.
            options.inSampleSize = 2;
            options.inJustDecodeBounds = false;
            Bitmap bm = BitmapFactory.decodeFile(uri, options);

            int exifRatation = ImageSlimmer.readExifRotation(uri);
            bm = ImageSlimmer.rotateBitmap(bm, exifRatation);

            int height = bm.getHeight();
            int width = bm.getWidth();
            // 缩放图片的尺寸
            int newWidth = width;
            int newHeight = height;
            if (width > height) {
                if (width <= maxLength) {
                    // When the half-size decode already fits, the result is written to dest as
                    // it is.
                    saveBitmap(bm, dest);
                    bm.recycle();
                    return true;
                }
                newWidth = maxLength;
                newHeight = height * maxLength / width;
            } else {
                // Portrait and square images are saved the same way once their half-size height
                // already fits.
                if (height <= maxLength) {
                    saveBitmap(bm, dest);
                    bm.recycle();
                    return true;
                }
                newWidth = width * maxLength / height;
                newHeight = maxLength;
            }

            // 计算缩放比例
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;

            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);

            Bitmap newBm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);

            saveBitmap(newBm, dest);

            bm.recycle();
            newBm.recycle();
            result = true;
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
            result = resizeSubsampled(uri, maxLength, dest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean resizeSubsampled(String uri, int maxLength, String dest) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: outWidth and outHeight are filled without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri, options);
        // maxPixels is a long, so maxLength squared cannot overflow an int before the division.
        long maxPixels = (long) maxLength * maxLength;
        // The target is the pixel count of the image scaled so its longer side equals maxLength:
        // 4000x3000 with maxLength 1000 gives 3000*1000000/4000 = 750000, a 1000x750 image.
        int targetPixels = (int) (options.outWidth > options.outHeight ? options.outHeight * maxPixels / options.outWidth : options.outWidth * maxPixels
                / options.outHeight);
        int minSideLength = maxLength;
        // For that example the raw size is 4, because the pixel-budget bound of 4 wins over the
        // side bound of 3, and it rounds to 4.
        int roundedSampleSize = calculateSampleSize(options, minSideLength, targetPixels);
        // A third of the rounded size, rounded up, so a rounded size of 4 gives 2 and 8 gives 3.
        // When the result is 1, nothing is decoded and false is returned.
        options.inSampleSize = (int) Math.ceil(roundedSampleSize / 3.0);
        boolean result = false;
        if (options.inSampleSize > 1) {
            options.inJustDecodeBounds = false;
            try {
                Bitmap bm = BitmapFactory.decodeFile(uri, options);

                int exifRotation = ImageSlimmer.readExifRotation(uri);
                bm = ImageSlimmer.rotateBitmap(bm, exifRotation);

                // No further scaling is done; the subsampled, rotated bitmap is written as
                // decoded, so 4000x3000 at sample 2 is saved as 2000x1500.
                saveBitmap(bm, dest);
                bm.recycle();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // 释放的内存比期望的多一些
    public static int calculateSampleSize(BitmapFactory.Options options, int min, int target) {
        // Rounds the raw size up. Up to 8 it goes to the next power of two (3 becomes 4, 5 becomes
        // 8), and above 8 to the next multiple of 8 (10 becomes 16, 16 stays 16).
        int initialSize = computeSampleRaw(options, min, target);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * A value of -1 for min or targetPixels means that limit is not applied.
     */
    private static int computeSampleRaw(BitmapFactory.Options options, int min, int targetPixels) {

        double w = options.outWidth;
        double h = options.outHeight;
        // lowerBound is the smallest sample size that keeps the decoded pixel count within
        // targetPixels: for 4000x3000 and a target of 2073600 it is ceil(sqrt(5.79)) = 3.
        int lowerBound = (targetPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / targetPixels));
        // upperBound is the largest size that keeps both sides at least min; with no min it is
        // fixed at 128.
        int upperBound = min == -1 ? 128 : (int) Math.min(Math.floor(w / min), Math.floor(h / min));
        int result = lowerBound;
        // When upperBound is below lowerBound the pixel budget wins and lowerBound is returned,
        // and with only a target given the result is also lowerBound.
        if (upperBound >= lowerBound) {
            // no limits at all
            if (targetPixels == -1 && min == -1)
                result = 1;
                // the side length limit decides when it is given
            else if (min != -1)
                result = upperBound;
        }
        return result;
    }

    public static void saveBitmap(Bitmap bitmap, String path) {
        // The EXIF of any file already at path is read before that file is overwritten and saved
        // back afterwards, so its tags carry over to the new image.
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        File file = new File(path);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // The output is always PNG at quality 100, whatever the file extension.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                fos.flush();
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (ei != null) {
            try {
                ei.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public static int getLongerSide(String uri) {
        // Only the header is read, so no pixel memory is used.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri, options);
        int width = options.outWidth;
        int height = options.outHeight;
        return width > height ? width : height;
    }

    // 功能: 读取照片的EXIF信息
    public static Date readExifDate(String uri) {
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Date date = null;
        if (ei != null) {
            // The EXIF colon form is tried first, then a dash form. Null is returned if the tag is
            // empty, the file is unreadable or both parses give null.
            String s = ei.getAttribute(ExifInterface.TAG_DATETIME);
            if (!TextUtils.isEmpty(s)) {
                date = DateFormatUtil.parseDate("yyyy:MM:dd HH:mm:ss", s);
                if (date == null) {
                    date = DateFormatUtil.parseDate("yyyy-MM-dd HH:mm:ss", s);
                }
            }
        }
        return date;
    }

    public static void logGpsInfo(String uri) {
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (ei != null) {
            String log_latitude = "  GPS_LATITUDE:" + ei.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String log_long = "  GPS_LONGITUDE:" + ei.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String log_make = "  MAKE:" + ei.getAttribute(ExifInterface.TAG_MAKE);
            String log_model = " MODEL:" + ei.getAttribute(ExifInterface.TAG_MODEL);
            String logInfo = log_latitude + log_long + log_make + log_model;
            // Logs latitude, longitude, camera make and model at verbose level; missing tags
            // appear as null in the string.
            Log.v("123", logInfo);
        }
    }

    public static int getExifRotation(String uri) {
        int rotate = 0;
        // Only the three pure rotations map to degrees; NORMAL, the mirrored orientations and
        // unreadable files give 0.
        int exif = readOrientation(uri);
        switch (exif) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = 270;
                break;
        }
        return rotate;
    }

    public static boolean setExifRotation(String uri, int degree) {
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        // Degrees are reduced mod 360, so 450 maps to ROTATE_90. Anything that is not then exactly
        // 90, 180 or 270, including negatives such as -90, writes NORMAL.
        switch (degree % 360) {
            case 90:
                orientation = ExifInterface.ORIENTATION_ROTATE_90;
                break;
            case 180:
                orientation = ExifInterface.ORIENTATION_ROTATE_180;
                break;
            case 270:
                orientation = ExifInterface.ORIENTATION_ROTATE_270;
                break;
        }
        // Returns false only when the file cannot be opened or saved.
        boolean result = true;
        try {
            ExifInterface ei = new ExifInterface(uri);
            ei.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            ei.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public static int readOrientation(String uri) {
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A missing tag and an unreadable file both give ORIENTATION_NORMAL.
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        if (ei != null) {
            orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        return orientation;
    }

    public static void writeExifOrientation(String uri, int orientation) {
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (ei != null) {
            ei.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            try {
                ei.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isAspectMismatch(Context context, String uri) {
        boolean result = false;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri, options);
        int width = options.outWidth;
        int height = options.outHeight;

        // Zero width or height returns false.
        if (width != 0 && height != 0) {
            int longerSide = Math.max(width, height);
            int shorterSide = Math.min(width, height);
            // The ratio is computed in float, so 4000x3000 gives 1.33.
            float pictureAspect = (float) longerSide / shorterSide;

            int screenWidth = ScreenUtils.getScreenWidth(context);
            int screenHeight = ScreenUtils.getScreenHeight(context);

            // screenAspect is width over height, so on a portrait screen it is below 1, while
            // pictureAspect is always at least 1.
            float screenAspect = (screenWidth * 1.0f) / screenHeight;
            // A difference under 1 counts as a match. For a 1080x1920 screen (0.56), 4000x3000
            // (1.33) differs by 0.77 and gives false, while an 8000x2000 panorama (4.0) gives
            // true.
            if (Math.abs(pictureAspect - screenAspect) < 1) {
                result = false;
            } else {
                result = pictureAspect > screenAspect;
            }
        }
        return result;
    }

    public static void writeDateAndOrientation(String uri, Date date, int orientation) {
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (ei != null) {
            ei.setAttribute(ExifInterface.TAG_DATETIME, DateFormatUtil.formatDateTime(date));
            ei.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            try {
                ei.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void writeDate(String uri, Date date) {
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (ei != null) {
            ei.setAttribute(ExifInterface.TAG_DATETIME, DateFormatUtil.formatDateTime(date));
            try {
                ei.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static float[] readLatLong(String uri) {
        ExifInterface ei;
        // getLatLong leaves the array untouched when the file has no GPS tags, so missing GPS and
        // a read failure both return {0, 0}.
        float[] floats = new float[2];
        try {
            ei = new ExifInterface(uri);
            ei.getLatLong(floats);
        } catch (Exception e) {
            e.printStackTrace();
            floats = new float[]{0f, 0f};
        }
        return floats;
    }

    public static boolean saveBitmapWithExif(Bitmap bitmap, String uri, Date exifDate) {
        boolean result = false;
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        File file = new File(uri);
        try {
            // The result follows compression: true once the PNG is written, even when no EXIF
            // could be read. An IOException from the stream or from saving tags gives false.
            FileOutputStream fos = new FileOutputStream(file);
            boolean compressResult = false;
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                compressResult = true;
                fos.flush();
                fos.close();
            }
            if (compressResult) {
                if (ei != null) {
                    // The carried-over tags get the new date and orientation NORMAL, so viewers do
                    // not turn the written pixels again.
                    ei.setAttribute(ExifInterface.TAG_DATETIME, DateFormatUtil.formatDateTime(exifDate));
                    ei.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
                    ei.saveAttributes();
                }
                result = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static Bitmap scaleBitmap(Bitmap origin, float ratio) {
        Matrix matrix = new Matrix();
        // Uniform scale with filtering: a ratio of 0.5 turns 2000x1000 into 1000x500, and origin
        // is not recycled.
        matrix.postScale(ratio, ratio);
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }

    public static boolean hasUserComment(String uri) {
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // True only when the tag parses as the integer 1; a missing tag, 0 or an unreadable file
        // gives false.
        boolean hasComment = ei == null || ei.getAttributeInt(USER_COMMENT_KEY, 0) != 1 ? false : true;
        return hasComment;
    }

    public static void writeDateAndComment(String uri, Date date, boolean hasUserComment) {
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (ei != null) {
            ei.setAttribute(ExifInterface.TAG_DATETIME, DateFormatUtil.formatDateTime(date));
            // Stores the flag as "1" or "0" under USER_COMMENT_KEY for hasUserComment to read.
            ei.setAttribute(USER_COMMENT_KEY, String.valueOf(hasUserComment ? 1 : 0));
            try {
                ei.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        // A BitmapDrawable hands back its own bitmap, so recycling the result also affects the
        // drawable.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        // Nine-patches are drawn at their intrinsic size, keeping alpha unless they are opaque;
        // any other drawable type gives null.
        if (drawable instanceof NinePatchDrawable) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                    : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSimpleSize = 1;
        // Doubles the sample size while both halved sides still exceed the request, so the decode
        // never falls below it: 4000x3000 for 1000x750 stops at 2 and decodes 2000x1500.
        if (height > reqHeight || width > reqWidth) {

            final int halfWidth = width / 2;
            final int halfHeight = height / 2;


            while ((halfHeight / inSimpleSize) > reqHeight && (halfWidth / inSimpleSize) > reqWidth) {
                inSimpleSize *= 2;
            }
        }
        return inSimpleSize;
    }

    public static void loadRotateSave(Context context, String uri) {
        Bitmap origin = null;
        try {
            // Errors such as OutOfMemoryError are caught as well and lead to the screen-sized
            // decode below.
            origin = BitmapFactory.decodeStream(new FileInputStream(uri));
        } catch (Exception e) {
            e.printStackTrace();
            origin = null;
        } catch (Error er) {
            er.printStackTrace();
            origin = null;
        }
        if (origin == null) {
            origin = loadScaled(context, uri);
        }
        if (origin != null) {
            // The EXIF rotation is applied first, then a further 90 degrees clockwise, so each
            // call turns the stored image by a quarter turn.
            origin = ImageUtils.rotateBitmap(origin, ImageSlimmer.readExifRotation(uri));
        }
        if (origin != null) {
            origin = ImageUtils.rotateBitmap(origin, 90);
            ImageUtils.saveBitmap(origin, uri);
            // This must come after saveBitmap, which writes the old EXIF back, previous
            // orientation included; NORMAL then matches the turned pixels.
            ImageUtils.writeExifOrientation(uri, ExifInterface.ORIENTATION_NORMAL);
            if (origin != null && !origin.isRecycled())
                origin.recycle();
        }
    }

    /**
     * The input is recycled whenever a new bitmap is made, so callers must use only the returned
     * one; rotation 0 returns the input itself.
     */
    public static Bitmap rotateBitmap(Bitmap origin, int rotation) {
        Bitmap rotated = null;
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            rotated = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
        } else {
            rotated = origin;
        }
        if (origin != rotated)
            if (!origin.isRecycled())
                origin.recycle();
        return rotated;
    }

    public static Bitmap loadBitmapRotated(Context context, String uri) {
        Bitmap origin = null;
        // If the decode works but the rotation throws, the unrotated bitmap is returned, since the
        // fallback runs only when nothing was decoded.
        int rotation = ImageUtils.getExifRotation(uri);
        try {
            origin = BitmapFactory.decodeFile(uri);
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                origin = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
        if (origin == null) {
            // The fallback loads through Universal Image Loader with a file-scheme URI, and its
            // result is not rotated here.
            origin = com.a.a.b.e.ImageLoaderConfig.getLoader(context).loadImageSync(com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(uri));
        }
        return origin;
    }

    public static Bitmap flipHorizontal(Bitmap origin) {
        Matrix matrix = new Matrix();
        // Mirrors left to right into a new bitmap; the input is not recycled.
        matrix.postScale(-1, 1);
        origin = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
        return origin;
    }

    public static Bitmap flipVertical(Bitmap origin) {
        Matrix matrix = new Matrix();
        // Mirrors top to bottom into a new bitmap; the input is not recycled.
        matrix.postScale(1, -1);
        origin = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
        return origin;
    }

    public static Bitmap loadScaledRotated(Context context, String uri) {
        Bitmap bm = null;
        try {
            // Decodes to about screen size before rotating, and any exception gives null.
            bm = ImageUtils.decodeSampled(context, uri, ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
            int rotation = ImageSlimmer.readExifRotation(uri);
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            bm = null;
        }
        return bm;
    }

    public static Bitmap loadScaled(Context context, String uri) {
        Bitmap bm = null;
        try {
            // Same screen-sized decode without rotation; exceptions give null.
            bm = ImageUtils.decodeSampled(context, uri, ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    public static Bitmap decodeSampled(Context context, String uri, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri, options);
        // The sample size comes from the pixel budget alone, since min is -1: a 4000x3000 file on
        // a 1080x1920 screen gets raw size 3, rounded to 4, and decodes at 1000x750.
        options.inSampleSize = calculateSampleSize(options, -1, reqWidth * reqHeight);
        options.inJustDecodeBounds = false;

        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inDither = false;

        options.inPurgeable = true;
        // A 16 KB scratch buffer for the decoder.
        options.inTempStorage = new byte[16 * 1024];
        Bitmap sized = null;
        try {
            sized = BitmapFactory.decodeFile(uri, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when decoding fails.
        return sized;
    }

}
