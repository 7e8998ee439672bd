/*
 * Pairs an Android Bitmap with a name and a path. The shorter constructors fill any omitted name
 * or path with an empty string. The accessors report validity and size, and give 0 instead of
 * failing when no bitmap is held.
 */
package com.torrorex.photo.image;

import android.graphics.Bitmap;

public class BitmapWrapper {
    private Bitmap bitmap;
    private String name;
    private String path;

    public BitmapWrapper(String name, Bitmap bitmap, String path) {
        this.name = name;
        this.bitmap = bitmap;
        this.path = path;
    }

    public BitmapWrapper(String name, Bitmap bitmap) {
        this(name, bitmap, "");
    }

    /**
     * Takes the source's name, path and the same Bitmap reference rather than a pixel copy, so
     * both wrappers see any later recycling of that Bitmap.
     */
    public BitmapWrapper(BitmapWrapper bitmapWrapper) {
        this.name = bitmapWrapper.name;
        this.path = bitmapWrapper.path;
        Bitmap bitmap = bitmapWrapper.getBitmap();
        if (bitmap != null) {
            this.bitmap = bitmap;
        }
    }

    public BitmapWrapper(Bitmap bitmap) {
        this("", bitmap, "");
    }

    public BitmapWrapper(Bitmap bitmap, String path) {
        this("", bitmap, path);
    }

    public Bitmap getBitmap() {
        return (bitmap == null) ? null : bitmap;
    }

    /**
     * isValid below always returns the exact negation of this result.
     */
    public boolean isInvalid() {
        Bitmap src = getBitmap();
        return (src == null || src.isRecycled());
    }

    public boolean isValid() {
        Bitmap src = getBitmap();
        return (src != null && !src.isRecycled());
    }

    public int getWidth() {
        Bitmap src = getBitmap();
        return (src == null) ? 0 : src.getWidth();

    }

    public int getHeight() {
        Bitmap src = getBitmap();
        return (src == null) ? 0 : src.getHeight();
    }
}
