/*
 * Declares a processor whose processFour takes four bitmaps and a border value, between init and
 * release.
 */
package com.torrorex.photo.image.effect;

import android.content.Context;
import android.graphics.Bitmap;

public interface MultiBitmapProcessor {

    void init(Context context);

    boolean processFour(Bitmap lifeBitmap, Bitmap topRightBitmap, Bitmap bottomLeftBitmap, Bitmap bottomRightBitmap, int border);

    void release();
}
