/*
 * Loads native shared libraries by name and records each success in a static map, so later calls
 * for a recorded name skip loading. Each load method uses a fixed file path only when LOAD_FLAG is
 * set and that file exists; otherwise it loads by name through SoLoader, with one reloadLibrary
 * retry on failure. Every map access goes through synchronized static methods.
 */
package com.torrorex.photo.face;

import android.content.Context;
import android.util.Log;

import com.torrorex.photo.image.BaseProcess;
import com.common.util.io.SoLoader;

import java.io.File;
import java.util.HashMap;

public class NativeLibLoader {
    /**
     * When true, loadLibraryOnce records names as loaded without calling SoLoader, and the load
     * methods prefer their fixed file paths. As false, every load goes through SoLoader.
     */
    public static final boolean LOAD_FLAG = false;


    /**
     * Keys are library names or absolute paths; values are only ever true.
     */
    private static HashMap<String, Boolean> loadedLibs = new HashMap<String, Boolean>();

    public static final String PHOTO_LIB = "libbtowsphoto_c202.so";
    public static final String AI_LIB = "libbtowsai_a71.so";
    public static final String ART_LIB = "libbtowsart_b96.so";
    public static final String FACE_ATTR_LIB = "libfaceattr_h180.so";
    public static final String QUICK_IMAGE_LIB = "libquickimage2.so";


    /**
     * get BTOWSPHOTO name
     *
     * @return name of the photo library
     */
    public static String getPhotoLibName() {
        return PHOTO_LIB;
    }

    /**
     * version code reported by the native library
     */
    public static int getVersionCode() {
        // The value comes straight from BaseProcess.querySysInfo.
        return BaseProcess.querySysInfo(new char[]{'0'}, -999);
    }

    /**
     * A name never recorded reads as false.
     */
    public synchronized static boolean isLoaded(String name) {
        Boolean loaded = loadedLibs.get(name);
        return loaded == null ? false : loaded;
    }

    private synchronized static void markLoaded(String name) {
        loadedLibs.put(name, true);
    }

    /**
     * If SoLoader.load fails, a failure is logged and reloadLibrary is tried once. The recorded
     * state is returned, so a name that fails both stays unrecorded and is retried on the next
     * call.
     */
    private synchronized static boolean loadLibraryOnce(Context context, String libName) {
        if (!isLoaded(libName)) {
            if (LOAD_FLAG || SoLoader.load(context.getApplicationContext(), libName)) {
                markLoaded(libName);
            } else {
                Log.d("toolwiz-loadso", "del retry" + libName);
                if (SoLoader.reloadLibrary(context.getApplicationContext(), libName)) {
                    markLoaded(libName);
                }
            }
        }
        return isLoaded(libName);
    }

    /**
     * load libskinimage_v138.so
     *
     * @param context
     * @return true if success
     */
    public static boolean loadSkinLib(Context context) {
        return loadLibraryOnce(context, "libskinimage_v138.so");
    }

    /**
     * System.load throws UnsatisfiedLinkError when loading fails, so the path is recorded, and
     * true returned, only after it succeeds.
     */
    public static boolean loadFromPath(String path) {
        if (!isLoaded(path)) {
            Log.d("toolwiz-loadso", "systemload" + path);
            System.load(path);
            markLoaded(path);
        }
        return true;
    }

    public static boolean loadQuickImage(Context context) {
        File file = new File("/data/toolwiz/libbtowsphoto.so");
        if (LOAD_FLAG && file.exists()) {
            return loadFromPath(file.getAbsolutePath());
        } else {
            return loadLibraryOnce(context, QUICK_IMAGE_LIB);
        }
    }


    /**
     * load libbtowsai_a71.so
     *
     * @param context
     * @return true if success
     */
    public static boolean loadAi(Context context) {
        File file = new File("/data/toolwiz/libbtowsai_v1.so");
        if (LOAD_FLAG && file.exists()) {
            return loadFromPath(file.getAbsolutePath());
        } else {
            return loadLibraryOnce(context, AI_LIB);
        }
    }

    /**
     * Failure to load "cutils" is ignored. An UnsatisfiedLinkError is an Error, not an Exception,
     * so it is caught explicitly here.
     */
    public static boolean loadArt(Context context) {
        try {
            System.loadLibrary("cutils");
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        // As with the other libraries, the fixed file is used only under LOAD_FLAG; otherwise the
        // art library is loaded by name.
        File file = new File("/data/toolwiz/libmxnet_predict.so");
        if (LOAD_FLAG && file.exists()) {
            return loadFromPath(file.getAbsolutePath());
        } else {
            return loadLibraryOnce(context, ART_LIB);
        }
    }

    public static boolean loadPhoto(Context context) {
        File file = new File("/data/toolwiz/libbtowsphoto.so");
        if (LOAD_FLAG && file.exists()) {
            return loadFromPath(file.getAbsolutePath());
        } else {
            return loadLibraryOnce(context, PHOTO_LIB);
        }
    }


    public static boolean loadFaceAttr(Context context) {
        Log.d("toolwiz-loadattr", "gogogo");
        File file = new File("/data/toolwiz/libfaceattr.so");
        if (LOAD_FLAG && file.exists()) {
            return loadFromPath(file.getAbsolutePath());
        } else {
            return loadLibraryOnce(context, FACE_ATTR_LIB);
        }
    }

    /**
     * Has no fixed-path alternative and always goes through loadLibraryOnce.
     */
    public static boolean loadBlur(Context context) {
        return loadLibraryOnce(context, "libblur_v111.so");
    }

}
