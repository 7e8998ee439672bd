/*
 * Maps each adjustment call onto one shared entry point, process, inherited from BitmapProcessor.
 * Every method packs its arguments into an int array and a float array in a fixed order, and
 * passes the position of an AdjustType constant to pick the adjustment. The constructor tags the
 * instance with OP_ADJUST, and no other state is kept here. levelsRgb and curveRgb reorder,
 * flatten or clamp values on the way; the rest copy their arguments straight through, so the array
 * order in each call is what the processing side relies on.
 */
package com.torrorex.photo.image.blend.adjust;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.torrorex.photo.image.effect.BlendOperations;
import com.torrorex.photo.image.OperationUtils.AdjustType;
import com.torrorex.photo.image.OperationUtils.ChannelType;
import com.torrorex.photo.image.OperationUtils.OperationType;

public class RsAdjustProcess extends BitmapProcessor implements BlendOperations {
	public RsAdjustProcess(Context context, ChannelType channelType) {
		super(context, channelType);
		// Assigned after the superclass constructor has run, marking this processor as the adjust
		// kind.
		this.channel = OperationType.OP_ADJUST;
	}
	/**
	 * Returns the constant's declaration position, so reordering AdjustType changes the index each
	 * method hands to process.
	 */
	private int indexOf(AdjustType adjustType) {
		return adjustType.ordinal();
	}
	
	@Override
	public int blend(Bitmap bitmapIn, Bitmap bitmapOut, int level) {
		// A single level value and no floats; the last argument is false here but true for
		// blendRegion, blendAt and blendAltAt.
		return process(bitmapIn, bitmapOut, new int[] {level}, 
				new float[] {}, indexOf(AdjustType.Adjust_Compensation), false);
	}


	@Override
	public int blendRegion(Bitmap bitmapIn, Bitmap bitmapOut, 
			int lowPoint, int highPoint, int compensation) {
		// Values go in parameter order: low point, high point, compensation.
		return process(bitmapIn, bitmapOut, new int[] {lowPoint, highPoint, compensation}, 
				new float[] {}, indexOf(AdjustType.Adjust_ExposureCompensation), true);
	}

	@Override
	public int blendWeighted(Bitmap bitmapIn, Bitmap bitmapOut, int cntInput, float fInput, int cntOutputMax, int cntOutputMin, int step) {
		// fInput is split out into the float array; the four ints keep their parameter order, so
		// cntOutputMax comes before cntOutputMin.
		return process(bitmapIn, bitmapOut, new int[] {cntInput, cntOutputMax, cntOutputMin, step}, 
				new float[] {fInput}, indexOf(AdjustType.Adjust_Level), false);
	}

	@Override
	public int blendInverseAt(Bitmap bitmapIn, Bitmap bitmapOut, int temperatrue, int value) {
		// value is placed before temperatrue, the reverse of the parameter order.
		return process(bitmapIn, bitmapOut, new int[] {value, temperatrue}, 
				new float[] {}, indexOf(AdjustType.Adjust_TemperatrueVibrance), false);
	}

	@Override
	public int blendAt(Bitmap bitmapIn, Bitmap bitmapOut, int brightness, int contrast) {
		return process(bitmapIn, bitmapOut, new int[] {brightness, contrast}, 
				new float[] {}, indexOf(AdjustType.Adjust_BrightnessAndContrast), true);
	}
	
	@Override
	public int blendAltAt(Bitmap bitmapIn, Bitmap bitmapOut, int exposure, int offset) {
		// Exposure then offset, with the last flag true as in blendAt.
		return process(bitmapIn, bitmapOut, new int[] {exposure, offset}, 
				new float[] {}, indexOf(AdjustType.Adjust_Exposure), true);
	}

	@Override
	public int levelsRgb(Bitmap bitmapIn, Bitmap bitmapOut, int[] levelin, float[] gamma, int[] levelout, int[] rgb, int[] rgba) {
		// Returns -4 without processing when any array is null or any int array is not exactly
		// four long; gamma's length is not checked and it is passed on as is.
		if (levelin == null || levelout == null || rgb == null || rgba == null || gamma == null || levelin.length != 4 || levelout.length != 4 || rgb.length != 4 || rgba.length != 4) {
			return -4;
		}
		// Interleaves the four arrays so each index i owns slots 4i to 4i+3: for i = 2,
		// levels[8..11] hold levelin[2], levelout[2], rgb[2], rgba[2].
		int[] levels = new int[16];
		for (int i = 0; i < 4; i++) {
			levels[i*4] = levelin[i];
			levels[i*4+1] = levelout[i];
			levels[i*4+2] = rgb[i];
			levels[i*4+3] = rgba[i];
		}
		// gamma is cloned, so process gets an array separate from the caller's.
		return process(bitmapIn, bitmapOut, levels, gamma.clone(), indexOf(AdjustType.Adjust_LevelRGB), false);
	}

