/*
 * Starts the three cleaner activities by class name, built from a fixed package prefix and a
 * simple name, and writes the two scope flags that MediaImages.queryImageItems reads to choose
 * between all folders and DCIM only.
 */
package com.torrorex.photo.cleaner.image;

import android.content.Context;
import android.content.Intent;

/**
 * Entry to the three cleaners, and the scope flags that they read: prefs "cleaner", keys
 * "flagBig" (big photos in all folders) and "flagSimilar" (duplicates in all folders).
 */
public class CleanerLauncher {
    public static final String PREFS_NAME = "cleaner";
    public static final String FLAG_BIG = "flagBig";
    public static final String FLAG_SIMILAR = "flagSimilar";

    private static final String ACTIVITY_PACKAGE = "com.torrorex.photo.cleaner.activity.";

    public static void launchCompressor(Context context) {
        launch(context, "CleanerBigPhotoActivity");
    }

    public static void launchDuplicates(Context context) {
        launch(context, "CleanerSimilarPhotoActivity");
    }

    public static void launchJunk(Context context) {
        launch(context, "CleanerUselessPhotoActivity");
    }

    private static void launch(Context context, String activityName) {
        Intent intent = new Intent();
        // The class is resolved in the context's own package; a class that is not declared as an
        // activity makes startActivity throw.
        intent.setClassName(context, ACTIVITY_PACKAGE + activityName);
        context.startActivity(intent);
    }

    /**
     * true widens the big-photo scan from DCIM folders to every folder.
     */
    public static void setBigPhotoFlag(Context context, boolean allPhotos) {
        PreferenceStore.putValue(context, PREFS_NAME, FLAG_BIG, allPhotos);
    }

    public static void setSimilarPhotoFlag(Context context, boolean allPhotos) {
        PreferenceStore.putValue(context, PREFS_NAME, FLAG_SIMILAR, allPhotos);
    }
}
