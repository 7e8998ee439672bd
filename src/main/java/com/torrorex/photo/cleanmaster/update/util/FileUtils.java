package com.torrorex.photo.cleanmaster.update.util;

import android.os.Build;

import com.torrorex.photo.cleanmaster.AppContext;
import com.torrorex.photo.pref.SharedPrefUtils;

/**
 * Saved state of the update check and the language choice, in prefs "update" of the app's
 * context (no Context needed by callers).
 */
public class FileUtils {
    private static final String PREFS_NAME = "update";

    protected static Object get(String key, Object defValue) {
        return SharedPrefUtils.getValue(AppContext.getContext(), PREFS_NAME, key, defValue);
    }

    protected static void put(String key, Object value) {
        SharedPrefUtils.putValue(AppContext.getContext(), PREFS_NAME, key, value);
    }

    public static int getInt(String key) {
        return (Integer) get(key, 0);
    }

    public static void putInt(String key, int value) {
        put(key, value);
    }

    public static boolean isTitlebarNotified() {
        return (Boolean) get("titlebarNotified", false);
    }

    public static void setTitlebarNotified(boolean notified) {
        put("titlebarNotified", notified);
    }

    public static void setTitlebarTime(long time) {
        put("titlebarTime", time);
    }

    public static void saveUpdateResponse(String response) {
        put("updateResponse", response);
    }

    public static long getLastCheckTime() {
        return (Long) get("lastCheckTime", 0L);
    }

    public static void setLastCheckTime(long time) {
        put("lastCheckTime", time);
    }

    public static long getDownloadId() {
        return (Long) get("downloadId", 0L);
    }

    public static void setDownloadId(long id) {
        put("downloadId", id);
    }

    /**
     * After the first check the device's facts are known to the server: later checks send the
     * saved ones.
     */
    public static void markChecked() {
        put("deviceBrand", Build.BRAND);
        put("deviceModel", Build.MODEL);
        put("deviceRom", Build.DISPLAY);
        put("checked", true);
    }

    public static boolean shouldCheckDevice() {
        return !(Boolean) get("checked", false);
    }

    public static void saveRooted(String rooted) {
        put("rooted", rooted);
    }

    public static String getRooted() {
        return (String) get("rooted", "");
    }

    public static String getDeviceBrand() {
        return (String) get("deviceBrand", "");
    }

    public static String getDeviceModel() {
        return (String) get("deviceModel", "");
    }

    public static String getDeviceRom() {
        return (String) get("deviceRom", "");
    }

    public static void setNotificationShown(boolean shown) {
        put("notificationShown", shown);
    }

    public static void setNotificationId(int id) {
        put("notificationId", id);
    }

    public static boolean isNotifyDisabled() {
        return (Boolean) get("notifyDisabled", false);
    }

    public static int getLastNotifyDay() {
        return (Integer) get("lastNotifyDay", -1);
    }

    public static void setLastNotifyDay(int day) {
        put("lastNotifyDay", day);
    }

    /**
     * Display name of the chosen language, "device" for the system's.
     */
    public static String getLocaleName() {
        return (String) get("locale", "device");
    }

    public static void setLocaleName(String localeName) {
        put("locale", localeName);
    }

    /**
     * Records a use under the key, e.g. the day's date and "auto" or "manu".
     */
    public static void putUsageRecord(String key, int count) {
        put("usage_" + key, count);
    }

    /**
     * 1 when the pair of folders under the key was found to hold the same names, else 0.
     */
    public static int getCompareResult(String key) {
        return (Integer) get("compare_" + key, 0);
    }

    public static void saveCompareResult(String key) {
        put("compare_" + key, 1);
    }
}
