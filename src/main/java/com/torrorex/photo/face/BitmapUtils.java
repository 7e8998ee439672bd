/*
 * Forwards to the cleaner's ImageUtils; unless the angle is 0, callers must not use the passed
 * bitmap afterwards.
 */
package com.torrorex.photo.face;

import android.graphics.Bitmap;

import com.torrorex.photo.cleaner.image.ImageUtils;

public class BitmapUtils {

	/**
	 * cleaner.image.ImageUtils.rotateBitmap: 0 degrees gives bitmap back; otherwise a new bitmap is
	 * made and bitmap is recycled.
	 */
	public static Bitmap rotate(Bitmap bitmap, int degrees) {
		return ImageUtils.rotateBitmap(bitmap, degrees);
	}
}
