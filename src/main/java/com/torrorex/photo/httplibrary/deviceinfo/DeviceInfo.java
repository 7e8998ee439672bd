/*
 * Reads platform and package details for the running app: the OS release, the device model, the
 * version name through two lookups with different fallbacks, and a channel string from application
 * meta-data.
 */
package com.torrorex.photo.httplibrary.deviceinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class DeviceInfo {
    /**
     * Flag mask passed to getPackageInfo by getVersionNameQuiet; getAppVersionName passes 0
     * instead.
     */
    public static final int PACKAGE_FLAGS = 0x00001065;

    public static String getSystemRelease() {
        String release = Build.VERSION.RELEASE;
        return release;
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取应用的VersionName值，失败时返回"1.0"
     */
    public static String getAppVersionName(Context context) {
        String versionName = "1.0";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = null;
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            // A null versionName in the package info is returned as null; only an exception leaves
            // the "1.0" default.
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getVersionNameQuiet(Context context) {
        String versionName = "";
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            // Only NameNotFoundException is caught and yields ""; any other exception reaches the
            // caller.
            pi = pm.getPackageInfo(context.getPackageName(), PACKAGE_FLAGS);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    public static String getChannel(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none, so that case lands in the catch
            // and returns "", as a missing key does through the null check.
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            return channel == null ? "" : channel;
        } catch (Exception e) {
            return "";
        }
    }

}
