/*
 * Groups stateless static helpers: recursive removal of the cache directory's contents, a
 * transparent dialog window background, a fixed fallback size, a language check and a foreground
 * test based on running processes.
 */
package com.torrorex.photo.cleaner.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.torrorex.utils.LocaleUtils;

import java.io.File;
import java.util.List;

/**
 * App-wide helpers of the cleaner screens: the cache that they leave behind, the dialog window
 * style, the UI language and whether the app is in front.
 */
public class CacheCleaner {
    /**
     * Size in bytes that stands in for a slimmed photo whose length cannot be read.
     */
    private static final long DEFAULT_SIZE = 300 * 1024;

    /**
     * Deletes what the app keeps in its cache directory (previews, temporary images).
     */
    public static void clearCache(Context context) {
        // The cache directory itself is kept; only what is inside it is removed.
        deleteChildren(context.getCacheDir());
    }

    /**
     * Depth-first: a folder's children go before the folder, since File.delete fails on a
     * non-empty folder. listFiles returns null for a non-folder or unreadable one, which ends the
     * recursion, and failed deletes are ignored.
     */
    private static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            file.delete();
        }
    }

    /**
     * Dialog windows: no frame of their own, so the layout's background shows.
     */
    public static void applyWindowStyle(Window window) {
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 300 × 1024 = 307,200 bytes.
     */
    public static long getDefaultSize() {
        return DEFAULT_SIZE;
    }

    public static boolean isChinese() {
        return LocaleUtils.isSimplifiedChinese();
    }

    /**
     * True while one of this app's activities is in front.
     */
    public static boolean isForeground(Context context) {
        // Only the process named exactly like the package is checked, and a null process list
        // counts as not in front.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    // Only IMPORTANCE_FOREGROUND counts, so a visible but unfocused app returns
                    // false.
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
