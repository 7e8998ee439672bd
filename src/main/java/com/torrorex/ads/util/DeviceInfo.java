/*
 * Device identity and locale helpers. The three id methods cache what they find in the "ad_config"
 * preferences, so the first result is kept across launches and later calls skip the system
 * lookups. getUserId builds its id from getImei and the system android_id, and the locale checks
 * read Locale.getDefault() on every call, so they follow any change to the default locale.
 */
package com.torrorex.ads.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.torrorex.utils.Md5Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class DeviceInfo {
    private static final String EMPTY = "";
    /**
     * isValidId checks against these values, on top of its length rule.
     */
    private static List<String> invalidIds;

    static {
        invalidIds = new ArrayList<String>();
        invalidIds.add(EMPTY);
        invalidIds.add(EMPTY);
        invalidIds.add("00000000000000");
        invalidIds.add("000000000000000");
    }

    /**
     * Returns the cached "config_user_id" when present. Otherwise it joins the getImei result
     * (kept only if isValidId accepts it) with the android_id setting and a fixed suffix, hashes
     * the text and saves the result. For example, with both ids present the source is imei + ai +
     * "sample_clean_pro", so the hash is repeatable on that device.
     */
    public static String getUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ad_config", 0);
        String uid = sp.getString("config_user_id", EMPTY);
        if (TextUtils.isEmpty(uid)) {
            String imei = getImei(context);
            imei = !isValidId(imei) || TextUtils.isEmpty(imei)
                    ? ""
                    : imei;
            String ai = Settings.Secure.getString(context.getContentResolver(), "android_id");
            ai = TextUtils.isEmpty(ai) || EMPTY.equals(ai.toLowerCase())
                    ? ""
                    : ai;

            String nwe = "sample_clean_pro";
            // without any device id the current time keeps the generated id unique
            String source = imei + ai + (imei.isEmpty() && ai.isEmpty() ? System.currentTimeMillis() + nwe : nwe);
            uid = Md5Utils.md5HexOfChars(source);

            sp.edit().putString("config_user_id", uid).apply();
        }
        return uid;
    }


    /**
     * Reading with a null default tells "never stored" apart from a stored empty string. Because
     * an empty result is saved too, a device without an android_id is asked only once.
     */
    public static String getAndroidId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ad_config", 0);
        String rtnAndroid = sp.getString("config_android_id", null);
        if (rtnAndroid == null) {
            try {
                rtnAndroid = Settings.Secure.getString(context.getContentResolver(), "android_id");
            } catch (Exception | Error e) {

            }


            if (rtnAndroid == null) {
                rtnAndroid = "";
            }

            sp.edit().putString("config_android_id", rtnAndroid).apply();
        }
        return rtnAndroid;
    }

    /**
     * An id is accepted only if it is non-empty, at least 10 characters long and not in
     * invalidIds. For example, "00000000000000" has 14 characters but is listed, so it is
     * rejected.
     */
    public static boolean isValidId(String validId) {
        if (!TextUtils.isEmpty(validId) && validId.length() >= 10 && !invalidIds.contains(validId)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The value comes from the android_id setting, not from a telephony source. It is cached under
     * "config_imei". If the lookup throws, a value made from the current time and a random int is
     * saved instead, so that device keeps it from then on.
     */
    public static String getImei(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ad_config", 0);
        String rtnImei = sp.getString("config_imei", "");
        if (TextUtils.isEmpty(rtnImei)) {
            try {
                rtnImei = Settings.Secure.getString(context.getContentResolver(), "android_id");
            } catch (Exception | Error e) {
                rtnImei = Md5Utils.xorTransform(System.currentTimeMillis() + "" + new Random().nextInt());
            }

            sp.edit().putString("config_imei", rtnImei).apply();
        }
        return rtnImei;
    }

    /**
     * Returns 0 when the package lookup fails, so 0 means the value is unknown.
     */
    public static int getVersionCode(Context context) {
        int currentVersion = 0;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            currentVersion = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return currentVersion;
    }

    /**
     * The value is epoch milliseconds from PackageInfo, or 0 if the package lookup fails.
     */
    public static long getFirstInstallTime(Context context) {
        long firstInstallTime = 0;

        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0);
            firstInstallTime = pi.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return firstInstallTime;
    }

    // 繁体无区域
    public static boolean isTraditionalChineseNoCountry() {
        return Locale.getDefault().getLanguage()
                .equalsIgnoreCase(Locale.TRADITIONAL_CHINESE.getLanguage())
                && Locale.getDefault().getCountry().equalsIgnoreCase(EMPTY);
    }

    /**
     * True only when the language is Chinese and the country is TW.
     */
    public static boolean isTaiwan() {
        return Locale.getDefault().getLanguage()
                .equalsIgnoreCase(Locale.TRADITIONAL_CHINESE.getLanguage())
                && Locale.getDefault().getCountry()
                .equalsIgnoreCase(Locale.TAIWAN.getCountry());
    }

    /**
     * Only the country is checked, so a Japanese-language locale set to another country returns
     * false.
     */
    public static boolean isJapan() {
        String country = Locale.getDefault().getCountry();
        if (country.equalsIgnoreCase(Locale.JAPAN.getCountry())
                || country.equalsIgnoreCase(Locale.JAPANESE.getCountry())) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isUs() {
        return Locale.getDefault().getCountry()
                .equalsIgnoreCase(Locale.US.getCountry());
    }

    public static boolean isCountryUnknown() {
        return Locale.getDefault().getCountry().equalsIgnoreCase(EMPTY);
    }

    /**
     * True only for language zh with country CN. For example, zh_TW or zh_SG return false. This
     * result chooses the server host in AdDataRequest and ApiUrls.
     */
    public static boolean isSimplifiedChinese() {
        return Locale.getDefault().getLanguage()
                .equalsIgnoreCase(Locale.SIMPLIFIED_CHINESE.getLanguage())
                && Locale.getDefault().getCountry().equalsIgnoreCase(Locale.SIMPLIFIED_CHINESE.getCountry());
    }
}
