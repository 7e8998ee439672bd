/*
 * Loads a named native library from per-ABI copies under the app's files directory, extracting
 * them from assets through SoExtractor when they are missing or under 10 KiB. is64Bit picks
 * whether the v8a or v7a folder is tried first; if System.load fails, the other folder is
 * extracted and tried. load and loadAndClean both end in loadSo, and the synchronized static
 * methods share the class lock, so two calls into them do not run at once.
 */
package com.torrorex.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public final class NativeLoader
{
    public static boolean load(Context context, String name)
    {
        return loadSo(context, name);
    }

    public synchronized static boolean loadAndClean(Context context, String name)
    {
        boolean is64 = is64Bit();
        Log.e("photokit-soload", "is64:" + is64);
        File file = new File(context.getFilesDir(), (is64 ? "v8a" : "v7a") + "/" + name);
        // The test holds whether or not the file exists, so both ABI copies are removed and loadSo
        // re-extracts them from assets.
        if (file.exists() || file.length() < 10 * 1024)
        {
            file.delete();
        }
        File file2 = new File(context.getFilesDir(), (!is64 ? "v8a" : "v7a") + "/" + name);
        if (file2.exists() || file2.length() < 10 * 1024)
        {
            file2.delete();
        }
        return loadSo(context, name);
    }

    public synchronized static boolean loadSo(Context context, String name)
    {

        boolean is64 = is64Bit();
        Log.e("photokit-soload", "is64:" + is64);
        File file = new File(context.getFilesDir(), (is64 ? "v8a" : "v7a") + "/" + name);
        // A file under 10 KiB, including an empty one left by a failed asset copy, is treated as
        // incomplete and re-extracted.
        if (!file.exists() || file.length() < 10 * 1024)
        {
            SoExtractor.extractFor(context, name, is64);
        }
        boolean so = true;
        try
        {
            // Catching Error as well as Exception covers UnsatisfiedLinkError, which System.load
            // throws for a missing or wrong-ABI library.
            System.load(file.getAbsolutePath());
            Log.d("photokit loadso", "sucess:" + file.getAbsolutePath());
        } catch (Exception | Error e)
        {
            Log.d("photokit loadso ", "try fail:" + file.getAbsolutePath());

            // Fall back to the library built for the other ABI
            File file2 = new File(context.getFilesDir(), (!is64 ? "v8a" : "v7a") + "/" + name);
            if (!file2.exists() || file2.length() < 10 * 1024)
            {
                SoExtractor.extractFor(context, name, !is64);
            }
            try
            {
                System.load(file2.getAbsolutePath());
                Log.d("photokit loadso", "sucess:" + file2.getAbsolutePath());
            } catch (Exception | Error e2)
            {
                // The result is false only when both the preferred and the fallback ABI copies
                // fail to load.
                so = false;
                e2.printStackTrace();
                Log.d("photokit loadso ", "try fail:" + file2.getAbsolutePath());
            }
        }

        return so;

    }

    public static boolean is64Bit()
    {
        if (Build.VERSION.SDK_INT >= 21)
        {
            final String[] abis = Build.SUPPORTED_64_BIT_ABIS;
            if (abis != null)
            {
                for (int i = 0; i < abis.length; i++)
                {
                    // indexOf must be above 0, so "arm64-v8a" matches.
                    if (abis[i].indexOf("v8a") > 0)
                    {
                        return true;
                    }
                }

            }
        }
        // Below API 21, or when no 64-bit ABI contains v8a, the legacy CPU_ABI string decides, so
        // an x86_64 device reports false.
        final String cpuAbi = Build.CPU_ABI;
        return !TextUtils.isEmpty(cpuAbi) && cpuAbi.indexOf("v8a") > 0;
    }

    public static boolean isX86()
    {
        final String cpuAbi = Build.CPU_ABI;
        // Matches "x86" at any position, so both "x86" and "x86_64" return true.
        return !TextUtils.isEmpty(cpuAbi) && cpuAbi.indexOf("x86") >= 0;
    }
}