	@Override
	public int curveRgb(Bitmap bitmapIn, Bitmap bitmapOut, Point[] all, 
			Point[] red, Point[] green, Point[] blue) {
		// A null channel counts as zero points, and its loop below is skipped.
		int channelRed = red == null ? 0 : red.length;
		int channelGreen = green == null ? 0 : green.length;
		int channelBlue = blue == null ? 0 : blue.length;
		int channelAll = all == null ? 0 : all.length;
		
		// 4 counts, then each channel's points start 100 slots apart
		int[] params = new int[504];

		// The counts tell the receiver how many pairs to read from each block, since unused slots
		// stay zero.
		params[0] = channelAll;
		params[1] = channelRed;
		params[2] = channelGreen;
		params[3] = channelBlue;
		
		// The combined curve's pairs start at slot 4; red, green and blue start at 104, 204 and
		// 304, so 50 points fill a block before running into the next one.
		for (int i = 0; i < channelAll; i++) {
			Point p = all[i];
			// x is capped at 255 and y is flipped to 255 - y, with any y above 255 becoming 0:
			// point (300, 40) is stored as (255, 215), and (10, 300) as (10, 0). Values below zero
			// are not clamped.
			params[i*2+4] = (p.x > 255 ? 255 : p.x);
			params[i*2+4+1] = (p.y > 255 ? 0 : 255 - p.y);
		}
		
		for (int i = 0; i < channelRed; i++) {
			Point p = red[i];
			params[i*2+100+4] = (p.x > 255 ? 255 : p.x);
			params[i*2+100+4+1] = (p.y > 255 ? 0 : 255 - p.y);
		}
		for (int i = 0; i < channelGreen; i++) {
			Point p = green[i];
			params[i*2+200+4] = (p.x > 255 ? 255 : p.x);
			params[i*2+200+4+1] = (p.y > 255 ? 0 : 255 - p.y);
		}
		for (int i = 0; i < channelBlue; i++) {
			Point p = blue[i];
			params[i*2+300+4] = (p.x > 255 ? 255 : p.x);
			params[i*2+300+4+1] = (p.y > 255 ? 0 : 255 - p.y);
		}
		return process(bitmapIn, bitmapOut, params, 
				new float[] {}, indexOf(AdjustType.Adjust_CurveRGB), false);
	}

	@Override
	public int colorBalance(Bitmap bitmapIn, Bitmap bitmapOut, 
			int[] redDelta, int[] greenDelta, int[] blueDelta, boolean preserveLuminosity) {
		// Deltas are grouped by index rather than by colour: all element 0 values first, then
		// element 1, then element 2, ending with the flag as 1 or 0. Each array needs at least
		// three elements.
		return process(bitmapIn, bitmapOut, 
				new int[] {redDelta[0], greenDelta[0], blueDelta[0], 
				redDelta[1], greenDelta[1], blueDelta[1], 
				redDelta[2], greenDelta[2], blueDelta[2], preserveLuminosity ? 1 : 0}, 
				new float[] {}, indexOf(AdjustType.Adjust_ColorBalance), false);
	}

	@Override
	public int hsl(Bitmap bitmapIn, Bitmap bitmapOut, int hue, int saturation, int lightness, boolean grayscale) {
		// The grayscale flag travels as 1 or 0 in the fourth int.
		return process(bitmapIn, bitmapOut, new int[] {hue, saturation, lightness, grayscale ? 1 : 0}, 
				new float[] {}, indexOf(AdjustType.Adjust_HSL), false);
	}
	
	@Override
	public int blendAlt(Bitmap bitmapIn, Bitmap bitmapOut, int offset) {
		return process(bitmapIn, bitmapOut, new int[] {offset}, 
				new float[] {}, indexOf(AdjustType.Adjust_Temperatrue), false);
	}

	@Override
	public int blendInverse(Bitmap bitmapIn, Bitmap bitmapOut, int offset) {
		return process(bitmapIn, bitmapOut, new int[] {offset}, 
				new float[] {}, indexOf(AdjustType.Adjust_Vibrance), false);
	}
	@Override
	public int shadowAndHighlight(Bitmap bitmapIn, Bitmap bitmapOut, int shadow, int highlight, 
			int SWhite, int HBlack, int scolor, int hcolor, int midtone) {
		// Seven ints in parameter order; the empty float array means no float inputs.
		return process(bitmapIn, bitmapOut, new int[] {shadow, highlight, SWhite, HBlack, scolor, hcolor, midtone}, 
				new float[] {}, indexOf(AdjustType.Adjust_ShadowAndHighlight), false);
	}
	@Override
	public int hslEx(Bitmap bitmapIn, Bitmap bitmapOut, 
			int r_sh, int r_hu, int r_st, int r_vh, 
			int o_sh, int o_hu, int o_st, int o_vh, 
			int y_sh, int y_hu, int y_st, int y_vh, 
			int g_sh, int g_hu, int g_st, int g_vh, 
			int c_sh, int c_hu, int c_st, int c_vh, 
			int b_sh, int b_hu, 
			boolean grayscale) {
		// 23 ints: four for each of the first five groups, two for the last, then the grayscale
		// flag as 1 or 0.
		return process(bitmapIn, bitmapOut, new int[] {
				r_sh, r_hu, r_st, r_vh, 
				o_sh, o_hu, o_st, o_vh, 
				y_sh, y_hu, y_st, y_vh, 
				g_sh, g_hu, g_st, g_vh, 
				c_sh, c_hu, c_st, c_vh, 
				b_sh, b_hu, 
				grayscale ? 1 : 0}, 
				new float[] {}, indexOf(AdjustType.Adjust_HSLEx), false);
	}
}
