/*
 * Wraps face-retouching operations as calls to the inherited process method on the OP_BEAUTY
 * channel, each tagged with the ordinal of one BeautyType constant. Each method packs its
 * arguments into an int array, plus a float array that is either empty or holds the face count.
 * Most methods first replace the inherited resizer with a fresh ParamBuilder sized to src. They
 * then either register the param indices that hold coordinates, or hand the builder to
 * FaceShape.exportPointsToChain. The resizer is always assigned before process is called, and
 * three methods read results back out of the int array after process returns.
 */
package com.torrorex.photo.image.blend.adjust;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.torrorex.photo.face.FaceShape;
import com.torrorex.photo.image.OperationUtils.BeautyType;
import com.torrorex.photo.image.OperationUtils.ChannelType;
import com.torrorex.photo.image.OperationUtils.OperationType;
import com.torrorex.photo.image.effect.FaceOperations;
import com.torrorex.photo.image.effect.ImageCache;
import com.torrorex.photo.image.effect.ImageCacheManager;

import java.util.List;

public class BeautyOp extends SyncBitmapProcessor implements FaceOperations {

	public BeautyOp(Context context, ChannelType channelType) {
		super(context, channelType);
		// channel is assigned after super(...) returns, so this value replaces whatever the
		// superclass constructor stored there.
		this.channel = OperationType.OP_BEAUTY;
	}

	/**
	 * The ordinal is the operation number sent to process, so reordering the BeautyType constants
	 * changes the number each method sends.
	 */
	private int ordinalOf(BeautyType type) {
		return type.ordinal();
	}

	@Override
	public int removeAcneAndFreckle(Bitmap src, Bitmap dest, int param1, int param2, int param3) {
		int srcWidth, srcHeight;
		// When src is null both sizes fall back to zero and the builder is still created, so no
		// exception is raised at this point; most methods below open with the same guard.
		if (null != src) {
			srcWidth = src.getWidth();
			srcHeight = src.getHeight();
		} else {
			srcWidth = srcHeight = 0;
		}
		// Only param1 at index 0 goes through add, while indices 1 and 2 are passed to remove.
		resizer = new ParamBuilder(srcWidth, srcHeight).add(0).remove(1).remove(2);
		int[] params = new int[] { param1, param2, param3 };
		return process(src, dest, params, new float[0], ordinalOf(BeautyType.Bea_RemoveAcneAndFreckle), true);
	}

	@Override
	public int zoomEyes(Bitmap src, Bitmap dest, int centerx, int centery, int radius, int strength) {
		int srcWidth, srcHeight;
		if (null != src) {
			srcWidth = src.getWidth();
			srcHeight = src.getHeight();
		} else {
			srcWidth = srcHeight = 0;
		}
		// centerx, centery and radius at indices 0 to 2 are registered with the resizer; strength
		// at index 3 is not.
		resizer = new ParamBuilder(srcWidth, srcHeight).add(0).add(1).add(2);
		int[] params = new int[] { centerx, centery, radius, strength };
		return process(src, dest, params, new float[0], ordinalOf(BeautyType.Bea_ZoomEyes), true);
	}

	@Override
	public int autoZoomEyes(Bitmap src, Bitmap dest, FaceShape facePoints, int strength) {
		int srcWidth, srcHeight;
		if (null != src) {
			srcWidth = src.getWidth();
			srcHeight = src.getHeight();
		} else {
			srcWidth = srcHeight = 0;
		}
		// No indices are registered here; the face points are passed through this resizer by
		// exportPointsToChain instead.
		resizer = new ParamBuilder(srcWidth, srcHeight);
		// One face fits in 100 ints. This method itself fills only slot 0, with strength, and
		// gives exportPointsToChain the offsets 10 and 60.
		final int PARAM_COUNT = 100;
		int[] params = new int[PARAM_COUNT];
		params[0] = strength;
		facePoints.exportPointsToChain(params, 10, 60, 10, 12, resizer);
		return process(src, dest, params, new float[0], ordinalOf(BeautyType.Bea_AutoZoomEyes), true);
	}

