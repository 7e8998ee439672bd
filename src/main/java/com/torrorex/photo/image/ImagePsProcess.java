/*
 * Runs native image operations on one, two or three Android bitmaps, such as mask building,
 * blending, stack blur, liquefy, smudge and brush painting. Most public methods pack their
 * arguments into an int array and a float array. They pass these, with a ProcessMode, to
 * processSingle, processDouble or processTriple, chosen by how many bitmaps are involved. Those
 * helpers turn the mode into its ordinal and the passByRef flag into 1 or 0, call the matching
 * native function, and map thrown exceptions and errors to fixed negative codes. The config
 * methods pass passByRef as true, and the other operations pass false.
 */
package com.torrorex.photo.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;

import java.util.List;

public class ImagePsProcess {

	/**
	 * Each process helper checks this flag, and while it is false the helper returns -1000 without
	 * calling native code. It starts true, and init sets it true again after BaseProcess.init.
	 */
	private static boolean initialized = true;

	/**
	 * Only each constant's ordinal reaches native code, so inserting, removing or reordering
	 * constants changes the number sent for every later mode.
	 */
	private enum ProcessMode {
		None,
		// 制作镜像蒙版
		GetMirrorMaskEx,
		// 获取线性模糊的蒙版
		GetLinearMaskEx,
		// 获取选区的蒙版
		GetCirclrMaskEx,
		// 带蒙版的图片混合
		BlendImageWithMaskEx,
		// 带蒙版的纯色混合
		BlendColorWithMaskEx,
		// Stack 模糊
		FastStackBlur,
		// 图片液化模式配置
		configLiquefyEx,
		// 图片液化移动
		moveLiquefyEx,
		// 图片液化变形
		deformLiquefyEx,
		// 蒙版操作，复制图片或擦除
		CopyImageWithMaskEx,
		// 根据滤色色拾取结果进行液化
		LiquefyFromSmallVectorEx,
		// 涂抹模式配置
		configSmudgeEx,
		// 涂抹模式移动
		moveSmudgeEx,
		// 画笔模式配置
		configBrushPaint,
		// 画笔模式移动
		moveBrushPaint
	}

	/**
	 * Returns the native result, or -1000 when not initialized, -1001 for a thrown Exception and
	 * -1002 for a thrown Error, after printing the stack trace. Logs the mode name under the
	 * toolwiz-one tag before the call.
	 */
	private static int processSingle(Bitmap bitmap, int[] n, float[] f, ProcessMode mode, boolean passByRef) {
		if (!initialized) {
			return -1000;
		}
		Log.d("toolwiz-one", mode.toString());
		try {
			return OneBitmap(bitmap, n, f, mode.ordinal(), passByRef ? 1 : 0);
		} catch (Exception e) {
			e.printStackTrace();
			return -1001;
		} catch (Error e) {
			e.printStackTrace();
			return -1002;
		}
	}

	/**
	 * Uses the same return-code mapping as processSingle for three bitmaps, but logs nothing.
	 */
	private static int processTriple(Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3, int[] n, float[] f, ProcessMode mode, boolean passByRef) {
		if (!initialized) {
			return -1000;
		}
		try {
			return ThreeBitmap(bitmap1, bitmap2, bitmap3, n, f, mode.ordinal(), passByRef ? 1 : 0);
		} catch (Exception e) {
			e.printStackTrace();
			return -1001;
		} catch (Error e) {
			e.printStackTrace();
			return -1002;
		}
	}

	/**
	 * Two-bitmap counterpart of processSingle, logging under the toolwiz-two tag.
	 */
	private static int processDouble(Bitmap bitmap1, Bitmap bitmap2, int[] n, float[] f, ProcessMode mode, boolean passByRef) {
		if (!initialized) {
			return -1000;
		}
		Log.d("toolwiz-two", mode.toString());
		try {
			return TwoBitmap(bitmap1, bitmap2, n, f, mode.ordinal(), passByRef ? 1: 0);
		} catch (Exception e) {
			e.printStackTrace();
			return -1001;
		} catch (Error e) {
			e.printStackTrace();
			return -1002;
		}
	}

