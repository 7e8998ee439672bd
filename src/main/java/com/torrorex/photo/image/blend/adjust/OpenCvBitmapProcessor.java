/*
 * Maps a long list of image-effect calls onto one generic process call inherited from
 * SyncBitmapProcessor. Each method packs its arguments into an int array and a float array in a
 * fixed order, picks an operation code from OperationUtils.OpenCvType, and returns whatever
 * process returns. Booleans travel as 1 or 0, and the code is the enum constant's ordinal. Most
 * methods that take a mask or texture first store it in ImageCache under a fixed name when
 * needSync is set. Some methods also set extraParam or resizer before calling process; these
 * fields keep their values across calls, so each must be set before process runs.
 */
package com.torrorex.photo.image.blend.adjust;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.torrorex.photo.image.BitmapEngine;
import com.torrorex.photo.image.OperationUtils;
import com.torrorex.photo.image.effect.ImageCache;
import com.torrorex.photo.image.effect.ImageCacheManager;
import com.torrorex.photo.image.effect.BlurEffectSet;

/**
 * Every effect method ends in process with the same trailing true, so the methods differ only in
 * parameter layout, operation code and the fields they set beforehand.
 */
public class OpenCvBitmapProcessor extends SyncBitmapProcessor implements BlurEffectSet{

    /**
     * The operation channel is forced to OP_OPENCV whatever channelType was passed; channelType
     * only reaches the superclass constructor.
     */
    public OpenCvBitmapProcessor(Context ctx, OperationUtils.ChannelType channelType) {
        super(ctx, channelType);
        // This assignment comes after super so it replaces any channel value the superclass
        // constructor stored.
        channel = OperationUtils.OperationType.OP_OPENCV;
    }

    /**
     * The code is just the enum position, so inserting, removing or reordering constants in
     * OpenCvType changes the code every method here sends to process.
     */
    private int opCodeOf(OperationUtils.OpenCvType cvType) {
        return cvType.ordinal();
    }

	@Override
	public int applyAutoTone(Bitmap bmpInput, Bitmap bmpOutput,
			float percent, int s, int warmAdjust, int light, boolean smooth) {
        // Slot order is the contract with the operation: s, warmAdjust, light, smooth as 1 or 0,
        // with percent alone in the float array; reordering these changes what each value means.
        int ret = process(bmpInput, bmpOutput, new int[]{s, warmAdjust, light, smooth ? 1 : 0},
        				new float[]{percent},
        				opCodeOf(OperationUtils.OpenCvType.Opencv_ExAutoTone), true);
        return ret;
	}

    @Override
    public int applyWhiteBalance(Bitmap bmpInput, Bitmap bmpOutput, int level) {
        // applyWhiteBalance and applyWhiteBalanceEx send identical parameters and differ only in
        // operation code.
        int ret = process(bmpInput, bmpOutput, new int[]{level}, new float[0],
                            opCodeOf(OperationUtils.OpenCvType.Opencv_ExAutoWhiteBlance), true);
        return ret;
    }

	@Override
	public int applyWhiteBalanceEx(Bitmap bmpInput, Bitmap bmpOutput, int level) {
        int ret = process(bmpInput, bmpOutput, new int[]{level}, new float[0],
                opCodeOf(OperationUtils.OpenCvType.Opencv_ExAutoWhiteBlanceEx), true);
        return ret;
	}

	@Override
	public int applyOilPaint(Bitmap in, Bitmap out, Bitmap mask, int radius) {
		// in sync mode the mask goes through the shared cache under a fixed name
		if (needSync) {
			// The fixed name is written to both maskPath and extraParam before putNamed. Every
			// mask-taking method here uses this same name, so whatever the cache keeps under it
			// comes from the most recent such call.
			ImageCache cache = ImageCacheManager.getInstance(context);
			maskPath = "MASK_CACHE_TMP";
			extraParam = "MASK_CACHE_TMP";
			cache.putNamed(mask, maskPath);
		}
        // The mask is also passed directly through the five-argument overload, whether or not it
        // was cached above.
        int ret = process(in, out, mask, new int[]{radius},
        		new float[0],
        		opCodeOf(OperationUtils.OpenCvType.Opencv_ExMtxxOilPaint), true);
        return ret;
	}

