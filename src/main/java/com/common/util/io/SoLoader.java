/*
 * Loads a native library by absolute path from the app's files directory. It first extracts the
 * library from assets when the copy is missing or smaller than 10 KiB. loadLibrary tries the copy
 * for the detected architecture (v8a when is64Bit, v7a otherwise). If System.load fails, it
 * extracts and tries the other architecture's copy. reloadLibrary removes both copies and then
 * calls loadLibrary. Both methods are synchronized on the class, so extraction and loading from
 * different threads do not overlap.
 */
package com.common.util.io;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * 类描述： 从应用files目录通过System加载so库
 *
 */
public final class SoLoader {

    public static boolean load(Context context, String libraryName) {
        return loadLibrary(context, libraryName);
    }

    public static synchronized boolean reloadLibrary(Context context, String libraryName) {
        boolean need = is64Bit();

        Log.e("acmeapps-soload", "is64:" + need);

        // delete both extracted copies so that loadLibrary extracts them again
        File so = new File(context.getFilesDir(), need ? "v8a" + "/" + libraryName : "v7a" + "/"
                + libraryName);
        // The condition is true for an absent file as well, since its length is 0, so delete is
        // always attempted.
        if (so.exists() || so.length() < 10 * 1024) {
            so.delete();
        }

        so = new File(context.getFilesDir(), !need ? "v8a" + "/" + libraryName
                : "v7a" + "/" + libraryName);
        if (so.exists() || so.length() < 10 * 1024) {
            so.delete();
        }
        return loadLibrary(context, libraryName);
    }

    public static synchronized boolean loadLibrary(Context context, String libraryName) {
        boolean need = is64Bit();

        Log.e("acmeapps-soload", "is64:" + need);

        File so = new File(context.getFilesDir(), need ? "v8a" + "/" + libraryName : "v7a" + "/"
                + libraryName);
        // The 10 KiB floor treats an empty or truncated earlier extraction as missing and extracts
        // it again.
        if (!so.exists() || so.length() < 10 * 1024) {
            AssetExtractor.extractLibs(context, libraryName, need);
        }
        boolean hasLoad = true;
        try {
            System.load(so.getAbsolutePath());
            Log.d("acmeapps loadso", "sucess:" + so.getAbsolutePath());
            hasLoad = true;
        } catch (Exception | Error e) {

            Log.d("acmeapps loadso ", "try fail:" + so.getAbsolutePath());

            // fall back to the other architecture
            so = new File(context.getFilesDir(), !need ? "v8a" + "/" + libraryName : "v7a" + "/"
                    + libraryName);
            // The fallback copy gets the same missing-or-too-small check before loading.
            if (!so.exists() || so.length() < 10 * 1024) {
                AssetExtractor.extractLibs(context, libraryName, !need);
            }
            try {
                System.load(so.getAbsolutePath());
                Log.d("acmeapps loadso", "sucess:" + so.getAbsolutePath());
                hasLoad = true;
            } catch (Exception | Error e1) {
                e1.printStackTrace();
                Log.d("acmeapps loadso ", "try fail:" + so.getAbsolutePath());
                // false is returned only when both architecture copies fail to load.
                hasLoad = false;
            }
        }

        return hasLoad;
    }

    /**
     * On API 21 and above, checks the first entry of SUPPORTED_64_BIT_ABIS for "v8a" at an index
     * above 0; "arm64-v8a" matches at 6. If that finds nothing, it applies the same test to
     * Build.CPU_ABI.
     */
    public static boolean is64Bit() {
        boolean hasV8 = false;
        if (Build.VERSION.SDK_INT >= 21) {
            String[] abis = Build.SUPPORTED_64_BIT_ABIS;
            if (abis != null) {
                for (int i = 0; i < abis.length; i++) {
                    String lib = abis[0];
                    int index = lib.indexOf("v8a");
                    if (index > 0) {
                        return true;
                    }
                }
            }
        }

        String lib = Build.CPU_ABI;
        if (!TextUtils.isEmpty(lib)) {
            hasV8 = lib.indexOf("v8a") > 0;
        }
        return hasV8;

    }

    /**
     * Matches "x86" anywhere in CPU_ABI, so both "x86" and "x86_64" return true.
     */
    public static boolean isX86() {
        String lib = Build.CPU_ABI;
        if (!TextUtils.isEmpty(lib)) {
            return lib.indexOf("x86") >= 0;
        }

        return false;
    }
}
