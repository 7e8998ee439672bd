/*
 * Declares filter application from an input bitmap to an output bitmap, chosen by
 * OperationUtils.FilterType or by int index, extending EffectBase.
 */
package com.torrorex.photo.image.effect;

import android.graphics.Bitmap;

import com.torrorex.photo.image.OperationUtils;

public interface ShapeOperations extends EffectBase {


    int applyFilter(Bitmap input, Bitmap output, OperationUtils.FilterType filterType);

    int applyFilterIndex(Bitmap input, Bitmap output, int index);

}