	@Override
	public int applySketch(Bitmap in, Bitmap out, Bitmap mask, int gray, boolean isColor) {
		// Same sync-mode caching as applyOilPaint, with the sketch parameters gray and isColor as
		// 1 or 0.
		if (needSync) {
			ImageCache cache = ImageCacheManager.getInstance(context);
			maskPath = "MASK_CACHE_TMP";
			extraParam = "MASK_CACHE_TMP";
			cache.putNamed(mask, maskPath);
		}
        int ret = process(in, out, mask, new int[]{gray, isColor ? 1 : 0},
        		new float[0],
        		opCodeOf(OperationUtils.OpenCvType.Opencv_ExMtxxLifeSketch), true);
        return ret;
	}

	@Override
	public int applySnowFlake(Bitmap in, Bitmap out, Bitmap mask, int alpha) {
		// Same mask caching, with alpha as the only int parameter.
		if (needSync) {
			ImageCache cache = ImageCacheManager.getInstance(context);
			maskPath = "MASK_CACHE_TMP";
			extraParam = "MASK_CACHE_TMP";
			cache.putNamed(mask, maskPath);
		}
        int ret = process(in, out, mask, new int[]{alpha},
        		new float[0],
        		opCodeOf(OperationUtils.OpenCvType.Opencv_ExMtxxSnow), true);
        return ret;
	}

	@Override
	public int applyShockFilter(Bitmap in, Bitmap out, int windowSize,
			int grad, int sigma, int iter) {
        // applyShockFilter and applyShockFilter2 share the layout windowSize, grad, sigma, iter
        // and differ only in operation code.
        int ret = process(in, out, new int[]{windowSize, grad,
        				sigma, iter}, new float[0],
        						opCodeOf(OperationUtils.OpenCvType.Opencv_ExShockFiltersGta5), true);
		return ret;
	}

	@Override
	public int applyShockFilter2(Bitmap in, Bitmap out, int windowSize,
			int grad, int sigma, int iter) {
		 int ret = process(in, out, new int[]{windowSize, grad,
				 sigma, iter},
				 new float[0],
				 opCodeOf(OperationUtils.OpenCvType.Opencv_ExShockFilters), true);
		 return ret;
	}

	@Override
	public int applyOilPaint2(Bitmap in, Bitmap out, int numNeighbours,
			int nIntensityLevels, boolean isRGB) {
		// Three ints: numNeighbours, nIntensityLevels, then isRGB as 1 or 0; unlike applyOilPaint,
		// no mask is passed.
		int ret = process(in, out, new int[]{numNeighbours,
				nIntensityLevels,
        		isRGB ? 1 : 0},
        		new float[0],
        		opCodeOf(OperationUtils.OpenCvType.Opencv_ExOilPaint), true);
		return ret;
	}

	@Override
	public int applyPencilDrawing(Bitmap in, Bitmap out, boolean color) {
		int ret = process(in, out, new int[]{color ? 1 : 0},
				new float[0],
				opCodeOf(OperationUtils.OpenCvType.Opencv_ExPencilDrawing), true);
		return ret;
	}

	@Override
	public int applyExquisite(Bitmap in, Bitmap out, boolean color) {
		int ret = process(in, out, new int[]{color ? 1 : 0},
			      		  new float[0],
						  opCodeOf(OperationUtils.OpenCvType.Opencv_ExExquisiteDrawing), true);
		return ret;
	}

