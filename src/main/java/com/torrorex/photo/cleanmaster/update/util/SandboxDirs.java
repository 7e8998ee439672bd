/*
 * Resolves app folders on external storage and creates them when missing, falling back to the
 * app's internal files folder when external storage isn't mounted. createSandboxApk also makes an
 * empty .apk file under a "sandBox" folder and records both paths in static fields for other code
 * to read.
 */
package com.torrorex.photo.cleanmaster.update.util;

import android.os.Environment;

import com.torrorex.photo.cleanmaster.AppContext;

import java.io.File;
import java.io.IOException;

/**
 * 提供SandboxDirs 路径
 * 
 * 
 */
public class SandboxDirs {
    /**
     * Stay null until createSandboxApk runs while storage is mounted.
     */
    public static File sandboxDir = null;
    public static File sandboxApkFile = null;

    /**
     * Example: name "demo" gives <external root>/sandBox/demo.apk. When storage isn't mounted the
     * fields stay unchanged, and an existing file is kept as it is.
     */
    public static void createSandboxApk(String name) {
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // create folder of the sandbox
            sandboxDir = new File(Environment.getExternalStorageDirectory() + "/" + "sandBox");
            sandboxApkFile = new File(sandboxDir + "/" + name + ".apk");
            if (sandboxDir.exists() == false) {
                sandboxDir.mkdirs();
            }
            if (sandboxApkFile.exists() == false) {
                // create empty apk file
                try {
                    sandboxApkFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Appends subDir, which may contain separators, to the storage root and creates every missing
     * level. The mkdirs result is ignored, so the returned File may not exist.
     */
    public static File getSubDir(String subDir) {
        String rootPath = getStorageRoot();
        if (rootPath == null) {
            rootPath = AppContext.getContext().getFilesDir().getPath();
        }

        rootPath += File.separator + subDir;
        File dir = new File(rootPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getCacheDirectory() {
        return getSubDir(".photocat/cache");
    }

    /**
     * Returns null unless the state is exactly MEDIA_MOUNTED, and getSubDir relies on that null to
     * switch to internal storage.
     */
    public static String getStorageRoot() {
        String state = Environment.getExternalStorageState();

        String path = null;
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().toString();
        }

        return path;
    }
}
