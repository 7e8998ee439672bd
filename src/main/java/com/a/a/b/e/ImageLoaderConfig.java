/*
 * Sets up Universal Image Loader for the app. getLoader lazily builds the shared ImageLoader
 * singleton with memory and disk caches, and getFullSizeLoader builds a second, separate loader
 * that decodes at full size. Each of the remaining getters builds one DisplayImageOptions on its
 * first call and hands back that same object afterwards. The disk cache folder comes from
 * getCacheDir, which goes through getStorageDir and getExternalStorageRoot to choose between
 * external storage and the internal files directory and to create the folder.
 */
package com.a.a.b.e;

import android.content.Context;
import android.graphics.Bitmap.Config;
import android.os.Environment;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.photo.clean.master.R;

import java.io.File;
import java.io.IOException;

/**
 * 图片加载器及各类显示选项的统一配置
 */
public class ImageLoaderConfig {

	/**
	 * Assigned in one place, getLoader, under the class lock; every later call returns this same
	 * instance.
	 */
	private static ImageLoader imageLoader = null;
	/**
	 * Assigned in one place, getFullSizeLoader, to a loader of its own rather than to the
	 * ImageLoader.getInstance() singleton.
	 */
	private static ImageLoader fullSizeLoader = null;
	public static final int KB = 1024;
	/**
	 * 1024 * 1024; DISK_CACHE_SIZE is counted in these units.
	 */
	public static final int MB = 1048576;
	/**
	 * Heap limit in bytes, cast to int. For a 256 MB heap, MEMORY_CACHE_SIZE is 64 MB, a quarter of
	 * the heap.
	 */
	private static final int MAX_MEMORY = (int) Runtime.getRuntime().maxMemory();
	public static final int MEMORY_CACHE_SIZE = MAX_MEMORY / 4;
	/**
	 * 40 * 1048576 = 41,943,040 bytes, the size limit for the disk cache in getLoader(Context).
	 */
	public static final int DISK_CACHE_SIZE = 40 * MB;
	/**
	 * Built by getRgb565Options. It is package-private, so code in com.a.a.b.e can read it
	 * directly and sees null until that getter has run.
	 */
	static DisplayImageOptions rgb565Options = null;
	/**
	 * Built by getFullSizeOptions; package-private and null until that getter has run.
	 */
	static DisplayImageOptions fullSizeOptions = null;
	
	/**
	 * Each of these is null until its own getter builds it; from then on every caller shares that
	 * one instance.
	 */
	private static DisplayImageOptions stretchedOptions = null;
	private static DisplayImageOptions cachedStretchedOptions = null;
	private static DisplayImageOptions placeholderOptions = null;
	private static DisplayImageOptions faceOptions = null;
	private static DisplayImageOptions sampledOptions = null;
	private static DisplayImageOptions thumbnailOptions = null;
	private static DisplayImageOptions emptyWallOptions = null;
	private static DisplayImageOptions roundedOptions = null;
	
	/**
	 * Builds the loader once and returns the same instance afterwards. It uses a disk cache under
	 * the cache directory and decodes in RGB_565 to save memory.
	 */
	public static synchronized ImageLoader getLoader(Context context) {
		// synchronized on the class, so two threads making their first call at the same time
		// cannot both build and init a loader.
		if (imageLoader == null) {
			// These defaults apply to every display on this loader that passes no options of its
			// own. RGB_565 takes 2 bytes a pixel against 4 for ARGB_8888, so a 1000 x 1000 image
			// needs 2,000,000 bytes instead of 4,000,000. IN_SAMPLE_POWER_OF_2 decodes at 1/2, 1/4
			// and so on of the source size, and considerExifParams applies the EXIF orientation.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.image_on_loading_black)
					.showImageOnFail(R.drawable.breakpic)
					.cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Config.RGB_565)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.considerExifParams(true).build();

			// The folder is created here, before the builder runs, so the disk cache below is
			// given a directory that already exists.
			File cacheDir = getCacheDir(context);
			// Four decode threads. denyCacheImageMultipleSizesInMemory keeps a single decoded size
			// per image URI in memory, and the LruMemoryCache holds 5242880 bytes (5 x MB). LIFO
			// runs the newest request first, so images requested last, such as those just scrolled
			// into view, load before older ones.
			ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
					.threadPoolSize(4)
					.defaultDisplayImageOptions(options)
					.denyCacheImageMultipleSizesInMemory()
					.memoryCache(new LruMemoryCache(5242880))
					.memoryCacheSize(MEMORY_CACHE_SIZE)
					.diskCacheSize(DISK_CACHE_SIZE) // 40M
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.diskCacheFileCount(100);
			try {
				// LruDiskCache's constructor can throw IOException. It keeps at most
				// DISK_CACHE_SIZE bytes and 100 files, has no reserve folder (null), and names
				// each file after the hash code of its image URI.
				builder.diskCache(new LruDiskCache(cacheDir, null, new HashCodeFileNameGenerator(), DISK_CACHE_SIZE, 100));
			} catch (IOException ex) {
				// the default disk cache with the size and file count limits above is used
			}
			// getInstance returns the library's process-wide singleton, so any other code that
			// calls ImageLoader.getInstance() reaches this configured loader once getLoader has
			// run.
			imageLoader = ImageLoader.getInstance();
			// init must come before the loader displays or loads any image.
			imageLoader.init(builder.build());
		}

