/*
 * Applies a filter on the OP_CVFILTER channel: the FilterType ordinal goes to process with no int
 * or float values, and extraParam holds the filter directory from construction. A raw index
 * outside Filter_None to Filter_Test ordinals returns -3 and skips process.
 */
package com.torrorex.photo.image.blend.adjust;

import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.image.BitmapEngine;
import com.torrorex.photo.image.OperationUtils.ChannelType;
import com.torrorex.photo.image.OperationUtils.FilterType;
import com.torrorex.photo.image.OperationUtils.OperationType;
import com.torrorex.photo.image.effect.ShapeOperations;

public class CvFilterOp extends SyncBitmapProcessor implements ShapeOperations {

	public CvFilterOp(Context context, ChannelType channelType) {
		super(context, channelType);
		this.channel = OperationType.OP_CVFILTER;
		extraParam = BitmapEngine.filterDir;
	}

	@Override
	public int applyFilter(Bitmap src, Bitmap dest, FilterType type) {
		return process(src, dest, new int[0], new float[0], type.ordinal(), true);
	}

	@Override
	public int applyFilterIndex(Bitmap src, Bitmap dest, int index) {
		if (index >= FilterType.Filter_None.ordinal() && index <= FilterType.Filter_Test.ordinal()) {
			return process(src, dest, new int[0], new float[0], index, true);
		} else {
			return -3;
		}
	}
}
