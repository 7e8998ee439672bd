/*
 * Copies bundled native library files out of the app's assets into its files directory, so they
 * can be loaded by absolute path. extractNativeLibs copies every file under an ABI-named asset
 * folder directly into the files directory. extractLibs copies a single library into a v8a or v7a
 * subfolder, where SoLoader.loadLibrary looks for it. Both paths end in copyAsset, which is
 * synchronized on the class so concurrent copies do not interleave.
 */
package com.common.util.io;

import android.content.Context;

import java.io.File;
import java.io.InputStream;

public class AssetExtractor {
    private static final String TAG = AssetExtractor.class.getSimpleName();

    public static void extractNativeLibs(Context context) {
        File dataDir = context.getFilesDir();
        if (dataDir != null) {
            if (!dataDir.exists()) {
                dataDir.mkdirs();
            }
            // Uses the arm64-v8a asset folder when SoLoader.is64Bit is true, otherwise armeabi.
            // Files land in getFilesDir itself, not in a subfolder.
            if (SoLoader.is64Bit()) {
                extractDirectory(context, "arm64-v8a", dataDir);
            } else {
                extractDirectory(context, "armeabi", dataDir);
            }
        }
    }

    public static void extractLibs(Context context, String libraryName, boolean needSdk) {
        // needSdk picks both the destination subfolder (v8a or v7a) and the matching asset folder
        // (arm64-v8a or armeabi).
        File dataDir = new File(context.getFilesDir(), needSdk ? "v8a" : "v7a");
        if (dataDir != null) {
            if (!dataDir.exists()) {
                dataDir.mkdirs();
            }
            if (needSdk) {
                copyAsset(context, "arm64-v8a", libraryName, dataDir);
            } else {
                copyAsset(context, "armeabi", libraryName, dataDir);
            }
        }
    }

    private static void extractDirectory(Context context, String path, File destDirectory) {
        String[] files = null;
        try {
            files = context.getAssets().list(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If listing the asset folder fails, files stays null and nothing is copied.
        if (files != null) {
            for (String file : files)
                copyAsset(context, path, file, destDirectory);
        }
    }

    /**
     * An existing destination is overwritten, because copyStream opens it with a truncating
     * FileOutputStream. The method returns silently if the file cannot be created or the asset
     * cannot be opened.
     */
    private synchronized static void copyAsset(Context context, String rootPath, String file,
            File desFolderRoot) {
        File dstFile = new File(desFolderRoot, file);
        if (!dstFile.exists()) {
            try {
                dstFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!dstFile.exists())
            return;
        InputStream is = null;
        try {
            is = context.getAssets().open(rootPath + "/" + file);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (is != null) {
            FileCopier.copyStream(is, dstFile);

            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