	@Override
	public int applyAutoToneEx(Bitmap bmpInput, Bitmap bmpOutput,
			float percent, int s, int warmAdjust, boolean balance, int light, int densure,
			boolean smooth) {
        // Six ints in the order s, warmAdjust, balance, light, densure, smooth. Here balance comes
        // before light, unlike applyAutoTone, which has no balance slot.
        int ret = process(bmpInput, bmpOutput, new int[]{s, warmAdjust,
        				balance ? 1 : 0,
        				light,
        				densure,
        				smooth ? 1 : 0},
        				new float[]{percent},
        				opCodeOf(OperationUtils.OpenCvType.Opencv_ExAutoToneEx), true);
        return ret;
	}

	@Override
	public int applyMWhiterBalance(Bitmap bmpInput, Bitmap bmpOutput,
			int degree) {
		int ret = process(bmpInput, bmpOutput,
				new int[]{degree},
				new float[0],
				opCodeOf(OperationUtils.OpenCvType.Opencv_ExManualWhiteBlance), true);
        return ret;
	}

	@Override
	public int applyDarkerEx(Bitmap bmpInput, Bitmap bmpOutput,
			float percent, int s, int level, boolean balance, boolean smooth) {
		// applyDarkerEx and applyHazeRemovalEx share the layout s, level, balance, smooth plus
		// percent, and differ only in operation code.
		int ret = process(bmpInput, bmpOutput,
				new int[]{s, level, balance ? 1 : 0, smooth ? 1 : 0},
				new float[]{percent},
				opCodeOf(OperationUtils.OpenCvType.Opencv_ExAutoDarkTone), true);
        return ret;
	}

	@Override
	public int applyLandScapeEx(Bitmap bmpInput, Bitmap bmpOutput,
			float percent, int s, int level, boolean light, boolean densure) {
		// The landscape and backlight variants share the layout s, level, light, densure plus
		// percent, and differ only in operation code.
		int ret = process(bmpInput, bmpOutput,
				new int[]{s, level, light ? 1 : 0, densure ? 1 : 0},
				new float[]{percent},
				opCodeOf(OperationUtils.OpenCvType.Opencv_ExAutoLandscapeTone), true);
        return ret;
	}

	@Override
	public int applyBackLightEx(Bitmap bmpInput, Bitmap bmpOutput,
			float percent, int s, int level, boolean light, boolean densure) {
		int ret = process(bmpInput, bmpOutput,
				new int[]{s, level, light ? 1 : 0, densure ? 1 : 0},
				new float[]{percent},
				opCodeOf(OperationUtils.OpenCvType.Opencv_ExAutoBackLightTone), true);
        return ret;
	}

	@Override
	public int applyFaceEx(Bitmap bmpInput, Bitmap bmpOutput, int rcenter,
			int rubbing, float percent, int s, int level, boolean guide, boolean smooth) {
		// rcenter and rubbing lead the int array, followed by the same s, level, flag, smooth
		// pattern as the other tone methods.
		int ret = process(bmpInput, bmpOutput,
				new int[]{rcenter, rubbing, s, level, guide ? 1 : 0, smooth ? 1 : 0},
				new float[]{percent},
				opCodeOf(OperationUtils.OpenCvType.Opencv_ExAutoFaceTone), true);
        return ret;
	}

	@Override
	public int applyHazeRemovalEx(Bitmap bmpInput, Bitmap bmpOutput,
			float percent, int s, int level, boolean balance, boolean smooth) {
		int ret = process(bmpInput, bmpOutput,
				new int[]{s, level, balance ? 1 : 0, smooth ? 1 : 0},
				new float[]{percent},
				opCodeOf(OperationUtils.OpenCvType.Opencv_ExAutoHazeRemovalTone), true);
        return ret;
	}

	@Override
	public int applyXrayEx(Bitmap bmpInput, Bitmap bmpOutput,
			XrayType xray, float percent, int s, int level, boolean balance, boolean smooth) {
		// extraParam must be set before process so the operation sees the LUT path for this xray
		// type; it is not cleared afterwards.
		extraParam = getXrayPath(xray);
		int ret = process(bmpInput, bmpOutput,
				new int[]{s, level, balance ? 1 : 0, smooth ? 1 : 0},
				new float[]{percent},
				opCodeOf(OperationUtils.OpenCvType.Opencv_ExAutoToneXrayLut), true);
        return ret;
	}
	
