/*
 * Starts one ThumbnailDatabase task the first time init is called and keeps it in a static field,
 * so later calls do nothing.
 */
package com.torrorex.photo.cleaner.image;

import android.content.Context;

import com.torrorex.photo.cleaner.state.manager.PoolTask;
import com.torrorex.photo.cleaner.task.ThumbnailDatabase;

public class DatabaseHolder {
    private static PoolTask instance;

    public static void init(Context context) {
        if (instance == null) {
            instance = new ThumbnailDatabase(context);
            instance.execute();
        }
    }
}
