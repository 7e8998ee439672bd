/*
 * Produces one long value per image from its pixels and caches it in preferences under the file
 * path, so each image is processed once. getCachedHash checks the preference store first. On a
 * miss it calls computeHash, which gets a bitmap, reads its pixels and passes them to the hasher
 * field. The bitmap is either a scaled decode of the file when id is 0, or a media-store micro
 * thumbnail otherwise. One lazily created instance owns the hasher, and C.init runs once in its
 * constructor. Zero stands for both "not cached" and "failed", so a failed image is tried again on
 * every call.
 */
package com.common.image.similar;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.torrorex.photo.cleaner.image.PreferenceStore;

import me.cleanwiz.sdk.C;

public final class SimilarImageHasher {
    /**
     * Set once by getInstance's double-checked locking and shared by all callers afterwards.
     */
    private static SimilarImageHasher instance;

    private C hasher;

    private SimilarImageHasher(Context context) {
        C.init(context);
        hasher = new C();
    }

    /**
     * Only the context passed on the first call reaches the constructor; contexts passed on later
     * calls are ignored.
     */
    public static SimilarImageHasher getInstance(Context context) {
        if (null == instance) {
            synchronized (SimilarImageHasher.class) {
                if (null == instance) {
                    instance = new SimilarImageHasher(context);
                }
            }
        }
        return instance;
    }

    public boolean hasCachedHash(Context context, String path) {

        // A stored 0 reads the same as a missing entry, so it reports false.
        return PreferenceStore.getLongValue(context, "SIMILAR_HASHCODE", path, Long.valueOf(0)) != 0;
    }

    public long getCachedHash(Context context, ContentResolver cr, long id, String path) {
        // 0 means no hash has been stored yet
        long hash = PreferenceStore.getLongValue(context, "SIMILAR_HASHCODE", path, Long.valueOf(0));
        // A computed 0 is still written back, but it reads as a miss next time, so that image is
        // recomputed on every call.
        if (hash == 0) {
            hash = computeHash(cr, id, path);
            PreferenceStore.putValue(context, "SIMILAR_HASHCODE", path, Long.valueOf(hash));
        }
        return hash;
    }


    /**
     * Returns 0 when no bitmap is obtained or the hasher throws; exceptions and errors are both
     * caught and logged.
     */
    public long computeHash(ContentResolver cr, long id, String path) {
        Bitmap bitmap = null;
        if (id == 0) {
            try {
                // A file decode with the minimum rule can stay above 256 on one side; for example,
                // a 1000x600 image gets sample size 2.
                bitmap = loadScaledBitmap(path, 256, 256, true);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        } else {
            try {
                // With null options the thumbnail is decoded with defaults; a null result falls
                // through to the return of 0 below.
                bitmap = MediaStore.Images.Thumbnails.getThumbnail(cr, id,
                        MediaStore.Images.Thumbnails.MICRO_KIND, null);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }

        }

        if (null == bitmap) {
            return 0;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixs[] = new int[width * height];

        // Copies the whole bitmap as packed ARGB ints, row-major, with a stride equal to the
        // width.
        bitmap.getPixels(pixs, 0, width, 0, 0, width, height);
        try {
            return hasher.phashcodeex(pixs, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Passes the arrays and size to the hasher unchanged; if it throws, the error is logged and 0
     * is returned.
     */
    public int hammingDistance(long[] left, int[] right, int size) {
        try {
            return hasher.hamming(left, right, size);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Decodes twice. The first pass reads only the dimensions into opts without allocating pixels;
     * the second decodes with the computed sample size. Returns null if the file cannot be
     * decoded.
     */
    public static Bitmap loadScaledBitmap(String filePath, int maxWidth,
                                          int maxHeight, boolean minOfWidthAndHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = calculateSampleSize(opts, maxWidth, maxHeight, minOfWidthAndHeight);
        return BitmapFactory.decodeFile(filePath, opts);
    }

    /**
     * Each loop ends on the largest ratio that still leaves that side above its maximum. For width
     * 1000 and max 256: 1000 gives 1, 500 gives 2, 333 gives 3, and 250 stops, so the result is 3.
     * A side already within its maximum gives 1.
     */
    public static int calculateSampleSize(BitmapFactory.Options opts,
                                          int maxWidth, int maxHeight, boolean minOfWidthAndHeight) {
        int srcHeight = opts.outHeight;
        int srcWidth = opts.outWidth;

        int widthSampleSize = 1;
        int widthRatio = 1;
        while (srcWidth / widthRatio > maxWidth) {
            widthSampleSize = widthRatio;
            widthRatio++;
        }

        int heightSampleSize = 1;
        int heightRatio = 1;
        while (srcHeight / heightRatio > maxHeight) {
            heightSampleSize = heightRatio;
            heightRatio++;
        }
        int sampleSize;
        // true takes the smaller factor, keeping more pixels; false takes the larger one,
        // shrinking more.
        if (minOfWidthAndHeight) {
            sampleSize = Math.min(widthSampleSize, heightSampleSize);
        } else {
            sampleSize = Math.max(widthSampleSize, heightSampleSize);
        }

        return sampleSize;
    }
}
