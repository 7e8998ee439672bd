/*
 * Declares the configuration shared by the effect interfaces that extend it: paths, mode, region,
 * source cache, scale type, a cache flag and a listener, along with getResult and release.
 */
package com.torrorex.photo.image.effect;

import android.graphics.Bitmap;

import com.torrorex.photo.image.OperationUtils.CacheType;
import com.torrorex.photo.image.OperationUtils.ScaleType;

public interface EffectBase {
    void setOutputPath(String outPath);

    void setMode(int mode);

    Bitmap getResult();

    void setPath(String path);

    void setRegion(int left, int top, int right, int bottom);

    void setSource(CacheType type, String rectPath);

    void setScaleType(ScaleType scaleType);

    void release();

    void setEnabled(boolean useCache);

    void setListener(EffectListener listener);
}
