/*
 * Maps each blur kind to a process call on the OP_BLUR channel, using the ordinal of a BlurType
 * constant and a small int array. Only zoomBlur and radialBlur build a ParamBuilder sized to src,
 * and both register center and radius with it. motionBlur alone fills the float array, with its
 * angle. Every call passes false as the last process argument, where the beauty operations pass
 * true.
 */
package com.torrorex.photo.image.blend.adjust;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.torrorex.photo.image.OperationUtils.BlurType;
import com.torrorex.photo.image.OperationUtils.ChannelType;
import com.torrorex.photo.image.OperationUtils.OperationType;
import com.torrorex.photo.image.effect.RetouchOperations;

public class BlurOp extends SyncBitmapProcessor implements RetouchOperations {

	public BlurOp(Context context, ChannelType channelType) {
		super(context, channelType);
		this.channel = OperationType.OP_BLUR;
	}

	/**
	 * The number sent to process follows the declaration order of BlurType.
	 */
	private int ordinalOf(BlurType type) {
		return type.ordinal();
	}

	@Override
	public int boxBlur(Bitmap src, Bitmap dest, int radius) {
		int[] params = new int[] { radius };
		return process(src, dest, params, new float[0], ordinalOf(BlurType.Blur_Box), false);
	}

	@Override
	public int stackBlur(Bitmap src, Bitmap dest, int radius) {
		int[] params = new int[] { radius };
		return process(src, dest, params, new float[0], ordinalOf(BlurType.Blur_Stack), false);
	}

	@Override
	public int zoomBlur(Bitmap src, Bitmap dest, int centerx, int centery, int radius) {
		int srcWidth, srcHeight;
		if (null != src) {
			srcWidth = src.getWidth();
			srcHeight = src.getHeight();
		} else {
			srcWidth = srcHeight = 0;
		}
		// Indices 0, 1 and 2, centerx, centery and radius, are registered with the resizer.
		// A null src gives a 0 by 0 builder.
		resizer = new ParamBuilder(srcWidth, srcHeight).add(0).add(1).add(2);
		int[] params = new int[] { centerx, centery, radius };
		return process(src, dest, params, new float[0], ordinalOf(BlurType.Blur_Zoom), false);
	}

	@Override
	public int radialBlur(Bitmap src, Bitmap dest, int centerx, int centery, int radius) {
		int srcWidth, srcHeight;
		if (null != src) {
			srcWidth = src.getWidth();
			srcHeight = src.getHeight();
		} else {
			srcWidth = srcHeight = 0;
		}
		// Index registration is the same as in zoomBlur; only the BlurType ordinal differs.
		resizer = new ParamBuilder(srcWidth, srcHeight).add(0).add(1).add(2);
		int[] params = new int[] { centerx, centery, radius };
		return process(src, dest, params, new float[0], ordinalOf(BlurType.Blur_Radial), false);
	}

	@Override
	public int motionBlur(Bitmap src, Bitmap dest, int radius, float angle) {
		int[] params = new int[] { radius };
		// The angle travels in the float array, so it is not rounded into an int.
		return process(src, dest, params, new float[] { angle }, ordinalOf(BlurType.Blur_Motion), false);
	}

	@Override
	public int crossBlur(Bitmap src, Bitmap dest, int radius) {
		int[] params = new int[] { radius };
		return process(src, dest, params, new float[0], ordinalOf(BlurType.Blur_Cross), false);
	}

	@Override
	public int farBlur(Bitmap src, Bitmap dest, int radius) {
		int[] params = new int[] { radius };
		return process(src, dest, params, new float[0], ordinalOf(BlurType.Blur_Far), false);
	}

	@Override
	public int linearBlur(Bitmap src, Bitmap dest, int radius) {
		int[] params = new int[] { radius };
		return process(src, dest, params, new float[0], ordinalOf(BlurType.Blur_Linear), false);
	}

	@Override
	public int gaussBlur(Bitmap src, Bitmap dest, int radius) {
		Log.e("tooken-guassblur", "" + radius);
		int[] params = new int[] { radius };
		return process(src, dest, params, new float[0], ordinalOf(BlurType.Blur_Guass), false);
	}

	@Override
	public int surfaceBlur(Bitmap src, Bitmap dest, int radius, int threshold) {
		// This is the only blur here with two ints: threshold follows radius at index 1, and
		// neither value is registered with a builder.
		int[] params = new int[] { radius, threshold };
		return process(src, dest, params, new float[0], ordinalOf(BlurType.Blur_Surface), false);
	}
}
