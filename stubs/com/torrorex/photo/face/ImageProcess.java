package com.torrorex.photo.face;

import android.content.Context;

/**
 * Stand-in for the JNI front of the native image-process module that ImagePreProcess.initialize
 * starts; its library can't be had, so init starts nothing.
 */
public class ImageProcess {

	public static void init(Context context) {
	}
}