	@Override
	public int autoZoomEyesEx(Bitmap src, Bitmap dest, List<FaceShape> facePoints) {
		int srcWidth, srcHeight;
		if (null != src) {
			srcWidth = src.getWidth();
			srcHeight = src.getHeight();
		} else {
			srcWidth = srcHeight = 0;
		}
		resizer = new ParamBuilder(srcWidth, srcHeight);
		// 100 ints for each face, and room for at least 10 faces.
		final int PARAM_COUNT = Math.max(10, facePoints.size()) * 100;
		// With two faces the array still has 1000 ints, and with twelve faces it has 1200, so
		// every face's block lies inside the array.
		int[] params = new int[PARAM_COUNT];
		// each face occupies a block of NUM params
		int NUM = 100;
		FaceShape faceShape;
		// Face i owns params[i*100] to params[i*100+99]. Slot i*100 gets a value derived from
		// rotation, and the point offsets shift by the same i*100, so face 2 uses slots 200, 210
		// and 260.
		for (int i = 0; i < facePoints.size(); i++) {
			faceShape = facePoints.get(i);
			// The division comes after the multiply, so this equals (rotation + 1) * 6; rotation 0
			// gives 6 and rotation 3 gives 24.
			int disabledAngle = (faceShape.getRotation() + 1) * 30 / 5;
			Log.e("123", "TP_AutoZoomEyes:" + disabledAngle);
			params[0 + i * NUM] = disabledAngle;
			faceShape.exportPointsToChain(params, 10 + i * NUM, 60 + i * NUM, 10, 12, resizer);
		}
		// The single float is the number of filled 100-int blocks; blocks beyond that count stay
		// zero.
		return process(src, dest, params, new float[] { facePoints.size() }, ordinalOf(BeautyType.Bea_AutoZoomEyesEx), true);
	}

	@Override
	public int autoTeethWhitening(Bitmap src, Bitmap dest, FaceShape facePoints, int strength) {
		int srcWidth, srcHeight;
		if (null != src) {
			srcWidth = src.getWidth();
			srcHeight = src.getHeight();
		} else {
			srcWidth = srcHeight = 0;
		}
		resizer = new ParamBuilder(srcWidth, srcHeight);
		int[] params = new int[100];
		params[0] = strength;
		// The same offsets as the eye operations but different last two arguments to
		// exportPointsToChain, so the exported points differ per operation.
		facePoints.exportPointsToChain(params, 10, 60, 36, 8, resizer);
		return process(src, dest, params, new float[0], ordinalOf(BeautyType.Bea_AutoTeethWhitening), true);
	}

	@Override
	public int autoTeethWhiteningEx(Bitmap src, Bitmap dest, List<FaceShape> facePoints) {
		int srcWidth, srcHeight;
		if (null != src) {
			srcWidth = src.getWidth();
			srcHeight = src.getHeight();
		} else {
			srcWidth = srcHeight = 0;
		}
		resizer = new ParamBuilder(srcWidth, srcHeight);
		final int PARAM_COUNT = Math.max(10, facePoints.size()) * 100;
		int[] params = new int[PARAM_COUNT];
		int NUM = 100;
		FaceShape faceShape;
		for (int i = 0; i < facePoints.size(); i++) {
			faceShape = facePoints.get(i);
			// By integer math this is rotation * 25. For example, rotation 3 gives 300 / 4 = 75.
			params[0 + i * NUM] = faceShape.getRotation() * 100 / 4;
			faceShape.exportPointsToChain(params, 10 + i * NUM, 60 + i * NUM, 36, 8, resizer);
		}
		return process(src, dest, params, new float[] { facePoints.size() }, ordinalOf(BeautyType.Bea_AutoTeethWhiteningEx), true);
	}

	@Override
	public int removeRedEyes(Bitmap src, Bitmap dest, int centerx, int centery, int radius) {
		int srcWidth, srcHeight;
		if (null != src) {
			srcWidth = src.getWidth();
			srcHeight = src.getHeight();
		} else {
			srcWidth = srcHeight = 0;
		}
		resizer = new ParamBuilder(srcWidth, srcHeight);
		// Only centerx and centery go through add; radius at index 2 is passed unregistered.
		resizer.add(0).add(1);
		int[] params = new int[] { centerx, centery, radius };
		return process(src, dest, params, new float[0], ordinalOf(BeautyType.Bea_RemoveRedEyes), true);
	}