	/**
	 * 制作镜像蒙版
	 */
	public static int getMirrorMask(Bitmap bitmap, int imageWidth, int imageHeight, int newBtmWidth, int newBtmHeight,
			int nMirrortype, boolean isMirror) {
		// isMirror is packed as 1 or 0 at index 5, after the four sizes and nMirrortype, and no
		// float arguments are sent.
		return processSingle(bitmap,
				new int[] { imageWidth, imageHeight, newBtmWidth, newBtmHeight, nMirrortype, (isMirror ? 1 : 0) },
				new float[0],
				ProcessMode.GetMirrorMaskEx,
				false);
	}

	/**
	 * 获取线性模糊的蒙版
	 */
	public static int getLinearMask(Bitmap bitmap, int imageWidth, int imageHeight, int newBtmWidth,
			int newBtmHeight, Boolean isMirror) {
		return processSingle(bitmap,
				new int[] { imageWidth, imageHeight, newBtmWidth, newBtmHeight, isMirror ? 1 : 0 },
				new float[0],
				ProcessMode.GetLinearMaskEx,
				false);
	}

	/**
	 * 获取选区的蒙版
	 */
	public static int getCircleMask(Bitmap bitmap, int newBtmWidth, int newBtmHeight, int nInnerRadius,
			int nOuterRadius, Boolean isMirror) {
		return processSingle(bitmap,
				new int[] { newBtmWidth, newBtmHeight, nInnerRadius, nOuterRadius, isMirror ? 1 : 0 },
				new float[0],
				ProcessMode.GetCirclrMaskEx,
				false);
	}

	/**
	 * 带蒙版的混色
	 */
	public static int blendImageWithMask(Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3) {
		// Int and float arrays are empty, so only the bitmaps and their order carry information.
		return processTriple(bitmap1,
				bitmap2,
				bitmap3,
				new int[0],
				new float[0],
				ProcessMode.BlendImageWithMaskEx,
				false);
	}

	/**
	 * 带蒙版的混色
	 */
	public static int blendColorWithMask(Bitmap bitmap1, Bitmap bitmap2, int nAlpha, int color) {
		return processDouble(bitmap1,
				bitmap2,
				new int[] { nAlpha, color },
				new float[0],
				ProcessMode.BlendColorWithMaskEx,
				false);
	}

	public static int fastStackBlur(Bitmap bitmap, int radius) {
		return processSingle(bitmap, new int[] { radius }, new float[0], ProcessMode.FastStackBlur, false);
	}

	public static int configLiquefy(Bitmap bitmap, int width, int height, int originalWidth, int originalHeight,
			int brushSize, int density) {
		// The int layout is width, height, originalWidth, originalHeight, brushSize, density, and
		// passByRef is true, unlike the move calls.
		return processSingle(bitmap,
				new int[] { width, height, originalWidth, originalHeight, brushSize, density },
				new float[0],
				ProcessMode.configLiquefyEx,
				true);
	}

	public static int moveLiquefy(int action, Bitmap bitmap1, Bitmap bitmap2, int iX, int iY, int imageFullWidth,
			int imageFullHeigth, int brushSize, int density) {
		return processDouble(bitmap1,
				bitmap2,
				new int[] { action, iX, iY, imageFullWidth, imageFullHeigth, brushSize, density },
				new float[0],
				ProcessMode.moveLiquefyEx,
				false);
	}

	public static int deformLiquefy(int action, Bitmap bitmap1, Bitmap bitmap2, int iX, int iY, int nBrushWidth,
			float nPressure, float nResilience, int strength) {
		// Integers go at indexes 0 to 4 as action, iX, iY, nBrushWidth, strength, while the two
		// float parameters travel separately as f[0]=nPressure and f[1]=nResilience.
		return processDouble(bitmap1,
				bitmap2,
				new int[] { action, iX, iY, nBrushWidth, strength },
				new float[] { nPressure, nResilience },
				ProcessMode.deformLiquefyEx,
				false);
	}

