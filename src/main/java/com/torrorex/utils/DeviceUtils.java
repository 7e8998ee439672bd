/*
 * Reads device facts (memory totals and usage, CPU core count) and flips the auto-rotate system
 * setting. getMemoryStats builds a MemoryStats from ActivityManager's available memory and the
 * first line of /proc/meminfo. Further samples can then be folded in through addSample.
 * toggleAutoRotate is the only instance method and uses the Context given to the constructor.
 */
package com.torrorex.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

public class DeviceUtils {

    public static final int INTERVAL_MS = 250;
    private static final String TAG = "deviceutils";
    private ConnectivityManager connectivityManager;
    private WifiManager wifiManager;
    private Context context;

    public DeviceUtils(Context context) {
        this.context = context;
    }

    public static class MemoryStats {
        public static long MEGABYTE = 1024 * 1024;
        private long availBytes = 0;
        private long totalBytes = 0;
        private int usagePercent = 0;

        /**
         * Does nothing until a positive total is set. Adds the sample to the running available
         * count, capped at 400 MB when the total is at most 513 MB. Usage is the whole percent
         * used, floored at 10. Example: 1900 MB available of 2048 MB gives 100 - 92 = 8, raised to
         * 10.
         */
        public void accumulate(long availBytesFromSystem) {
            if (totalBytes <= 0) {
                return;
            }
            availBytes += availBytesFromSystem;
            if (totalBytes <= 513 * MEGABYTE) {
                if (availBytes > 400 * MEGABYTE)
                    availBytes = 400 * MEGABYTE;
            }
            usagePercent = 100 - (int) ((availBytes * 100) / totalBytes);

            if (usagePercent < 10) {
                usagePercent = 10;
            }
        }

        public void onSample(long availBytes) {
        }

        public int getUsagePercent() {
            return usagePercent;
        }

        public void setUsagePercent(int usagePercent) {
            this.usagePercent = usagePercent;
        }

        public long getTotalBytes() {
            return totalBytes;
        }

        public void setTotalBytes(long totalBytes) {
            this.totalBytes = totalBytes;
        }

        public long getAvailBytes() {
            return availBytes;
        }

        public long getUsedBytes() {
            return totalBytes - availBytes;
        }

        public void setAvailBytes(long availBytes) {
            this.availBytes = availBytes;
        }

        public void addSample(long availBytes) {
            accumulate(availBytes);
        }

    }

    public static MemoryStats getMemoryStats(Context context) {

        MemoryStats stats = new MemoryStats();

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);

        long totalBytes = 0;

        // availMem is in bytes, the same unit as the total computed below.
        stats.setAvailBytes(mi.availMem);

        try {
            String firstLine;
            BufferedReader tBufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            // The second whitespace-separated field of the first line is taken as kilobytes and
            // multiplied by 1024. If the file can't be read, the total stays 0.
            firstLine = tBufferedReader.readLine();
            String[] tabs = firstLine.split("\\s+");
            totalBytes = 1024 * Long.valueOf(tabs[1]);
            tBufferedReader.close();
        } catch (IOException e) {
        }
        stats.setTotalBytes(totalBytes);

        // This first usage value has no 10 percent floor and no small-device cap, unlike
        // accumulate. A zero total gives 0.
        stats.setUsagePercent(totalBytes > 0 ? 100 - (int) ((stats.getAvailBytes() * 100) / totalBytes) : 0);

        return stats;
    }



    /**
     * Writes the opposite of the current ACCELEROMETER_ROTATION value, and a missing setting
     * counts as off.
     */
    public void toggleAutoRotate() {
        boolean autoRotateStatus = Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;

        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, autoRotateStatus ? 0 : 1);
    }

    public static int getCpuCoreCount() {
        int cores;
        try {
            // Pattern.matches needs the whole name to match, so only cpu0 to cpu9 are counted. Any
            // exception, including a null listing, gives 1.
            cores = new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {
                public boolean accept(File pathname) {
                    if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }).length;
        } catch (Exception e) {
            cores = 1;
        }
        return cores;
    }
}
