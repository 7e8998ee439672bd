package com.torrorex.photo.face;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {

	/**
	 * Same as cleaner.image.ImageUtils.rotateBitmap: 0 degrees gives bitmap back; otherwise a new
	 * bitmap is made and bitmap is recycled.
	 */
	public static Bitmap rotate(Bitmap bitmap, int degrees) {
		if (degrees == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		if (rotated != bitmap && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		return rotated;
	}
}
