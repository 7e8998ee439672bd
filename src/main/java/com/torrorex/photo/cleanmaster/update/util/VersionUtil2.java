/*
 * Reads the installed version name through DeviceInfo and cuts off any trailing text, leaving the
 * leading digits and dots for numeric comparison.
 */
package com.torrorex.photo.cleanmaster.update.util;

import android.content.Context;

import com.torrorex.photo.httplibrary.deviceinfo.DeviceInfo;

public class VersionUtil2 {

    /**
     * The installed version name as the package declares it, e.g. "1.10" or "1.10test".
     */
    public static String getFullVersionName(Context context) {
        return DeviceInfo.getAppVersionName(context);
    }

    /**
     * The numeric part that leads the full version name ("1.10" of "1.10test").
     */
    public static String getVersionName(Context context) {
        String full = getFullVersionName(context);
        int end = 0;
        // Stops at the first character that is neither a digit nor a dot, so "2.1-beta.3" gives
        // "2.1"; a name that starts with a letter gives an empty string.
        while (end < full.length() && (Character.isDigit(full.charAt(end)) || full.charAt(end) == '.')) {
            end++;
        }
        return full.substring(0, end);
    }
}