	@Override
	public int applyXrayEx(Bitmap bmpInput, Bitmap bmpOutput,
			String fileName, float percent, int s, int level, boolean balance,
			boolean smooth) {
		// Same as the XrayType overload but takes the LUT path directly, so callers can point at a
		// file outside the xray naming scheme.
		extraParam = fileName;
		int ret = process(bmpInput, bmpOutput,
				new int[]{s, level, balance ? 1 : 0, smooth ? 1 : 0},
				new float[]{percent},
				opCodeOf(OperationUtils.OpenCvType.Opencv_ExAutoToneXrayLut), true);
        return ret;
	}

	@Override
	public int applyBrushPent(Bitmap in, Bitmap out, Bitmap mask, int threshold,
			float percent, int blurSize, boolean smooth, float s) {
		if (needSync) {
			ImageCache cache = ImageCacheManager.getInstance(context);
			maskPath = "MASK_CACHE_TMP";
			extraParam = "MASK_CACHE_TMP";
			cache.putNamed(mask, maskPath);
		}
		// Width and height stay 0 when in is null, so building resizer does not dereference a null
		// bitmap.
		int w = 0, h= 0;
		if (in != null) {
			w = in.getWidth();
			h = in.getHeight();
		}
		// resizer is rebuilt on every call from the input size, before process reads it.
		resizer = new ParamBuilder(w, h).add(0);
        int ret = process(in, out, mask, new int[]{threshold,
        		blurSize, smooth ? 1 : 0},
        		new float[]{percent, s},
        		opCodeOf(OperationUtils.OpenCvType.Opencv_ExBrushPaint), true);
		return ret;
	}

	@Override
	public int applyFilmEx(Bitmap bmpInput, Bitmap bmpOutput,
			LookupType lookup, float percent, int s, int level, boolean balance,
			boolean smooth) {
		// The path comes from the lookup constant's name; see getLookupPath for how it is built.
		extraParam = getLookupPath(lookup);
		// Logs the resolved film path under the photofx-film tag.
		Log.d("photofx-film", extraParam);
		int ret = process(bmpInput, bmpOutput,
				new int[]{s, level, balance ? 1 : 0, smooth ? 1 : 0},
				new float[]{percent},
				opCodeOf(OperationUtils.OpenCvType.Opencv_ExAutoToneFilm), true);
        return ret;
	}

	@Override
	public int applyFilmEx(Bitmap bmpInput, Bitmap bmpOutput,
			String fileName, float percent, int s, int level, boolean balance,
			boolean smooth) {
		extraParam = fileName;
		int ret = process(bmpInput, bmpOutput,
				new int[]{s, level, balance ? 1 : 0, smooth ? 1 : 0},
				new float[]{percent},
				opCodeOf(OperationUtils.OpenCvType.Opencv_ExAutoToneFilm), true);
        return ret;
	}

	@Override
	public int applyFocusFilterAB(Bitmap in, Bitmap out, int radius,
			int isRadial, int a, int b) {
        // applyFocusFilterAB and applyFocusFilterAB2 send the same radius, isRadial, a, b layout
        // and differ only in operation code.
        int ret = process(in, out, new int[]{radius, isRadial,
        				a, b}, new float[0],
        						opCodeOf(OperationUtils.OpenCvType.Opencv_ExBokehFilter), true);
		return ret;
	}

	@Override
	public int applyFocusFilterAB2(Bitmap in, Bitmap out, int radius,
			int isRadial, int a, int b) {
		int ret = process(in, out, new int[]{radius, isRadial,
				a, b}, new float[0],
				opCodeOf(OperationUtils.OpenCvType.Opencv_ExFocusFilter), true);
		return ret;
	}

	@Override
	public int applyReduceRedEye(Bitmap in, Bitmap out, int threshold) {
		int ret = process(in, out, new int[]{threshold},
				new float[0],
				opCodeOf(OperationUtils.OpenCvType.Opencv_ExRedEye), true);
		return ret;
	}

