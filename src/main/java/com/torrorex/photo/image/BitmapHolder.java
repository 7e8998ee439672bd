/*
 * Holds a single Bitmap reference that starts null and can be read or replaced.
 */
package com.torrorex.photo.image;

import android.graphics.Bitmap;

public class BitmapHolder {

	protected Bitmap bitmap = null;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
