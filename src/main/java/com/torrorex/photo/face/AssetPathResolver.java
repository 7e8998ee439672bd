/*
 * resolve combines resolveDir and extractAsset: it creates files/name, then unpacks name.zip from
 * the assets through a copy in the cache folder, unless the folder already holds files. Any file
 * in the folder counts as already extracted, so a folder is filled at most once from an empty
 * state.
 */
package com.torrorex.photo.face;

import android.content.Context;

import com.common.util.io.FileCopier;
import com.common.util.io.ZipUtils;

import java.io.File;
import java.io.InputStream;

/**
 * Maps a model name to its folder under the app's files, and fills such a folder once from a zip
 * that ships in the assets.
 */
public class AssetPathResolver {

	/**
	 * files/name, made when missing.
	 */
	public static String resolveDir(Context context, String name) {
		File dir = new File(context.getFilesDir(), name);
		// Does nothing when the folder already exists.
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/**
	 * files/name, filled once from the asset name.zip when one ships.
	 */
	public static String resolve(Context context, String name) {
		String dir = resolveDir(context, name);
		// The result is ignored, so the folder path is returned even when no zip ships.
		extractAsset(context, name + ".zip", dir);
		return dir;
	}

	/**
	 * files/name, like resolveDir: its callers unpack their own zip into it.
	 */
	public static String getModelPath(Context context, String name) {
		return resolveDir(context, name);
	}

	/**
	 * Unzips the asset zipName into dir unless dir already holds files. False when no such asset
	 * ships or it can't be unpacked.
	 */
	public static boolean extractAsset(Context context, String zipName, String dir) {
		String[] present = new File(dir).list();
		if (present != null && present.length > 0) {
			return true;
		}
		// The asset is copied to a file first because ZipUtils.unzip takes a file path, not a
		// stream.
		File zip = new File(context.getCacheDir(), zipName);
		try {
			InputStream is = context.getAssets().open(zipName);
			boolean copied = FileCopier.copyStream(is, zip);
			is.close();
			return copied && ZipUtils.unzip(zip.getAbsolutePath(), dir, true);
		} catch (Exception e) {
			return false;
		}
	}
}
