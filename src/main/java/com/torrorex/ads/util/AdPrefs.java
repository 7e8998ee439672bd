/*
 * Typed getters and setters for flags and strings kept in PrefsHelper's default preferences file
 * ("share_data"). Each pair uses one fixed key, and the type of the default passed to
 * PrefsHelper.getValue decides which SharedPreferences getter runs, so each cast here matches that
 * default. String values fall back to an empty string when unset, except the app language. These
 * values live in a different file from the "ad_config" ids kept by DeviceInfo.
 */
package com.torrorex.ads.util;

import android.content.Context;

public class AdPrefs {

    /**
     * The Boolean default makes getValue return a Boolean, so the cast and unboxing hold. A value
     * stored under this key with another type would make SharedPreferences throw instead.
     */
    public static boolean isInstalledFromAd(Context context) {
        return (boolean) PrefsHelper.getValue(context, "installFromAd", false);
    }

    public static void setInstalledFromAd(Context context, boolean value) {
        PrefsHelper.putValue(context, "installFromAd", value);
    }

    /**
     * The install time is kept as text, so callers must format and parse it themselves.
     */
    public static String getInstallTime(Context context) {
        return (String) PrefsHelper.getValue(context, "installFromAd_time", "");
    }

    public static void setInstallTime(Context context, String value) {
        PrefsHelper.putValue(context, "installFromAd_time", value);
    }

    /**
     * AdDataRequest.postAdData reads this value and the utm medium, and sends them unchanged,
     * empty if never set.
     */
    public static String getUtmSource(Context context) {
        return (String) PrefsHelper.getValue(context, "installFromAd_utm_source", "");
    }

    public static void setUtmSource(Context context, String value) {
        PrefsHelper.putValue(context, "installFromAd_utm_source", value);
    }

    public static String getUtmMedium(Context context) {
        return (String) PrefsHelper.getValue(context, "installFromAd_utm_medium", "");
    }

    public static void setUtmMedium(Context context, String value) {
        PrefsHelper.putValue(context, "installFromAd_utm_medium", value);
    }

    public static String getUtmTerm(Context context) {
        return (String) PrefsHelper.getValue(context, "installFromAd_utm_term", "");
    }

    public static void setUtmTerm(Context context, String value) {
        PrefsHelper.putValue(context, "installFromAd_utm_term", value);
    }

    public static String getUtmContent(Context context) {
        return (String) PrefsHelper.getValue(context, "installFromAd_utm_content", "");
    }

    public static void setUtmContent(Context context, String value) {
        PrefsHelper.putValue(context, "installFromAd_utm_content", value);
    }

    public static String getUtmCampaign(Context context) {
        return (String) PrefsHelper.getValue(context, "installFromAd_utm_campaign", "");
    }

    public static void setUtmCampaign(Context context, String value) {
        PrefsHelper.putValue(context, "installFromAd_utm_campaign", value);
    }

    /**
     * The stored key includes its suffix. Changing the key string leaves any earlier saved config
     * unread.
     */
    public static String getPhotosAdConfig(Context context) {
        return (String) PrefsHelper.getValue(context, "photosAdConfig_v10500", "");
    }

    public static void setPhotosAdConfig(Context context, String value) {
        PrefsHelper.putValue(context, "photosAdConfig_v10500", value);
    }

    public static String getFirebaseId(Context context) {
        return (String) PrefsHelper.getValue(context, "firebase_id", "");
    }

    public static void setFirebaseId(Context context, String value) {
        PrefsHelper.putValue(context, "firebase_id", value);
    }

    public static String getLastOpenCleanDate(Context context) {
        return (String) PrefsHelper.getValue(context, "last_open_clean_date", "");
    }

    public static void setLastOpenCleanDate(Context context, String value) {
        PrefsHelper.putValue(context, "last_open_clean_date", value);
    }

    /**
     * Unset means enabled, because the default is true.
     */
    public static boolean isOpenNotify(Context context) {
        return (boolean) PrefsHelper.getValue(context, "open_notify", true);
    }

    public static void setOpenNotify(Context context, boolean value) {
        PrefsHelper.putValue(context, "open_notify", value);
    }

    /**
     * Returns the literal string "default" until a language is saved.
     */
    public static String getAppLanguage(Context context) {
        return (String) PrefsHelper.getValue(context, "AppLanguageString", "default");
    }

    public static void setAppLanguage(Context context, String value) {
        PrefsHelper.putValue(context, "AppLanguageString", value);
    }
}
