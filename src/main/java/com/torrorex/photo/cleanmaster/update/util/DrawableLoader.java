/*
 * Turns text keys of the form "protocol:argument" into Drawables and caches each result behind a
 * SoftReference, keyed by the whole string. Callers use loadDrawable to resolve on the calling
 * thread, or loadDrawableAsync to resolve on a two-thread pool and get the result through
 * DrawableCallback on the handler's thread. Both paths check the cache first and then go through
 * resolveDrawable, which sends the argument to one loader per protocol. The cache map is shared by
 * the caller and the pool threads.
 */
package com.torrorex.photo.cleanmaster.update.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.provider.MediaStore;

import com.torrorex.photo.cleanmaster.AppContext;

import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DrawableLoader {
    private static DrawableLoader instance = null;
    /**
     * Values are soft references, so the garbage collector may clear them under memory pressure; a
     * cleared entry stays in the map until a later load overwrites it.
     */
    private Map<String, SoftReference<Drawable>> drawableCache;
    /**
     * At most two background loads run at once; further submissions wait in the pool's queue.
     */
    private ExecutorService executor;
    private Handler handler;

    private DrawableLoader() {
        drawableCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
        executor = Executors.newFixedThreadPool(2);
        // A Handler built without a Looper binds to the thread that runs this constructor, so
        // async callbacks are delivered on whichever thread first called getInstance.
        handler = new Handler();
    }

    public static DrawableLoader getInstance() {
        if (instance == null) {
            instance = new DrawableLoader();
        }
        return instance;
    }

    /**
     * Only reads the cache and never triggers a load; returns null on a miss or a cleared
     * reference.
     */
    public Drawable getCachedDrawable(String path) {
        SoftReference<Drawable> softRef = drawableCache.get(path);
        if (softRef != null && softRef.get() != null) {
            return softRef.get();
        }
        return null;
    }

    public Drawable loadDrawable(String path) {
        if (drawableCache.containsKey(path)) {
            SoftReference<Drawable> softRef = drawableCache.get(path);
            if (softRef.get() != null) {
                return softRef.get();
            }
        }

        // Failed loads are not cached, so each later call with the same path retries the loader.
        Drawable drawable = resolveDrawable(path);
        if (drawable != null) {
            drawableCache.put(path, new SoftReference<Drawable>(drawable));
        }else {
            // getEmptyDrawable returns null, so callers must handle a null result.
            drawable = getEmptyDrawable();
        }
        return drawable;
    }

    /**
     * On a cache hit the drawable comes back at once and the callback is not called; otherwise
     * this returns null now and the callback fires later.
     */
    public Drawable loadDrawableAsync(final String path, final DrawableCallback callback) {
        if (drawableCache.containsKey(path)) {
            SoftReference<Drawable> softRef = drawableCache.get(path);
            if (softRef.get() != null) {
                return softRef.get();
            }
        }

        executor.submit(new Runnable() {
            public void run() {
                try {
                    final Drawable drawable = resolveDrawable(path);
                    // A null result or an exception means the callback is never invoked for this
                    // path.
                    if (drawable != null) {
                        drawableCache.put(path, new SoftReference<Drawable>(drawable));
                        handler.post(new Runnable() {
                            public void run() {
                                callback.onDrawableLoaded(drawable, path);
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        });
        return getEmptyDrawable();
    }

    private Drawable resolveDrawable(String path) {
        String[] spec = path.split(":", 2);
        Drawable drawable = null;
        if (spec.length != 2) {
            return getEmptyDrawable();
        }

        String protocol = spec[0];
        String arg = spec[1];
        // The apk, pkg, res and url protocols match case-insensitively, while file, image and
        // video must be lowercase; video and unknown protocols resolve to null.
        if (protocol.equalsIgnoreCase("apk")) {
            drawable = loadApkIcon(arg);
        } else if (protocol.equalsIgnoreCase("pkg")) {
            drawable = loadPackageIcon(arg);
        } else if (protocol.equalsIgnoreCase("res")) {
            drawable = loadResourceDrawable(arg);
        } else if (protocol.equalsIgnoreCase("url")) {
            drawable = loadUrlDrawable(arg);
        } else if (protocol.equals("file")) {
            // 文件图标
            drawable = loadFileThumbnail(arg);
        } else if (protocol.equals("image")) {
            // 图片缩略图
            drawable = loadImageFile(arg);
        } else if (protocol.equals("video")) {
            // 视频
        }
        if (drawable == null) {
            drawable = getEmptyDrawable();
        }
        return drawable;
    }

    /******** 加载文件图标
     * @param arg 文件id
     */
    private Drawable loadFileThumbnail(String arg) {
        // The argument must be a numeric media-store image id; Integer.valueOf throws
        // NumberFormatException otherwise, which propagates out of loadDrawable.
        Bitmap imgThumb = MediaStore.Images.Thumbnails.getThumbnail(AppContext.getContext().getContentResolver(), Integer.valueOf(arg), MediaStore.Images.Thumbnails.MICRO_KIND, null);
        return new BitmapDrawable(imgThumb);
    }

    /******** 加载图片
     * @param pArg 图片路径
     * */
    private Drawable loadImageFile(String pArg) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, this call fills only outWidth and outHeight without
        // allocating pixels.
        BitmapFactory.decodeFile(pArg, options);

        // Sampled toward the 96 px of a media-store micro thumbnail, as the "file" icons are.
        options.inSampleSize = calculateInSampleSize(options, 96, 96);
        options.inJustDecodeBounds = false;

        Bitmap imgThumb = BitmapFactory.decodeFile(pArg, options);
        return new BitmapDrawable(imgThumb);
    }

    /**
     * Returns a whole-number scale factor, or 1 when the image already fits. The ratio is taken
     * from the shorter side: a 400x300 image against 96x96 gives round(300 / 96) = round(3.125) =
     * 3.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

    /**
     * Every fallback path in this class returns whatever this method returns.
     */
    public Drawable getEmptyDrawable() {
        return null;
    }

    /**
     * 加载资源文件中的图片
     * @param path 资源id
     */
    protected Drawable loadResourceDrawable(String path) {
        try {
            // Integer.decode accepts decimal or "0x"-prefixed hexadecimal resource ids.
            int resId = Integer.decode(path);
            return AppContext.getContext().getResources().getDrawable(resId);
        } catch (Exception e) {
        }
        return getEmptyDrawable();
    }

    /**
     * 加载apk文件中的图标
     * @param path apk文件路径
     */
    protected Drawable loadApkIcon(String path) {
        PackageManager pm = AppContext.getContext().getPackageManager();
        if (pm != null) {
            PackageInfo info = pm.getPackageArchiveInfo(path, 1);
            if (info != null) {
                ApplicationInfo app = info.applicationInfo;
                if (app != null) {
                    // Points the archive's ApplicationInfo at the APK file so that loadIcon reads
                    // the icon from that file.
                    app.sourceDir = path;
                    app.publicSourceDir = path;
                    try {
                        Drawable drawable = app.loadIcon(pm);
                        return drawable;
                    } catch (Exception e) {
                    }
                }
            }
        }
        return getEmptyDrawable();
    }

    /**
     * 加载已安装应用图标
     * @param packageName ApplicationInfo的packageName属性的值
     */
    protected Drawable loadPackageIcon(String packageName) {
        PackageManager pm = AppContext.getContext().getPackageManager();
        try {
            // Only installed packages resolve; an unknown package name yields the empty drawable.
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return getEmptyDrawable();
    }

    /**
     * 从网络加载图片
     * @param imagePath 网络地址
     */
    protected Drawable loadUrlDrawable(String imagePath) {
        try {
            String url = imagePath;
            // Opens a blocking network stream, so this belongs on the async path; the stream is
            // not closed here.
            return Drawable.createFromStream(new URL(url).openStream(), "image.jpg");
        } catch (Exception e) {
        }
        return getEmptyDrawable();
    }

    public interface DrawableCallback {
        void onDrawableLoaded(Drawable drawable, String path);
    }
}
