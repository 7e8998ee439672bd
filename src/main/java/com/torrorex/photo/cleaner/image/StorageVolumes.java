/*
 * Lists storage volume paths and picks the one with the most total or free space. The list comes
 * from StorageManager's getVolumePaths, looked up by reflection once in the constructor and called
 * each time, with a fallback to the primary external storage directory before API 14.
 */
package com.torrorex.photo.cleaner.image;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StorageVolumes {
    private StorageManager storageManager;
    private Method volumePathsMethod;

    public StorageVolumes(Context context) {
        storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // noinspection JavaReflectionMemberAccess
            volumePathsMethod = storageManager.getClass().getMethod("getVolumePaths");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

    }

    public String[] getVolumePaths() {
        String[] paths = null;
        try {
            // A null method makes invoke throw a NullPointerException, which the general catch
            // turns into a null result.
            paths = (String[]) volumePathsMethod.invoke(storageManager);
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            // reflection failed, no paths available
        } catch (Exception e) {
            // method missing or call failed, no paths available
        }
        return paths;
    }

    public String[] getStoragePaths() {
        // From API 14 the reflective list is used; below that the primary external storage is the
        // only candidate, and only while it is mounted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return getVolumePaths();
        }
        return ("mounted").equals(Environment.getExternalStorageState()) ? new String[]{Environment.getExternalStorageDirectory()
                .getAbsolutePath()} : null;
    }

    /**
     * Selectors for getLargestVolumePath: compare by total capacity or by free space.
     */
    public final static int SPACE_TOTAL = 0;
    public final static int SPACE_FREE = 1;

    public String getLargestVolumePath(int type) {
        String volumePath = null;
        String[] volumePaths = getStoragePaths();
        // Null when no paths are available; a single path is returned without checking its space.
        if (volumePaths == null) {
            volumePath = null;
        } else if (volumePaths.length == 1) {
            volumePath = volumePaths[0];
        } else {
            // The first path wins ties, since only a strictly larger volume replaces it, and an
            // unknown type returns the first path unchanged.
            File large = new File(volumePaths[0]);
            if (type == SPACE_TOTAL) {
                for (int i = 1; i < volumePaths.length; i++) {
                    File path = new File(volumePaths[i]);
                    if (path.getTotalSpace() > large.getTotalSpace()) {
                        large = path;
                    }
                }
            } else if (type == SPACE_FREE) {
                for (int i = 1; i < volumePaths.length; i++) {
                    File path = new File(volumePaths[i]);
                    if (path.getFreeSpace() > large.getFreeSpace()) {
                        large = path;
                    }
                }
            }
            volumePath = large.getAbsolutePath();
        }
        return volumePath;
    }
}
