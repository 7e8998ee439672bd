/*
 * Keeps a fixed list of selectable interface languages, each with an id, an English name, a name
 * in its own language and a locale. Entry 0 is the device default, with the display name "device".
 * Lookups match a saved display name against this list and fall back to entry 0. changeLocale then
 * applies the chosen locale to the context's resource configuration. Chinese detection compares
 * display names against the simplified Chinese and Chinese names, first turning "device" into the
 * current default locale's name.
 */
package com.torrorex.photo.cleanmaster.update.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 语言操作类
 * 
 * 
 */
public class LocaleUtils {

    /**
     * At class load the field is still null, so getLocaleList builds the list and assigns it here.
     */
    private static List<LocaleInfo> localeList = getLocaleList();

    /**
     * The two-argument constructor derives the names and country from the locale. The no-argument
     * one leaves them null until the setters run.
     */
    public static class LocaleInfo {
        private int id;
        private String englishName; //英文名
        private String displayName; //当前语言名


        private String country;

        private Locale locale;

        public LocaleInfo() {
            super();
        }

        public LocaleInfo(int id, Locale locale) {
            super();
            this.id = id;
            this.locale = locale;

            // Example: Locale("fr") gives "French" in English and "français" in its own language.
            englishName = locale.getDisplayName(Locale.ENGLISH);
            displayName = locale.getDisplayName(locale);
            country = locale.getCountry();

        }

        public String getEnglishName() {
            return englishName;
        }

        public void setEnglishName(String englishName) {
            this.englishName = englishName;
        }

        public String getDisplayName2() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public Locale getLocale() {
            return locale;
        }

        public void setLocale(Locale locale) {
            this.locale = locale;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

    }

    /**
     * Builds the list once; after that every call returns the same list. Each id equals the
     * entry's index, 0 to 11.
     */
    public static List<LocaleInfo> getLocaleList() {
        if (localeList == null) {
            localeList = new ArrayList<LocaleInfo>();
            LocaleInfo info = new LocaleInfo();
            info.setId(0);
            // Takes the default locale at the moment the list is built. Entry 0 keeps a null
            // English name and country because only these setters run on it.
            info.setLocale(Locale.getDefault());
            info.setDisplayName("device");
            localeList.add(info);
            localeList.add(new LocaleInfo(1, Locale.ENGLISH));



            localeList.add(new LocaleInfo(2, new Locale("pt", "PT")));// 葡萄牙
            Locale korea = new Locale("ko");
            localeList.add(new LocaleInfo(3, korea));
            localeList.add(new LocaleInfo(4, Locale.SIMPLIFIED_CHINESE));




            localeList.add(new LocaleInfo(5, new Locale("fr")));
            localeList.add(new LocaleInfo(6, new Locale("de")));
            localeList.add(new LocaleInfo(7, new Locale("ru")));
            localeList.add(new LocaleInfo(8, new Locale("es")));
            localeList.add(new LocaleInfo(9, Locale.TRADITIONAL_CHINESE));
            localeList.add(new LocaleInfo(10, new Locale("ja")));
            localeList.add(new LocaleInfo(11, new Locale("ar")));
        }
        return localeList;
    }

    /**
     * Passes the name that FileUtils reports into isChineseLocale.
     */
    public static boolean isDeviceLocaleChinese() {
        return isChineseLocale(FileUtils.getLocaleName());
    }

    /**
     * Compares case-insensitively against the simplified Chinese and plain Chinese names, each
     * written in its own language. "device" is first turned into the default locale's own name.
     */
    public static boolean isChineseLocale(String localeDisplayName) {
        boolean ret = false;

        String tmpDisplayName = localeDisplayName;
        if (tmpDisplayName.equalsIgnoreCase("device")) {
            tmpDisplayName = getDeviceLocaleName();
        }

        if (tmpDisplayName.equalsIgnoreCase(Locale.SIMPLIFIED_CHINESE.getDisplayName(Locale.SIMPLIFIED_CHINESE)) ||
                tmpDisplayName.equalsIgnoreCase(Locale.CHINESE.getDisplayName(Locale.CHINESE))) {
            ret = true;
        }

        return ret;
    }

    /**
     * 设置语言
     * 
     * @param locale
     *            语言类型
     */
    public static void applyLocale(Context context, Locale locale) {
        // Changes the resources' current Configuration object and pushes it back with the current
        // display metrics.
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        config.locale = locale;
        res.updateConfiguration(config, dm);
    }

    /**
     * Checks each entry in order, first for an exact case-insensitive match and then for a
     * case-sensitive substring match in either direction. An earlier entry's substring match
     * therefore wins over a later exact match. Example: "English (United States)" contains
     * "English" and returns entry 1. If nothing matches, entry 0 is returned.
     */
    public static LocaleInfo findLocaleInfo(String localeDisplayName) {
        List<LocaleInfo> list = getLocaleList();

        for (LocaleInfo localeInfo : list) {
            if (localeInfo.getDisplayName2().equalsIgnoreCase(localeDisplayName)) {
                return localeInfo;
            }
            if (localeInfo.getDisplayName2().contains(localeDisplayName) || localeDisplayName.contains(localeInfo.getDisplayName2())) {
                return localeInfo;
            }
        }
        return list.get(0);
    }

    /**
     * A null or empty name returns null and leaves the resources untouched. Otherwise it returns
     * the locale it applied.
     */
    public static Locale changeLocale(Context context, String localeDisplayName) {
        Locale locale2 = null;
        if (TextUtils.isEmpty(localeDisplayName)) {

        } else {
            LocaleInfo localeInfo = findLocaleInfo(localeDisplayName);
            locale2 = localeInfo.getLocale();
            applyLocale(context, locale2);
        }
        return locale2;
    }

    /**
     * Languages whose users get the direct download instead of the market (Chinese).
     */
    public static boolean isExcluded(String localeDisplayName) {
        return isChineseLocale(localeDisplayName);
    }

    /**
     * The device's locale as the update server reads it, e.g. "en_US".
     */
    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    /**
     * Name of the default locale in its own language; isChineseLocale uses it in place of
     * "device".
     */
    public static String getDeviceLocaleName() {
        Locale defLocale = Locale.getDefault();
        return defLocale.getDisplayName(defLocale);
    }
}
