/*
 * Draws a view into a new ARGB_8888 bitmap of the view's current laid-out size; no blurring is
 * done and the context is unused.
 */
package com.torrorex.photo.cleaner.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Pictures of views, for sharing what a screen shows.
 */
public class BitmapBlur {

    /**
     * The view as it is drawn now, at its laid-out size; null when it has no size yet or memory
     * runs out.
     */
    public static Bitmap captureViewBitmapSafe(Context context, View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        try {
            // At 4 bytes a pixel, a 1080×1920 view needs 8,294,400 bytes, which is why
            // OutOfMemoryError is caught.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }
}