		return imageLoader;
	}
	
	/**
	 * Second loader, kept apart from the first. It decodes in ARGB_8888 without downsampling and
	 * is given no disk cache directory.
	 */
	public static synchronized ImageLoader getFullSizeLoader(Context context) {
		// ImageScaleType.NONE with ARGB_8888 keeps every source pixel at 4 bytes, so a 4000 x 3000
		// photo decodes to 48,000,000 bytes. These options also set no cacheOnDisk, so this
		// loader's defaults keep images in memory only.
		if (fullSizeLoader == null) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.image_on_loading_black)
					.showImageOnFail(R.drawable.image_on_loading_white)
					.cacheInMemory(true).bitmapConfig(Config.ARGB_8888).imageScaleType(ImageScaleType.NONE)
					.considerExifParams(true).build();

			// Same thread count, memory cache and LIFO order as in getLoader, but without
			// denyCacheImageMultipleSizesInMemory and without a disk cache folder.
			ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
					.threadPoolSize(4)
					.defaultDisplayImageOptions(options)
					.memoryCache(new LruMemoryCache(5242880))
					.memoryCacheSize(MEMORY_CACHE_SIZE)
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.diskCacheFileCount(100);
			// An empty anonymous subclass creates a new instance, separate from the singleton that
			// getLoader configures, so each loader keeps its own configuration.
			fullSizeLoader = new ImageLoader() {
			};
			fullSizeLoader.init(builder.build());
		}

		return fullSizeLoader;
	}
	
	/**
	 * Shared options, built on the first call and reused after that.
	 */
	public static DisplayImageOptions getRgb565Options(){
		// Matches getLoader's default options except for the fail image, which is
		// image_on_loading_white here instead of breakpic.
		if(rgb565Options == null){
			rgb565Options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.image_on_loading_black)
					.showImageOnFail(R.drawable.image_on_loading_white)
					.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Config.RGB_565)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.considerExifParams(true).build();
		}
		return rgb565Options;
	}
	
	public static DisplayImageOptions getFullSizeOptions(){
		// Unlike getFullSizeLoader's defaults, these options also cache on disk.
		if(fullSizeOptions == null){
			fullSizeOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.image_on_loading_black)
					.showImageOnFail(R.drawable.image_on_loading_white)
					.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Config.ARGB_8888).imageScaleType(ImageScaleType.NONE)
					.considerExifParams(true).build();
		}
		return fullSizeOptions;
	}
	
	public static DisplayImageOptions getStretchedOptions(){
		// EXACTLY_STRETCHED scales the decoded image to the exact target size, up or down. With
		// both caches off, every display decodes the source again and nothing is kept.
		if(stretchedOptions == null){
			stretchedOptions = new DisplayImageOptions.Builder()
					.bitmapConfig(Config.ARGB_8888).cacheInMemory(false).cacheOnDisk(false).considerExifParams(true)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.build();
		}
		return stretchedOptions;
	}
	
	public static DisplayImageOptions getCachedStretchedOptions(){
		// Same scaling as getStretchedOptions, but the result is kept in memory and on disk.
		if(cachedStretchedOptions == null){
			cachedStretchedOptions = new DisplayImageOptions.Builder()
					.bitmapConfig(Config.ARGB_8888).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.build();
		}
		return cachedStretchedOptions;
	}

	public static DisplayImageOptions getPlaceholderOptions(){
		// temp_bg shows while loading; no fail image is set here.
		if(placeholderOptions == null){
			placeholderOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.temp_bg).bitmapConfig(Config.ARGB_8888)
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.build();
		}
		return placeholderOptions;
	}
	
	public static DisplayImageOptions getFaceOptions(){
		// Sampled and cached like getPlaceholderOptions, with bg_community_default_face shown
		// while loading.
		if(faceOptions == null){
			faceOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.bg_community_default_face).bitmapConfig(Config.ARGB_8888)
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.build();
		}
		return faceOptions;
	}
	
	public static DisplayImageOptions getSampledOptions(){
		// No loading or fail image is set, so the view keeps whatever it showed until the image
		// arrives.
		if(sampledOptions == null){
			sampledOptions = new DisplayImageOptions.Builder()
					.bitmapConfig(Config.ARGB_8888).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.build();
		}
		return sampledOptions;
	}
	
	public static DisplayImageOptions getThumbnailOptions(){
		// Built with the same settings as getPlaceholderOptions but kept as a separate object.
		if(thumbnailOptions == null){
			thumbnailOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.temp_bg).bitmapConfig(Config.ARGB_8888)
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.build();
		}
		return thumbnailOptions;
	}
	
	public static DisplayImageOptions getEmptyWallOptions(){
		// btn_photo_wall_list_empty shows while loading; decoding and caching are the same as in
		// getSampledOptions.
		if(emptyWallOptions == null){
			emptyWallOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.btn_photo_wall_list_empty).bitmapConfig(Config.ARGB_8888)
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.build();
		}
		return emptyWallOptions;
	}
	
	/**
	 * The options are built on the first call only, so the radius given later is ignored and every
	 * caller gets the same rounded options.
	 */
	public static DisplayImageOptions getRoundedOptions(int radius) {
		// RoundedBitmapDisplayer takes the radius as a corner radius in pixels, not dp.
		if (roundedOptions == null) {
			roundedOptions = new DisplayImageOptions.Builder().bitmapConfig(Config.ARGB_8888)
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.displayer(new RoundedBitmapDisplayer(radius)).build();
		}
		return roundedOptions;
	}
	
	/**
	 * 删除缓存
	 * 
	 */
	public static void clearCache(final Context context) {
		// This goes through getLoader(Context), so clearing the cache creates and configures the first
		// loader if it does not yet exist.
		ImageLoader loader = getLoader(context);
		if(loader != null) {
			// Clears the decoded bitmaps held in memory first, then removes the cached files on
			// disk.
			loader.clearMemoryCache();
			loader.clearDiskCache();
		}
	}

	private static File getCacheDir(Context context) {
		// The leading dot makes the folder hidden by file-naming convention; getStorageDir places
		// it under the storage root.
		return getStorageDir(context, ".photocat/cache");
	}

	/**
	 * Uses external storage when it is mounted and the app's internal files directory otherwise.
	 * For example, ".photocat/cache" becomes "<root>/.photocat/cache". The folder is created when
	 * it is missing.
	 */
	private static File getStorageDir(Context context, String path) {
		String cachedir = getExternalStorageRoot();
		// TextUtils.isEmpty is true for null as well as for an empty string, so an unmounted card
		// falls through to context.getFilesDir().
		if (TextUtils.isEmpty(cachedir)) {
			cachedir = context.getFilesDir().getPath();
		}
		cachedir = cachedir + File.separator + path;
		//生成缓存目录文件夹
		File file = new File(cachedir);
		if (!file.exists()) {
			// mkdirs also creates the parent .photocat folder when it is missing.
			file.mkdirs();
		}
		return file;
	}

	/**
	 * Returns null when external storage is not mounted, and the caller then falls back to
	 * internal storage.
	 */
	private static String getExternalStorageRoot() {
		String path = null;
		// Only MEDIA_MOUNTED (read-write) counts. MEDIA_MOUNTED_READ_ONLY and every other state
		// leave path null.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return path;
	}
}