	public static int copyImageWithMask(Bitmap bitmapSrc, Bitmap bitmapDest, Bitmap bitmapMask) {
		return processTriple(bitmapSrc,
				bitmapDest,
				bitmapMask,
				new int[0],
				new float[0],
				ProcessMode.CopyImageWithMaskEx,
				false);
	}

	/**
	 * 根据滤色拾取的小矢量进行液化
	 */
	public static int liquefyFromSmallVector(Bitmap bitmapSrc, Bitmap bitmapDst, int nDstX, int nDstY) {
		return processDouble(bitmapSrc,
				bitmapDst,
				new int[] { nDstX, nDstY },
				new float[0],
				ProcessMode.LiquefyFromSmallVectorEx,
				false);
	}

	public static int configSmudge(Bitmap bitmap, int nIntense, int docWidth, int docHeight, int nBrushSize) {
		// The int array starts with nBrushSize, not nIntense as the parameter order suggests, so
		// index 0 is the brush size.
		return processSingle(bitmap,
				new int[] { nBrushSize, nIntense, docWidth, docHeight },
				new float[0],
				ProcessMode.configSmudgeEx,
				true);
	}

	public static int moveSmudge(int action, Bitmap bitmap1, Bitmap bitmap2, int noUse, Point point) {
		// Seven slots are sent: action, noUse, three zeros, then point.x at index 5 and point.y at
		// index 6. point is read here, outside processDouble's try, so a null point throws instead
		// of returning -1001.
		return processDouble(bitmap1,
				bitmap2,
				new int[] { action, noUse, 0, 0, 0, point.x, point.y },
				new float[0],
				ProcessMode.moveSmudgeEx,
				false);
	}

	public static int moveSmudgePath(int action, Bitmap bitmap1, Bitmap bitmap2, int noUse, int startIndexFlag,
			int currentIndexFlag, List<Point> points) {
		// A five-int header is followed by x,y pairs. For example, two points give length 5 + 2*2
		// = 9, with the count 2 at index 4 and x0,y0,x1,y1 at indexes 5 to 8. This uses the same
		// mode as moveSmudge, which puts 0 at index 4.
		int[] buf = new int[5 + points.size() * 2];
		buf[0] = action;
		buf[1] = noUse;
		buf[2] = startIndexFlag;
		buf[3] = currentIndexFlag;
		buf[4] = points.size();
		for (int i = 0; i < points.size(); ++i) {
			buf[5 + i * 2] = points.get(i).x;
			buf[5 + i * 2 + 1] = points.get(i).y;
		}
		return processDouble(bitmap1, bitmap2, buf, new float[0], ProcessMode.moveSmudgeEx, false);
	}

	public static int configBrushPaint(Bitmap dst, int[] modifier) {
		// modifier is passed through unchanged, so its layout is set entirely by the caller.
		return processSingle(dst, modifier, new float[0], ProcessMode.configBrushPaint, true);
	}

	public static int moveBrushPaint(Bitmap bgDst, Bitmap dst, Bitmap mask, int[] params) {
		// The caller-built params array is passed as is, with bitmaps in the order bgDst, dst,
		// mask.
		return processTriple(bgDst, dst, mask, params, new float[0], ProcessMode.moveBrushPaint, false);
	}

	/**
	 * Each native function receives the mode ordinal and passByRef as 0 or 1. If no loaded library
	 * provides it, the resulting UnsatisfiedLinkError is caught and the helpers return -1002.
	 */
	private native static int OneBitmap(Bitmap bitmap, int[] n, float[] f, int mode, int passByRef);
	private native static int TwoBitmap(Bitmap bitmap1, Bitmap bitmap2, int[] n, float[] f, int mode, int passByRef);
	private native static int ThreeBitmap(Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3, int[] n, float[] f, int mode, int passByRef);

	public static void init(Context context) {
		BaseProcess.init(context);
		initialized = true;
	}

}
