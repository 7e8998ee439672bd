package com.a.a.b.e;

import android.content.Context;
import android.graphics.Bitmap.Config;
import android.os.Environment;
import android.text.TextUtils;

import com.a.a.a.a.a.c;
import com.a.a.a.b.a.f;
import com.a.a.b.a.g;
import com.a.a.b.c_2;
import com.a.a.b.e_2;
import com.a.a.b.f_2;
import com.a.a.b.h.b_2;

import java.io.File;

/**
 * 图片加载器及各类显示选项的统一配置
 */
public class a_2{

	private static e_2 g_3 = null;
	private static e_2 h = null;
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
	static c_2 e = null;
	static c_2 f = null;
	
	private static c_2 j = null;
	private static c_2 k = null;
	private static c_2 l = null;
	private static c_2 m = null;
	private static c_2 n = null;
	private static c_2 o = null;
	private static c_2 p = null;
	private static c_2 q = null;
	
	/**
	 * Builds the loader once and returns the same instance afterwards. It uses a disk cache under
	 * the cache directory and decodes in RGB_565 to save memory.
	 */
	public static synchronized e_2 a(Context context) {
		if (g_3 == null) {
			c_2 options = new c_2.a_2()
					.b(com.a.a.c_2.a_2.image_on_loading_black)
					.d(com.a.a.c_2.a_2.breakpic)
					.b(true).d(true)
					.a(Config.RGB_565)
					.a(com.a.a.b.a.d.IN_SAMPLE_POWER_OF_2)
					.e(true).d();

			File cacheDir = d(context);
			f_2.a_2 builder = new f_2.a_2(context)
					.a(4)
					.a(options)
					.a()
					.a(new f(5242880))
					.c(d_3)
					.b(new c(cacheDir))
					.f(c) // 40M
					.a(g.LIFO)
					.h(100);
			g_3 = e_2.a();
			g_3.a(builder.c());
		}

		return g_3;
	}
	
	/**
	 * Second loader, kept apart from the first. It decodes in ARGB_8888 without downsampling and
	 * is given no disk cache directory.
	 */
	public static synchronized e_2 b(Context context) {
		if (h == null) {
			c_2 options = new c_2.a_2()
					.b(com.a.a.c_2.a_2.image_on_loading_black)
					.d(com.a.a.c_2.a_2.image_on_loading_white)
					.b(true).a(Config.ARGB_8888).a(com.a.a.b.a.d.NONE)
					.e(true).d();

			f_2.a_2 builder = new f_2.a_2(context)
					.a(4)
					.a(options)
					.a(new f(5242880))
					.c(d_3)
					.a(g.LIFO)
					.h(100);
			h = e_2.a();
			h.a(builder.c());
		}

		return h;
	}
	
	/**
	 * Shared options, built on the first call and reused after that.
	 */
	public static c_2 a(){
		if(e == null){
			e = new c_2.a_2()
					.b(com.a.a.c_2.a_2.image_on_loading_black)
					.d(com.a.a.c_2.a_2.image_on_loading_white)
					.b(true).d(true).a(Config.RGB_565)
					.a(com.a.a.b.a.d.IN_SAMPLE_POWER_OF_2)
					.e(true).d();
		}
		return e;
	}
	
	public static c_2 b(){
		if(f == null){
			f = new c_2.a_2()
					.b(com.a.a.c_2.a_2.image_on_loading_black)
					.d(com.a.a.c_2.a_2.image_on_loading_white)
					.b(true).d(true).a(Config.ARGB_8888).a(com.a.a.b.a.d.NONE)
					.e(true).d();
		}
		return f;
	}
	
	public static c_2 c(){
		if(j == null){
			j = new c_2.a_2()
					.a(Config.ARGB_8888).b(false).d(false).e(true)
					.a(b_2.a_2.normal)
					.a(com.a.a.b.a.d.EXACTLY_STRETCHED)
					.d();
		}
		return j;
	}
	
	public static c_2 d(){
		if(k == null){
			k = new c_2.a_2()
					.a(Config.ARGB_8888).b(true).d(true).e(true)
					.a(b_2.a_2.normal)
					.a(com.a.a.b.a.d.EXACTLY_STRETCHED)
					.d();
		}
		return k;
	}

	public static c_2 e(){
		if(l == null){
			l = new c_2.a_2()
					.b(com.a.a.c_2.a_2.temp_bg).a(Config.ARGB_8888)
					.b(true).d(true).e(true).a(b_2.a_2.small)
					.a(com.a.a.b.a.d.IN_SAMPLE_POWER_OF_2)
					.d();
		}
		return l;
	}
	
	public static c_2 f(){
		if(m == null){
			m = new c_2.a_2()
					.b(com.a.a.c_2.a_2.bg_community_default_face).a(Config.ARGB_8888)
					.b(true).d(true).e(true).a(b_2.a_2.small)
					.a(com.a.a.b.a.d.IN_SAMPLE_POWER_OF_2)
					.d();
		}
		return m;
	}
	
	public static c_2 g(){
		if(n == null){
			n = new c_2.a_2()
					.a(Config.ARGB_8888).b(true).d(true).e(true).a(b_2.a_2.small)
					.a(com.a.a.b.a.d.IN_SAMPLE_POWER_OF_2)
					.d();
		}
		return n;
	}
	
	public static c_2 h(){
		if(o == null){
			o = new c_2.a_2()
					.b(com.a.a.c_2.a_2.temp_bg).a(Config.ARGB_8888)
					.b(true).d(true).e(true).a(b_2.a_2.middle)
					.a(com.a.a.b.a.d.IN_SAMPLE_POWER_OF_2)
					.d();
		}
		return o;
	}
	
	public static c_2 i(){
		if(p == null){
			p = new c_2.a_2()
					.b(com.a.a.c_2.a_2.btn_photo_wall_list_empty).a(Config.ARGB_8888)
					.b(true).d(true).e(true).a(b_2.a_2.small)
					.a(com.a.a.b.a.d.IN_SAMPLE_POWER_OF_2)
					.d();
		}
		return p;
	}
	
	/**
	 * The options are built on the first call only, so the radius given later is ignored and every
	 * caller gets the same rounded options.
	 */
	public static c_2 a(int radius) {
		if (q == null) {
			q = new c_2.a_2().a(Config.ARGB_8888)
					.b(true).d(true).e(true).a(b_2.a_2.small)
					.a(com.a.a.b.a.d.IN_SAMPLE_POWER_OF_2)
					.a(new com.a.a.b.c.d(radius)).d();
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
		e_2 loader = a_2.a(context);
		if(loader != null) {
			loader.g().c();
			loader.c().b();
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
