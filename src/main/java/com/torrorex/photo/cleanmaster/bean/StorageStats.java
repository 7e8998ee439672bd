/*
 * Wraps StatFs for a filesystem path so callers can read the block size, the free block count and
 * the total block count. If the path does not exist, the data directory is measured instead. If
 * StatFs rejects the path, every getter returns 0.
 */
package com.torrorex.photo.cleanmaster.bean;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageStats {
    private StatFs stat;
    private String path;

    public StorageStats(String path) {
        if (!new File(path).exists()) {
            path = Environment.getDataDirectory().getAbsolutePath();
        }
        try {
            stat = new StatFs(path);
        } catch (IllegalArgumentException ex) {
            stat = null;
        }
    }

    public long getBlockSize() {
        return stat == null ? 0 : stat.getBlockSize();
    }

    public long getAvailableBlocks() {
        return stat == null ? 0 : stat.getAvailableBlocks();
    }

    public long getBlockCount() {
        return stat == null ? 0 : stat.getBlockCount();
    }
}