	@Override
	public int applyReduceRedMouth(Bitmap in, Bitmap out, int threshold){
		int ret = process(in, out, new int[]{threshold}, 
				new float[0], 
				opCodeOf(OperationUtils.OpenCvType.Opencv_ExRedMouth), true);
		return ret;
	}
	
	@Override
	public int applyHdr2(Bitmap in, Bitmap out, float percent, float ratio) {
		// No int parameters; percent and ratio go in the float array in that order.
		int ret = process(in, out, new int[0], new float[]{
				percent, ratio},
				opCodeOf(OperationUtils.OpenCvType.Opencv_ExLightDegree), true);
		return ret;
	}

	@Override
	public int applyHdr3(Bitmap in,Bitmap out, float percent1, float percent2, float percent3, boolean useVignetting, int degree1) {
		// The int array holds the vignetting flag then degree1, and the floats hold percent1 to
		// percent3 in order.
		int ret = process(in, out, new int[]{useVignetting ? 1 : 0, degree1},
				new float[]{percent1, percent2, percent3}, 
				opCodeOf(OperationUtils.OpenCvType.Opencv_RadialStretchSameABC), true);
		return ret;
	}

	@Override
	public int applyColorTransfer(Bitmap in, Bitmap out, Bitmap mask, int alpha) {
		if (needSync) {
			ImageCache cache = ImageCacheManager.getInstance(context);
			maskPath = "MASK_CACHE_TMP";
			extraParam = "MASK_CACHE_TMP";
			cache.putNamed(mask, maskPath);
		}
		// Same caching path as the other mask methods, with alpha as the only parameter.
		int ret = process(in, out, mask, new int[]{alpha}, 
				new float[0], opCodeOf(OperationUtils.OpenCvType.Opencv_ColorTransfer), true);
		return ret;
	}

	@Override
	public int applySparetor(Bitmap in, Bitmap out, float alpha, float beta, float gamma, float box) {
		// All four values are floats, in the order alpha, beta, gamma, box.
		int ret = process(in, out, new int[0],
				new float[]{alpha, beta, gamma, box},
				opCodeOf(OperationUtils.OpenCvType.Opencv_LensCorrection), true);
		return ret;
	}

	@Override
	public int applyPencilDraw2(Bitmap in, Bitmap out, int level, boolean color) {
		int ret = process(in, out, new int[]{level, color ? 1 : 0},
				new float[0],
				opCodeOf(OperationUtils.OpenCvType.Opencv_NewPencilDraw), true);
		return ret;
	}

	@Override
	public int applySuperDenoise(Bitmap in, Bitmap out, int gloablRadius,
			int square, int block) {
		// Three ints in the order gloablRadius, square, block.
		int ret = process(in, out, new int[]{gloablRadius, square, block},
				new float[0],
				opCodeOf(OperationUtils.OpenCvType.Opencv_SuperDenoise), true);
		return ret;
	}

	@Override
	public int applyDermabrasion(Bitmap in, Bitmap out, Bitmap mask,
			int smoothRadius, int square, int percent) {
		if (needSync) {
			ImageCache cache = ImageCacheManager.getInstance(context);
			maskPath = "MASK_CACHE_TMP";
			extraParam = "MASK_CACHE_TMP";
			cache.putNamed(mask, maskPath);
		}
		// Only square and percent are sent; smoothRadius does not reach process.
		int ret = process(in, out, mask, new int[]{square, percent},
				new float[0],
				opCodeOf(OperationUtils.OpenCvType.Opencv_LocalDermabrasion), true);
		return ret;
	}

	@Override
	public int applySkinRetouch(Bitmap in, Bitmap out, int gray, int smoothRadius) {
		// gray then smoothRadius, without a mask.
		int ret = process(in, out,
				new int[]{gray, smoothRadius},
				new float[0],
				opCodeOf(OperationUtils.OpenCvType.Opencv_SkinRetouch), true);
		return ret;
	}

