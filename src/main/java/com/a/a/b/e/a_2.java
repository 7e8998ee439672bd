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
public class a_2{

	private static ImageLoader g_3 = null;
	private static ImageLoader h = null;
	public static final int a = 1024;
	public static final int b = 1048576;
	/**
	 * Heap limit in bytes, cast to int. For a 256 MB heap, d_3 is 64 MB, a quarter of the heap.
	 */
	private static final int i = (int) Runtime.getRuntime().maxMemory();
	public static final int d_3 = i / 4;
	/**
	 * 40 * 1048576 = 41,943,040 bytes, the size limit for the disk cache in a(Context).
	 */
	public static final int c = 40 * b;
	static DisplayImageOptions e = null;
	static DisplayImageOptions f = null;
	
	private static DisplayImageOptions j = null;
	private static DisplayImageOptions k = null;
	private static DisplayImageOptions l = null;
	private static DisplayImageOptions m = null;
	private static DisplayImageOptions n = null;
	private static DisplayImageOptions o = null;
	private static DisplayImageOptions p = null;
	private static DisplayImageOptions q = null;
	
	/**
	 * Builds the loader once and returns the same instance afterwards. It uses a disk cache under
	 * the cache directory and decodes in RGB_565 to save memory.
	 */
	public static synchronized ImageLoader a(Context context) {
		if (g_3 == null) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.image_on_loading_black)
					.showImageOnFail(R.drawable.breakpic)
					.cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Config.RGB_565)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.considerExifParams(true).build();

			File cacheDir = d(context);
			ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
					.threadPoolSize(4)
					.defaultDisplayImageOptions(options)
					.denyCacheImageMultipleSizesInMemory()
					.memoryCache(new LruMemoryCache(5242880))
					.memoryCacheSize(d_3)
					.diskCacheSize(c) // 40M
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.diskCacheFileCount(100);
			try {
				builder.diskCache(new LruDiskCache(cacheDir, null, new HashCodeFileNameGenerator(), c, 100));
			} catch (IOException ex) {
				// the default disk cache with the size and file count limits above is used
			}
			g_3 = ImageLoader.getInstance();
			g_3.init(builder.build());
		}

		return g_3;
	}
	
	/**
	 * Second loader, kept apart from the first. It decodes in ARGB_8888 without downsampling and
	 * is given no disk cache directory.
	 */
	public static synchronized ImageLoader b(Context context) {
		if (h == null) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.image_on_loading_black)
					.showImageOnFail(R.drawable.image_on_loading_white)
					.cacheInMemory(true).bitmapConfig(Config.ARGB_8888).imageScaleType(ImageScaleType.NONE)
					.considerExifParams(true).build();

			ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
					.threadPoolSize(4)
					.defaultDisplayImageOptions(options)
					.memoryCache(new LruMemoryCache(5242880))
					.memoryCacheSize(d_3)
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.diskCacheFileCount(100);
			h = new ImageLoader() {
			};
			h.init(builder.build());
		}

		return h;
	}
	
	/**
	 * Shared options, built on the first call and reused after that.
	 */
	public static DisplayImageOptions a(){
		if(e == null){
			e = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.image_on_loading_black)
					.showImageOnFail(R.drawable.image_on_loading_white)
					.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Config.RGB_565)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.considerExifParams(true).build();
		}
		return e;
	}
	
	public static DisplayImageOptions b(){
		if(f == null){
			f = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.image_on_loading_black)
					.showImageOnFail(R.drawable.image_on_loading_white)
					.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Config.ARGB_8888).imageScaleType(ImageScaleType.NONE)
					.considerExifParams(true).build();
		}
		return f;
	}
	
	public static DisplayImageOptions c(){
		if(j == null){
			j = new DisplayImageOptions.Builder()
					.bitmapConfig(Config.ARGB_8888).cacheInMemory(false).cacheOnDisk(false).considerExifParams(true)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.build();
		}
		return j;
	}
	
	public static DisplayImageOptions d(){
		if(k == null){
			k = new DisplayImageOptions.Builder()
					.bitmapConfig(Config.ARGB_8888).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.build();
		}
		return k;
	}

	public static DisplayImageOptions e(){
		if(l == null){
			l = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.temp_bg).bitmapConfig(Config.ARGB_8888)
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.build();
		}
		return l;
	}
	
	public static DisplayImageOptions f(){
		if(m == null){
			m = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.bg_community_default_face).bitmapConfig(Config.ARGB_8888)
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.build();
		}
		return m;
	}
	
	public static DisplayImageOptions g(){
		if(n == null){
			n = new DisplayImageOptions.Builder()
					.bitmapConfig(Config.ARGB_8888).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.build();
		}
		return n;
	}
	
	public static DisplayImageOptions h(){
		if(o == null){
			o = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.temp_bg).bitmapConfig(Config.ARGB_8888)
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.build();
		}
		return o;
	}
	
	public static DisplayImageOptions i(){
		if(p == null){
			p = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.btn_photo_wall_list_empty).bitmapConfig(Config.ARGB_8888)
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.build();
		}
		return p;
	}
	
	/**
	 * The options are built on the first call only, so the radius given later is ignored and every
	 * caller gets the same rounded options.
	 */
	public static DisplayImageOptions a(int radius) {
		if (q == null) {
			q = new DisplayImageOptions.Builder().bitmapConfig(Config.ARGB_8888)
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.displayer(new RoundedBitmapDisplayer(radius)).build();
		}
		return q;
	}
	
	/**
	 * 删除缓存
	 * 
	 */
	public static void c(final Context context) {
		// This goes through a(Context), so clearing the cache creates and configures the first
		// loader if it does not yet exist.
		ImageLoader loader = a_2.a(context);
		if(loader != null) {
			loader.clearMemoryCache();
			loader.clearDiskCache();
		}
	}

	private static File d(Context context) {
		return a(context, ".photocat/cache");
	}

	/**
	 * Uses external storage when it is mounted and the app's internal files directory otherwise.
	 * For example, ".photocat/cache" becomes "<root>/.photocat/cache". The folder is created when
	 * it is missing.
	 */
	private static File a(Context context, String path) {
		String cachedir = j();
		if (TextUtils.isEmpty(cachedir)) {
			cachedir = context.getFilesDir().getPath();
		}
		cachedir = cachedir + File.separator + path;
		//生成缓存目录文件夹
		File file = new File(cachedir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	/**
	 * Returns null when external storage is not mounted, and the caller then falls back to
	 * internal storage.
	 */
	private static String j() {
		String path = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return path;
	}
}
