/*
 * Routes ShapeEffect calls to DecolorType conversions on the OP_DECOLOR channel. Each method sends
 * one constant's ordinal to process together with its own int and float arguments, and no
 * ParamBuilder is assigned. The overload, not the method name alone, picks the conversion: blend
 * and sharpen each map to different constants by signature.
 */
package com.torrorex.photo.image.blend.adjust;

import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.image.OperationUtils.ChannelType;
import com.torrorex.photo.image.OperationUtils.DecolorType;
import com.torrorex.photo.image.OperationUtils.OperationType;
import com.torrorex.photo.image.effect.ShapeEffect;

public class DecolorOp extends SyncBitmapProcessor implements ShapeEffect {

	public DecolorOp(Context context, ChannelType channelType) {
		super(context, channelType);
		this.channel = OperationType.OP_DECOLOR;
	}

	private int ordinalOf(DecolorType type) {
		return type.ordinal();
	}

	@Override
	public int blend(Bitmap src, Bitmap dest) {
		// The argument-free blend sends Decolor_Average, while the blend overloads with parameters
		// send other constants.
		return process(src, dest, new int[0], new float[0], ordinalOf(DecolorType.Decolor_Average), true);
	}

	@Override
	public int blend(Bitmap src, Bitmap dest, int param1, float param2) {
		return process(src, dest, new int[] { param1 }, new float[] { param2 }, ordinalOf(DecolorType.Decolor_ContrastPreserved), true);
	}

	@Override
	public int sharpen(Bitmap src, Bitmap dest) {
		return process(src, dest, new int[0], new float[0], ordinalOf(DecolorType.Decolor_MinChannel), true);
	}

	@Override
	public int denoise(Bitmap src, Bitmap dest) {
		return process(src, dest, new int[0], new float[0], ordinalOf(DecolorType.Decolor_MaxChannel), true);
	}

	@Override
	public int emboss(Bitmap src, Bitmap dest) {
		return process(src, dest, new int[0], new float[0], ordinalOf(DecolorType.Decolor_Classic), true);
	}

	@Override
	public int blend(Bitmap src, Bitmap dest, int param1) {
		// A single int selects Decolor_Threshold, whereas blend(int, float) selects
		// Decolor_ContrastPreserved.
		return process(src, dest, new int[] { param1 }, new float[0], ordinalOf(DecolorType.Decolor_Threshold), true);
	}

	@Override
	public int sharpen(Bitmap src, Bitmap dest, int param1) {
		// A single int selects Decolor_BlackWhite, whereas the argument-free sharpen selects
		// Decolor_MinChannel.
		return process(src, dest, new int[] { param1 }, new float[0], ordinalOf(DecolorType.Decolor_BlackWhite), true);
	}

}