	@Override
	public int applySmartHdr(Bitmap in, Bitmap out, BlurType[] blurTypes,
			int lightNess, int step,
			int darkLightLevel, boolean canSaveInOtherPath) {
		// five fixed values, then the ordinal of each blur type
		int[] params = new int[blurTypes.length + 5];
		// Fixed header slots are 0 to 4, and slot 4 carries the count. For two blur types the
		// array has 7 slots: params[4] is 2, and params[5] and params[6] hold their ordinals.
		params[0] = lightNess;
		params[1] = step;
		params[2] = darkLightLevel;
		params[3] = canSaveInOtherPath ? 1 : 0;
		params[4] = blurTypes.length;
		for (int i = 0; i < blurTypes.length; i++) {
			// Ordinals, like opCodeOf, tie these values to the declaration order of BlurType.
			params[i + 5] = blurTypes[i].ordinal(); 
		}
		// An empty blurTypes array still sends the five header slots, with a count of 0.
		int ret = process(in, out, params,
				new float[0],
				opCodeOf(OperationUtils.OpenCvType.Opencv_SmartHdrMutil), true);
		return ret;
	}

	@Override
	public int applySmartHdr(Bitmap in, Bitmap out, BlurType blurType, int lightness, int step, int darkLightLevel,
							 int blurRadius, boolean useColor) {
		// The single-type overload puts the blur ordinal first rather than after a header, and
		// sends blurRadius and useColor, which the array overload lacks.
		int ret = process(in, out, new int[]{blurType.ordinal(),
						lightness,
						step,
						darkLightLevel,
						blurRadius,
						useColor ? 1 : 0},
				new float[0],
				opCodeOf(OperationUtils.OpenCvType.Opencv_SmartHdr), true);
		return ret;
	}

	@Override
	public int applySmartSoftFocus(Bitmap in, Bitmap out, int range, int ratio) {
		int ret = process(in, out,
				new int[]{range, ratio},
				new float[0],
				opCodeOf(OperationUtils.OpenCvType.Opencv_SmartSoftFocus), true);
		return ret;
	}
	
	@Override
	public int applyWaterWeave(Bitmap in, Bitmap out, int size, int threshold) {
		// Logs both parameters at error level under the devtrace-waterweave tag before processing.
		Log.e("devtrace-waterweave", size + ":" + threshold);
		int ret = process(in, out,
				new int[]{size, threshold},
				new float[0],
				opCodeOf(OperationUtils.OpenCvType.Opencv_WaterWeave), true);
		return ret;
	}

	@Override
	public int applyFocus(Bitmap quality, Bitmap clarify, int size,
			int level, int[] outSize) {
		// the native side writes the result size into slots 2 and 3
		int[] out = new int[4];
		// Slots 0 and 1 carry the inputs; slots 2 and 3 start at 0.
		out[0] = size;
		out[1] = level;
		// The same array object is handed to process, which is how values written into it become
		// visible here after the call.
		int ret = process(quality, clarify, out,
				new float[0],
				opCodeOf(OperationUtils.OpenCvType.Opencv_SmartFocus), true);
		// outSize must have at least two slots. If nothing is written to out[2] and out[3],
		// outSize receives 0 and 0.
		outSize[0] = out[2];
		outSize[1] = out[3];
		return ret;
	}

	@Override
	public int applyLocalColor(Bitmap in, Bitmap out, int color, int range,
			int fade, int encroach) {
		int ret = process(in, out,
				new int[]{color, range, fade, encroach},
				new float[0],
				opCodeOf(OperationUtils.OpenCvType.Opencv_LocalColor), true);
		return ret;
	}