	@Override
	public int autoRemoveRedEyes(Bitmap src, Bitmap dest, FaceShape facePoints) {
		int srcWidth, srcHeight;
		if (null != src) {
			srcWidth = src.getWidth();
			srcHeight = src.getHeight();
		} else {
			srcWidth = srcHeight = 0;
		}
		resizer = new ParamBuilder(srcWidth, srcHeight);
		int[] params = new int[100];
		// Slot 0 is left at its default of 0 here, because this operation takes no strength.
		facePoints.exportPointsToChain(params, 10, 60, 10, 12, resizer);
		return process(src, dest, params, new float[0], ordinalOf(BeautyType.Bea_AutoRemoveRedEyes), true);
	}

	@Override
	public int brightenEyes(Bitmap src, Bitmap dest, int centerx, int centery, int radius, int strength) {
		int[] params = new int[] { centerx, centery, radius, strength };
		return process(src, dest, params, new float[0], ordinalOf(BeautyType.Bea_BrightenEyes), true);
	}

	@Override
	public int autoBrightenEyes(Bitmap src, Bitmap dest, FaceShape facePoints, int strength) {
		int srcWidth, srcHeight;
		if (null != src) {
			srcWidth = src.getWidth();
			srcHeight = src.getHeight();
		} else {
			srcWidth = srcHeight = 0;
		}
		resizer = new ParamBuilder(srcWidth, srcHeight);
		int[] params = new int[100];
		params[0] = strength;
		facePoints.exportPointsToChain(params, 10, 60, 10, 12, resizer);
		return process(src, dest, params, new float[0], ordinalOf(BeautyType.Bea_AutoBrightenEyes), true);
	}

	@Override
	public int autoBrightenEyesEx(Bitmap src, Bitmap dest, List<FaceShape> facePoints) {
		int srcWidth, srcHeight;
		if (null != src) {
			srcWidth = src.getWidth();
			srcHeight = src.getHeight();
		} else {
			srcWidth = srcHeight = 0;
		}
		resizer = new ParamBuilder(srcWidth, srcHeight);
		final int PARAM_COUNT = Math.max(10, facePoints.size()) * 100;
		int[] params = new int[PARAM_COUNT];
		int NUM = 100;
		FaceShape faceShape;
		for (int i = 0; i < facePoints.size(); i++) {
			faceShape = facePoints.get(i);
			// Integer division happens before the add. Rotation 2 gives 1 + 18 / 4 = 5, and
			// rotation 3 gives 1 + 27 / 4 = 7.
			params[0 + i * NUM] = 1 + faceShape.getRotation() * 9 / 4;
			faceShape.exportPointsToChain(params, 10 + i * NUM, 60 + i * NUM, 10, 12, resizer);
		}
		return process(src, dest, params, new float[] { facePoints.size() }, ordinalOf(BeautyType.Bea_AutoBrightenEyesEx), true);
	}

	@Override
	public int heightAdjustment(Bitmap src, Bitmap dest, int[] facePoints, int facePointsLen, int[] tri) {
		// Layout is facePointsLen, tri[0] and facePoints.length, followed by the points from slot
		// 3. More than 97 points overrun the 100 ints and throw ArrayIndexOutOfBoundsException.
		// The caller's length and the array's actual length are both sent and need not match.
		int PARAM_COUNT = 100;
		int[] arg = new int[PARAM_COUNT];
		int index = 0;
		arg[index++] = facePointsLen;
		arg[index++] = tri[0];
		arg[index++] = facePoints.length;
		for (int i = 0; i < facePoints.length; ++i) {
			arg[i + index] = facePoints[i];
		}
		int result = process(src, dest, arg, new float[0], ordinalOf(BeautyType.Bea_HeightAdjustment), true);
		// Slot 1 is copied back into tri[0] after process, so any value process leaves in that
		// slot reaches the caller through tri.
		tri[0] = arg[1];
		return result;
	}

