/*
 * Declares the same two filter methods as ShapeOperations, choosing a filter by FilterType or by
 * int index.
 */
package com.torrorex.photo.image.effect;

import android.graphics.Bitmap;

import com.torrorex.photo.image.OperationUtils;

public interface TextureOperations extends EffectBase {

    int applyFilter(Bitmap input, Bitmap output, OperationUtils.FilterType filterType);

    int applyFilterIndex(Bitmap input, Bitmap output, int index);

}
