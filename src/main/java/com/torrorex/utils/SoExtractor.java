/*
 * Copies native libraries packaged in the APK assets, from an arm64-v8a or armeabi asset folder
 * chosen by ABI, into files on internal storage. extractFor writes one named library into the v8a
 * or v7a subfolder that NativeLoader loads from. extractAll copies every library of the device's
 * ABI folder straight into the files directory. Both end in copyAsset, which holds the class lock
 * so copies run one at a time.
 */
package com.torrorex.utils;

import android.content.Context;

import java.io.File;
import java.io.InputStream;

public class SoExtractor {
    private static final String TAG = SoExtractor.class.getSimpleName();

    public static void extractAll(Context context) {
        File dataDir = context.getFilesDir();
        if (dataDir != null) {
            if (!dataDir.exists()) {
                dataDir.mkdirs();
            }
            if (NativeLoader.is64Bit()) {
                extractDir(context, "arm64-v8a", dataDir);
            } else {
                extractDir(context, "armeabi", dataDir);
            }
        }
    }

    public static void extractFor(Context context, String name, boolean bit64) {
        File dataDir = new File(context.getFilesDir(), bit64 ? "v8a" : "v7a");
        if (dataDir != null) {
            if (!dataDir.exists()) {
                dataDir.mkdirs();
            }
            if (bit64) {
                copyAsset(context, "arm64-v8a", name, dataDir);
            } else {
                copyAsset(context, "armeabi", name, dataDir);
            }
        }
    }

    private static void extractDir(Context context, String dirPath, File targetDir) {
        String[] fileNameArray = null;
        try {
            // If listing fails, the array stays null and nothing is copied.
            fileNameArray = context.getAssets().list(dirPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fileNameArray != null) {
            int max = fileNameArray.length;
            for (int i = 0; i < max; ++i) {
                copyAsset(context, dirPath, fileNameArray[i], targetDir);
            }
        }
    }

    private static synchronized void copyAsset(Context context, String dirPath, String name, File targetDir) {
        // The target file is created first, so a failed asset open leaves an empty file behind,
        // which NativeLoader's 10 KiB check later re-extracts.
        File file = new File(targetDir, name);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (file.exists()) {
            InputStream inputStream = null;
            try {
                // Asset paths join folder and name, for example arm64-v8a/libfoo.so.
                inputStream = context.getAssets().open(dirPath + "/" +name);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (inputStream != null) {
                FileUtils.writeStreamToFile(inputStream, file);
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
