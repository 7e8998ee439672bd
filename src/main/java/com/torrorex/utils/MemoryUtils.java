/*
 * Reports device memory in kilobytes. The total comes from the kernel's /proc/meminfo text and the
 * free amount from the Android ActivityManager, so both values share one unit and can be compared
 * directly.
 */
package com.torrorex.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemoryUtils
{
    /**
     * Returns 0 when the file cannot be read or its first number fails to parse.
     */
    public static float readTotalMemory()
    {
        BufferedReader reader = null;
        String firstLine = null;
        long totalSize = 0;
        try
        {
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            String line = reader.readLine();
            if (line != null)
            {
                firstLine = line;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        if (!TextUtils.isEmpty(firstLine))
        {
            // The first line looks like "MemTotal:   3947700 kB"; splitting on runs of whitespace
            // gives parts[1] = "3947700", which is returned as 3947700.0.
            String[] parts = firstLine.split("\\s+");
            try
            {
                totalSize = Long.valueOf(parts[1]);
            } catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
        }
        return totalSize;
    }

    public static float getAvailableMemory(Context context)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is in bytes, so 2097152 bytes becomes 2048.0 KB.
        return mi.availMem / 1024f;
    }
}