	@Override
	public int applyTextureRender(Bitmap in, Bitmap out, Bitmap texture,
			int degree, int fusionType, float opacity) {
		// The texture takes the mask's role: it is cached under the fixed name and passed as the
		// extra bitmap.
		if (needSync) {
			ImageCache cache = ImageCacheManager.getInstance(context);
			maskPath = "MASK_CACHE_TMP";
			extraParam = "MASK_CACHE_TMP";
			cache.putNamed(texture, maskPath);
		}
		int ret = process(in, out, 
				texture,
				new int[]{degree, fusionType},
				new float[]{opacity},
				opCodeOf(OperationUtils.OpenCvType.Opencv_ExTextureRender), true);
		return ret;
	}

	@Override
	public int applyDeskew(Bitmap in, Bitmap out) {
        // No parameters at all; the operation code alone selects the work.
        int ret = process(in, out,
				new int[0], new float[0],
				opCodeOf(OperationUtils.OpenCvType.Opencv_DocumentDeskew), true);
		return ret;
	}
	
	@Override
	public int applyGaoDenoise1(Bitmap in, Bitmap out, int mode) {
        // applyGaoDenoise1 and applyGaoDenoise2 select different operation codes and send one and
        // two ints respectively.
        int ret = process(in, out,
				new int[]{mode}, new float[0],
				opCodeOf(OperationUtils.OpenCvType.Opencv_GaoDenoise), true);
		return ret;
	}

	@Override
	public int applyGaoDenoise2(Bitmap in, Bitmap out, int para1, int para2) {
        int ret = process(in, out,
				new int[]{para1, para2}, new float[0],
				opCodeOf(OperationUtils.OpenCvType.Opencv_GaoDenoiseEx), true);
		return ret;
	}

	@Override
	public int applyMosaic(Bitmap in, Bitmap out, int para1) {
		int ret = process(in, out,
				new int[]{para1}, new float[0],
				opCodeOf(OperationUtils.OpenCvType.Opencv_MosaicFragment), true);
		return ret;
	}

	@Override
	public int applySelectiveDenoise(Bitmap in, Bitmap out, int para1) {
		int ret = process(in, out,
				new int[]{para1}, new float[0],
				opCodeOf(OperationUtils.OpenCvType.Opencv_SelectiveDenoise), true);
		return ret;
	}

	@Override
	public int applyVariPolyGonImage(Bitmap in, Bitmap out, int para1, int para2) {
		int ret = process(in, out,
				new int[]{para1, para2}, new float[0],
				opCodeOf(OperationUtils.OpenCvType.Opencv_PolyTriangulation), true);
		return ret;
	}

	@Override
	public int applyResizePicture(Bitmap inBitmap, Bitmap outBitmap) {
		// scales to the size of the output bitmap
		int ret = process(inBitmap, outBitmap,
				new int[]{outBitmap.getWidth(), outBitmap.getHeight()}, new float[0], 
				opCodeOf(OperationUtils.OpenCvType.Opencv_FastScale), true);
		// outBitmap must be non-null, since its size is read before process. For an 800 by 600
		// output the ints are 800 and 600.
		return ret;
	}

	@Override
	public int applySharinganRender(Bitmap in, Bitmap out, Bitmap mask) {
        // Takes a mask like the methods above but skips the needSync caching, so maskPath and
        // extraParam keep earlier values.
        int ret = process(in, out, mask,
                new int[0], new float[0],
                opCodeOf(OperationUtils.OpenCvType.Opencv_SharinganRender), true);
		return ret;
	}

	public String getXrayPath(XrayType xray) {
		// Drops the first four characters of the XrayType constant name and adds .xray. A name
		// PREFrock would give xrayDir + "rock.xray"; a name shorter than four characters throws.
		return BitmapEngine.xrayDir + xray.name().substring(4) + ".xray";
	}
	
	public String getLookupPath(LookupType lookup) {
		// Drops five characters of the LookupType name and looks inside the film subfolder with
		// extension .xltp.
		return BitmapEngine.xrayDir + "film/" + lookup.name().substring(5) + ".xltp";
	}
	
	public String getPngPath(int id) {
		// Builds xrayDir + id + ".png", so id 7 gives xrayDir + "7.png".
		return BitmapEngine.xrayDir + id + ".png";
	}

}
