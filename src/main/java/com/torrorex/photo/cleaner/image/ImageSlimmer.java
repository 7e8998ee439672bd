/*
 * Slims photos in place, saves bitmaps as files, and forwards the EXIF and rotation calls to
 * ImageUtils unchanged. slimInPlaceAndSync reads the bounds only, derives the target sides from
 * the pixel budget, decodes a subsampled copy and scales it exactly. It then writes a temporary
 * file, renames it over the original, writes the JPEG's saved EXIF back and finally updates the
 * media store.
 */
package com.torrorex.photo.cleaner.image;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Slims photos in place (at a pixel budget, in their own format, EXIF kept, media store told),
 * saves JPEGs, and hands the EXIF helpers on to ImageUtils under the names its callers use.
 */
public class ImageSlimmer {

    public static int readExifOrientation(String uri) {
        return ImageUtils.readOrientation(uri);
    }

    public static void writeExifOrientation(String uri, int orientation) {
        ImageUtils.writeExifOrientation(uri, orientation);
    }

    public static int readExifRotation(String uri) {
        return ImageUtils.getExifRotation(uri);
    }

    public static Bitmap rotateBitmap(Bitmap origin, int rotation) {
        return ImageUtils.rotateBitmap(origin, rotation);
    }

    /**
     * Writes the bitmap as a JPEG (quality 85) to path; false when it could not be written.
     */
    public static boolean saveJpeg(Bitmap bitmap, String path) {
        return save(bitmap, path, Bitmap.CompressFormat.JPEG);
    }

    private static boolean save(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            try {
                // PNG ignores the quality value because it is lossless, and the stream is closed
                // even when compress throws.
                return bitmap.compress(format, 85, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Rewrites the photo at path in its own format (a PNG as a PNG, any other as a JPEG) at most
     * maxPixels pixels, its sides in the same ratio, keeping a JPEG's EXIF tags (the orientation
     * among them; other formats' are not copied), then writes its new size and sides into its
     * media-store row (the row of the id, or of the path when the id is 0). False when the photo
     * already fits or can't be read or written.
     */
    public static boolean slimInPlaceAndSync(Context context, long id, String path, int maxPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The product is a long so very large sides cannot overflow int. A file that fails to
        // decode reports -1 sides, a product of 1, so for any positive budget it counts as
        // fitting.
        long pixels = (long) options.outWidth * options.outHeight;
        if (pixels <= maxPixels) {
            return false;
        }
        boolean png = "image/png".equals(options.outMimeType);
        // Scaling both sides by sqrt(budget / pixels) scales the pixel count by budget / pixels;
        // 4000×3000 = 12 MP at a 3 MP budget gives a scale of 0.5 and 2000×1500.
        double scale = Math.sqrt((double) maxPixels / pixels);
        // Truncation keeps the result at or under the budget, and max(1, …) keeps a very thin
        // image at least one pixel on each side.
        int width = Math.max(1, (int) (options.outWidth * scale));
        int height = Math.max(1, (int) (options.outHeight * scale));
        // Decoding at a power-of-two fraction that stays above the target saves memory.
        options.inSampleSize = 1;
        // Doubles while the next sample size would still decode at least the target size. A scale
        // of 0.5 stops at 2 and decodes 2000×1500 directly. A scale of 0.3 also stops at 2, and
        // createScaledBitmap then takes 2000×1500 down to 1200×900.
        while (options.inSampleSize * 2 * scale <= 1) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try {
            // The tags are read from the original before it is overwritten, and are written back
            // after the rename.
            ExifInterface exif = "image/jpeg".equals(options.outMimeType) ? new ExifInterface(path) : null;
            Bitmap decoded = BitmapFactory.decodeFile(path, options);
            if (decoded == null) {
                return false;
            }
            // createScaledBitmap can return the same bitmap when the sizes already match, so the
            // decoded one is recycled only when a copy was made.
            Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
            if (scaled != decoded) {
                decoded.recycle();
            }
            // The new image is written beside the original and only then moved over it.
            File tmp = new File(path + ".tmp");
            boolean saved = false;
            try {
                // The rename runs only after a successful write. On any failure the .tmp file is
                // removed and the original stays as it was.
                saved = save(scaled, tmp.getPath(), png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG)
                        && tmp.renameTo(new File(path));
            } finally {
                if (!saved) {
                    tmp.delete();
                }
            }
            scaled.recycle();
            if (!saved) {
                return false;
            }
            // Runs after the rename so the tags land on the slimmed file; an IOException here
            // still returns false, although the image has been replaced.
            if (exif != null) {
                exif.saveAttributes();
            }
        } catch (IOException | OutOfMemoryError e) {
            // Memory failures while decoding or scaling are caught too, so an oversized photo
            // returns false instead of ending the app.
            e.printStackTrace();
            return false;
        }
        ContentValues values = new ContentValues();
        // The length is read after the rename, so the store gets the slimmed size.
        values.put(MediaStore.Images.Media.SIZE, new File(path).length());
        values.put(MediaStore.Images.Media.WIDTH, width);
        values.put(MediaStore.Images.Media.HEIGHT, height);
        // An id above 0 selects by _ID, otherwise the row is matched by path; the number of rows
        // updated is not checked.
        context.getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values,
                (id > 0 ? MediaStore.Images.Media._ID : MediaStore.Images.Media.DATA) + "=?",
                new String[]{id > 0 ? String.valueOf(id) : path});
        return true;
    }
}
