package com.torrorex.photo.face;

import android.content.Context;

/**
 * Stand-in for the JNI front of the native face-attribute engine (libfaceattr_h180.so), which
 * can't be had: init tries to load the library through NativeLibLoader, detection finds no faces
 * and the attribute call returns an error.
 */
class Attr {

	static boolean init(Context context) {
		return NativeLibLoader.loadFaceAttr(context);
	}

	static void a(Context context) {
		init(context);
	}

	/**
	 * Loads the models from modelDir; withAttributes also loads the attribute models.
	 */
	static void a(String modelDir, boolean withAttributes) {
	}

	static void a() {
	}

	/**
	 * Fills 4 ints per face into rects and 100 per face into points; returns the face count.
	 */
	static int a(int[] argb, int width, int height, int[] rects, int flags, int[] points, int withPoints) {
		return 0;
	}

	/**
	 * Fills 100 scores (x10000) per face into attrs; returns 0 on success.
	 */
	static int a(int[] argb, int width, int height, String modelDir, int[] rects, int count, int[] attrs) {
		return -1;
	}
}
