/*
 * Declares automatic colour corrections, extending EffectBase. autoLevel and autoContrast take a
 * clip percentage and a channel flag. The rest take an output bitmap and a mask bitmap, plus a
 * gamma cutoff or histogram type where needed.
 */
package com.torrorex.photo.image.effect;

import android.graphics.Bitmap;

public interface ColorOperations extends EffectBase {

    int autoLevel(Bitmap input, Bitmap output, float clipPercent, boolean preserveChannel);

    int autoContrast(Bitmap input, Bitmap maskOut, float clipPercent, boolean preserveChannel);

    int adaptiveGammaCorrection(Bitmap output, Bitmap maskOut, float gammaCutoff);

    int enhanceColors(Bitmap output, Bitmap maskOut);

    int enhanceContrast(Bitmap output, Bitmap maskOut);

    int histEqualize(Bitmap output, Bitmap maskOut, int type);
}
