/*
 * Builds the version suffix by putting " v" before the version name that DeviceInfo reports for
 * the context.
 */
package com.torrorex.utils;

import android.content.Context;

import com.torrorex.photo.httplibrary.deviceinfo.DeviceInfo;

public class AppInfo {

    /**
     * The app's version as a suffix for texts that name the app, e.g. " v1.10".
     */
    public static String getAppInfo(Context context) {
        return " v" + DeviceInfo.getAppVersionName(context);
    }
}