	@Override
	public int slim(Bitmap src, Bitmap dest, int[] landmark, int landmarkLen, int[] param) {
		// Slots 0 to 3 hold landmarkLen, param[0], param[1] and landmark.length, and the landmarks
		// start at slot 4, so at most 96 of them fit.
		int PARAM_COUNT = 100;
		int[] arg = new int[PARAM_COUNT];
		int index = 0;
		arg[index++] = landmarkLen;
		arg[index++] = param[0];
		arg[index++] = param[1];
		arg[index++] = landmark.length;
		for (int i = 0; i < landmark.length; ++i) {
			arg[i + index] = landmark[i];
		}
		int result = process(src, dest, arg, new float[0], ordinalOf(BeautyType.Bea_Slim), true);
		// param works as both input and output: slots 1 and 2 are copied back into its two entries
		// once process returns.
		param[0] = arg[1];
		param[1] = arg[2];
		return result;
	}

	@Override
	public int faceLift(Bitmap src, Bitmap dest, int centerx, int centery, int w, int h, int strength) {
		int srcWidth, srcHeight;
		if (null != src) {
			srcWidth = src.getWidth();
			srcHeight = src.getHeight();
		} else {
			srcWidth = srcHeight = 0;
		}
		resizer = new ParamBuilder(srcWidth, srcHeight);
		// The four geometry values at indices 0 to 3 are added; strength at index 4 is not.
		resizer.add(0).add(1).add(2).add(3);
		int[] params = new int[] { centerx, centery, w, h, strength };
		return process(src, dest, params, new float[0], ordinalOf(BeautyType.Bea_FaceLift), true);
	}

	@Override
	public int autoFaceLift(Bitmap src, Bitmap dest, FaceShape facePoints, int strength) {
		int srcWidth, srcHeight;
		if (null != src) {
			srcWidth = src.getWidth();
			srcHeight = src.getHeight();
		} else {
			srcWidth = srcHeight = 0;
		}
		resizer = new ParamBuilder(srcWidth, srcHeight);
		int[] params = new int[100];
		params[0] = strength;
		// The last two exportPointsToChain arguments are 5 and 5 here, where the eye operations
		// pass 10 and 12.
		facePoints.exportPointsToChain(params, 10, 60, 5, 5, resizer);
		return process(src, dest, params, new float[0], ordinalOf(BeautyType.Bea_AutoFaceLift), true);
	}

	@Override
	public int autoFaceLiftEx(Bitmap src, Bitmap dest, List<FaceShape> facePoints) {
		int srcWidth, srcHeight;
		if (null != src) {
			srcWidth = src.getWidth();
			srcHeight = src.getHeight();
		} else {
			srcWidth = srcHeight = 0;
		}
		resizer = new ParamBuilder(srcWidth, srcHeight);
		final int PARAM_COUNT = Math.max(10, facePoints.size()) * 100;
		int[] params = new int[PARAM_COUNT];
		int NUM = 100;
		FaceShape faceShape;
		for (int i = 0; i < facePoints.size(); i++) {
			faceShape = facePoints.get(i);
			// Slot 0 of each block is rotation plus one, so rotation 0 sends 1.
			params[0 + i * NUM] = 1 + faceShape.getRotation();
			faceShape.exportPointsToChain(params, 10 + i * NUM, 60 + i * NUM, 5, 5, resizer);
		}
		return process(src, dest, params, new float[] { facePoints.size() }, ordinalOf(BeautyType.Bea_AutoFaceLiftEx), true);
	}

	@Override
	public int resampleWithMask(Bitmap src, Bitmap dest, Bitmap mask, int param1, int param2, Rect area) {
		// Only when needSync is set is the mask stored in the image cache under a fixed name. Both
		// maskPath and extraParam are then set to that name, and every call reuses it.
		if (needSync) {
			ImageCache cache = ImageCacheManager.getInstance(context);
			maskPath = "MASK_CACHE_TMP";
			extraParam = "MASK_CACHE_TMP";
			cache.putNamed(mask, maskPath);
		}
		// params[2..5] receive the resulting area from the native side
		int[] params = new int[] { param1, param2, 0, 0, 0, 0 };
		// This is the process overload that also receives the mask bitmap.
		int ret = process(src, dest, mask, params, new float[0], ordinalOf(BeautyType.Bea_ResampleWithMask), true);
		// The four returned values are read as left, top, width and height. Values 10, 20, 30 and
		// 40 give a Rect with right 40 and bottom 60. area must not be null.
		area.left = params[2];
		area.top = params[3];
		area.right = area.left + params[4];
		area.bottom = area.top + params[5];
		return ret;
	}

}
