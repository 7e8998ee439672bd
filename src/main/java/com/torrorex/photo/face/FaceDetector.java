/*
 * Finds faces in a bitmap and appends FaceShape objects to a caller's list, each holding a
 * rectangle, 44 points and, when requested, 100 attribute scores. detect shrinks the input by a
 * power of two, passes it to run through detectInBitmap, and then scales each result back up by
 * the shrink ratio. run keeps at most four faces, widens each rectangle to cover its in-range
 * points, and clamps it to the image. detect and run are both synchronized on the class, and
 * detect calls Attr.a before and after the work.
 */
package com.torrorex.photo.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import java.util.List;

public class FaceDetector {

	private static final int POINT_COUNT = 44;
	
	/**
	 * Any exception or error is printed and yields false, and outFaces is appended to rather than
	 * cleared. An error inside the inner block still reaches the closing Attr.a call and returns
	 * whatever result held at that point. extern also reaches run as isNeedAttr.
	 */
	public synchronized static boolean detect(Context context, Bitmap originBmp, List<FaceShape> outFaces, int maxFace, boolean extern) {
		try {
			Attr.a(context);
			String path = AssetPathResolver.resolve(context, "attr");
			Attr.a(path, extern);
			boolean result = false;
			try {
				boolean bigWidth = true;
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.outHeight = originBmp.getHeight();
				options.outWidth = originBmp.getWidth();
				// Portrait images swap the limits to 600x800 so the sample size follows the longer
				// side.
				if (options.outWidth < options.outHeight) {
					bigWidth = false;
				}
				int maxWidth = 800;
				int maxHeight = 600;
				if (!bigWidth) {
					maxWidth = 600;
					maxHeight = 800;
				}
				int scale = computeSampleSize(options, maxWidth, maxHeight);
				int destWidth = (int) (options.outWidth * 1f / scale);
				int destHeight = (int) (options.outHeight * 1f / scale);
				Bitmap bmp = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);
				Canvas can = new Canvas(bmp);
				can.drawColor(0xff000000);
				can.drawBitmap(originBmp, new Rect(0, 0, options.outWidth - 1, options.outHeight - 1), new Rect(0, 0, destWidth, destHeight), null);
				result = detectInBitmap(bmp, outFaces, maxFace, extern, path);
				// Maps results back to original pixels; a 3000-pixel width sampled down to 1500
				// gives a ratio of 2.
				float ratio = options.outWidth * 1f / destWidth;
				if (outFaces != null && outFaces.size() > 0) {
					for (int i = 0; i < outFaces.size(); i++) {
						FaceShape faceShape = outFaces.get(i);
						faceShape.scaleBy(ratio);
					}
				}
				if (!bmp.isRecycled()) {
					bmp.recycle();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
			Attr.a();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Compares half of each dimension against the limits and doubles the factor until both fit, so
	 * the output can be up to twice the limit. For 3000x2000 against 800x600, the halves 1500x1000
	 * fit at a factor of 2, which gives 1500x1000. Images already within the limits return 1.
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
		int initialHeight = options.outHeight;
		int initialWidth = options.outWidth;
		int initialRoot = 1;
		if (initialHeight > maxHeight || initialWidth > maxWidth) {
			int heightRatio = initialHeight / 2;
			int widthRatio = initialWidth / 2;
			while (heightRatio / initialRoot > maxHeight || widthRatio / initialRoot > maxWidth) {
				initialRoot *= 2;
			}
		}
		return initialRoot;
	}
	
	private static boolean detectInBitmap(Bitmap bmp, List<FaceShape> outFaces, int maxFace, boolean extern, String attrPath) {
		return run(bmp, outFaces, maxFace, true, extern, attrPath);
	}
	
	/**
	 * Face data arrives as groups of four values per face (left, top, width, height). Points
	 * arrive at a stride of 100 per face, interleaved as x,y, so point 3 of face 1 sits at indices
	 * 106 and 107. A result of zero means no faces and returns false.
	 */
	private static synchronized boolean run(Bitmap bmp, List<FaceShape> outFaces, int maxFace, boolean isNeedPoint, boolean isNeedAttr, String attrPath) {
		int[] detectedFacesCoordinates = new int[100];// 待取得的人脸坐标值数组
		int[] detectedPointCoordinates = new int[1024];// 待取得的人脸点坐标值数组
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		try {
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		// load bmp
		int[] pixelPnt = new int[width * height];
		bmp.getPixels(pixelPnt, 0, width, 0, 0, width, height);
		int num = 0;
		if (isNeedPoint) {
			num = Attr.a(pixelPnt, width, height, detectedFacesCoordinates, 0, detectedPointCoordinates, 1);
		}
		if (num == 0) {
			return false;
		}
		Log.d("toolwiz-nface", "" + num);
		if (num > 4) {
			num = 4;
		}
		int length = num * 4;
		int[] temp1 = new int[length];
		for (int i = 0; i < num; i++) {
			temp1[4 * i + 0] = detectedFacesCoordinates[4 * i + 0];
			temp1[4 * i + 1] = detectedFacesCoordinates[4 * i + 1];
			temp1[4 * i + 2] = detectedFacesCoordinates[4 * i + 2];
			temp1[4 * i + 3] = detectedFacesCoordinates[4 * i + 3];
			int left = temp1[4 * i + 0];
			int top = temp1[4 * i + 1];
			int right = temp1[4 * i + 0] + temp1[4 * i + 2];
			int bottom = temp1[4 * i + 1] + temp1[4 * i + 3];
			Rect faceRect = new Rect(left, top, right, bottom);
			int right1 = faceRect.right;
			int bottom1 = faceRect.bottom;
			int left1 = faceRect.left;
			int top1 = faceRect.top;
			Log.d("toolwiz-oldrect", "" + left1 + ":" + top1 + "====" + right1 + ":" + bottom1);

			// Only points inside (0, width] by (0, height] can widen the rectangle; zero or
			// out-of-range points are skipped here but are still stored in the FaceShape below.
			for (int j = 0; j < POINT_COUNT; j++) {
				int px = detectedPointCoordinates[i * 100 + j * 2];
				int py = detectedPointCoordinates[i * 100 + j * 2 + 1];
				if (px > 0 && py > 0 && px <= width && py <= height) {

					if (px < left1) {
						Log.d("toolwiz-minx" + i, "" + j + "=" + left1 + ":" + px);
						left1 = px;
					} else if (px > right1) {
						right1 = px;
					}
					if (py < top1) {
						top1 = py;
					} else if (py > bottom1) {
						bottom1 = py;
					}
				}
			}
			if (faceRect.left > left1) {
				faceRect.left = left1;
			}
			if (faceRect.right < right1) {
				faceRect.right = right1;
			}
			if (faceRect.top > top1) {
				faceRect.top = top1;
			}
			if (faceRect.bottom < bottom1) {
				faceRect.bottom = bottom1;
			}
			if (faceRect.left < 0) {
				faceRect.left = 0;
			}
			if (faceRect.right >= width) {
				faceRect.right = width - 1;
			}
			if (faceRect.top < 0) {
				faceRect.top = 0;
			}
			if (faceRect.bottom >= height) {
				faceRect.bottom = height - 1;
			}
			FaceShape faceShape = new FaceShape(i, width, height, faceRect);
			outFaces.add(faceShape);
			if (isNeedPoint) {
				for (int j = 0; j < POINT_COUNT; j++) {
					int px = detectedPointCoordinates[i * 100 + j * 2];
					int py = detectedPointCoordinates[i * 100 + j * 2 + 1];
					Point point = new Point(px, py);
					faceShape.setPoint(j, point);
				}
			}

		}

		if (!isNeedAttr) {
			return true;
		}

		// Faces are already in outFaces if this call fails. outFaces.get(i) assumes the list was
		// empty on entry, so that index i matches face i in temp1.
		int[] detectedAttrs = new int[num * 100];

		Log.d("toolwiz-attr", "detect:" + num);
		if (Attr.a(pixelPnt, width, height, attrPath, temp1, num, detectedAttrs) != 0) {
			return false;
		}
		for (int i = 0; i < num; i++) {
			int startIndex = i * 100;
			FaceShape faceShape = outFaces.get(i);
			for (int j = 0; j < 100; j++) {
				faceShape.addScoreInt(detectedAttrs[startIndex + j]);
			}
		}
		return true;
	}

	/**
	 * Removes faces whose rectangle reaches into the outer tenth of the image; for w 1000, a face
	 * is kept only when left is at least 100 and right is at most 900. Walking backwards keeps the
	 * unvisited indices valid as faces are removed.
	 */
	public static void filterFaces(int w, int h, List<FaceShape> faces) {
		if (faces != null) {
			int minx = (int) (w * 0.1f);
			int miny = (int) (h * 0.1f);
			int maxx = (int) (w * 0.9f);
			int maxy = (int) (h * 0.9f);
			for (int i = faces.size() - 1; i >= 0; i--) {
				FaceShape faceShape = faces.get(i);
				Rect rect = faceShape.getFaceRect();
				if (rect.left < minx || rect.top < miny || rect.right > maxx || rect.bottom > maxy) {
					faces.remove(i);
				}
			}
		}
	}

}
