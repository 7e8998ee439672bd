/*
 * Declares a mask step made of init, apply with a mask bitmap at an index, and release.
 */
package com.torrorex.photo.image.effect;

import android.content.Context;
import android.graphics.Bitmap;

public interface MaskProcessor {

    void init(Context context);

    boolean apply(Bitmap mask, int index);

    void release();
}
