/*
 * Wraps six automatic tone and colour corrections around the process method of
 * SyncBitmapProcessor, tagging the instance with OP_AUTO and picking each correction by the
 * position of its AutoType constant. Every call passes true as the final argument; the int array
 * carries a flag or a mode, and the float array carries at most one input.
 */
package com.torrorex.photo.image.blend.adjust;

import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.image.effect.ColorOperations;
import com.torrorex.photo.image.OperationUtils.AutoType;
import com.torrorex.photo.image.OperationUtils.ChannelType;
import com.torrorex.photo.image.OperationUtils.OperationType;

public class RsAutoProcess extends SyncBitmapProcessor implements ColorOperations {

	public RsAutoProcess(Context context, ChannelType channelType) {
		super(context, channelType);
		this.channel = OperationType.OP_AUTO;
	}
	/**
	 * Uses the constant's declaration position, so the order of AutoType matters.
	 */
	private int indexOf(AutoType autoType) {
		return autoType.ordinal();
	}
	
	@Override
	public int autoLevel(Bitmap bitmapIn, Bitmap bitmapOut, float fInput, boolean keepTone) {
		// keepTone becomes 1 or 0 in the only int slot; autoContrast uses the same layout.
		return process(bitmapIn, bitmapOut, new int[] { keepTone ? 1 : 0} , 
				new float[]{fInput} , indexOf(AutoType.Auto_Level), true);
	}

	@Override
	public int adaptiveGammaCorrection(Bitmap bitmapIn, Bitmap bitmapOut, float fInput) {
		// Only a float is passed; the int array is empty, as it is for enhanceContrast and
		// enhanceColors.
		return process(bitmapIn, bitmapOut, new int[] {} , 
				new float[]{fInput} , indexOf(AutoType.Auto_AdaptiveGammaCorrection), true);
	}

	@Override
	public int enhanceContrast(Bitmap bitmapIn, Bitmap bitmapOut) {
		return process(bitmapIn, bitmapOut, new int[] {} , 
				new float[]{} , indexOf(AutoType.Auto_EnhanceContrast), true);
	}

	@Override
	public int autoContrast(Bitmap bitmapIn, Bitmap bitmapOut, float fInput, boolean keepTone) {
		return process(bitmapIn, bitmapOut, new int[] {keepTone ? 1 : 0} , 
				new float[]{fInput} , indexOf(AutoType.Auto_Contrast), true);
	}

	@Override
	public int enhanceColors(Bitmap bitmapIn, Bitmap bitmapOut) {
		return process(bitmapIn, bitmapOut, new int[] {} , 
				new float[]{} , indexOf(AutoType.Auto_EnhanceColors), true);
	}

	@Override
	public int histEqualize(Bitmap bitmapIn, Bitmap bitmapOut, int mode) {
		// The mode is forwarded unchanged as the only int.
		return process(bitmapIn, bitmapOut, new int[] {mode} , 
				new float[]{} , indexOf(AutoType.Auto_HistEqualize), true);
	}
}
