/*
 * Declares skin retouch operations between two bitmaps; smooth, whiten and ruddy are overloaded by
 * parameter count and by int versus float.
 */
package com.torrorex.photo.image.effect;

import android.graphics.Bitmap;

public interface SkinEffect extends EffectBase {

    int smooth(Bitmap bmSrc, Bitmap bmDesk, int strength);

    int smooth(Bitmap bmSrc, Bitmap bmDesk, int strength, int minFace, int pureBeauty);

    int whiten(Bitmap bmSrc, Bitmap bmDesk, int whiten);

    int whiten(Bitmap bmSrc, Bitmap bmDesk, int whiten, int accuracy, int lum);

    int ruddy(Bitmap bmSrc, Bitmap bmDesk, int Ruddy);

    int ruddy(Bitmap bmSrc, Bitmap bmDesk, int ruddy, int accuracy);

    int slim(Bitmap bmSrc, Bitmap bmDesk, int slim);

    int enlarge(Bitmap bmSrc, Bitmap bmDesk, int strength);

    int brighten(Bitmap bmSrc, Bitmap bmDesk, int brighten);

    int sharpenEdge(Bitmap bmSrc, Bitmap bmDesk, int strength);

    int desaturate(Bitmap bmSrc, Bitmap bmDesk, int strength);

    int vignette(Bitmap bmSrc, Bitmap bmDesk, int vignette);


    int whiten(Bitmap bmSrc, Bitmap bmDesk, int whiten, int accuracy);

    /**
     * smooth(src, dst, 1, 2) resolves to the int, int overload instead, since int is more
     * specific; float arguments such as 0.5f, 1f reach this one.
     */
    int smooth(Bitmap bmSrc, Bitmap bmDesk, float level, float alpha);

    int smooth(Bitmap bmSrc, Bitmap bmDesk, int smooth, int ThresholdV, float k);

    /**
     * smooth(src, dst, 5) picks the single-int overload, while 5f picks this one.
     */
    int smooth(Bitmap bmSrc, Bitmap bmDesk, float smooth);

    int smooth(Bitmap bmSrc, Bitmap bmDesk, int smooth, int ThresholdV);
}
