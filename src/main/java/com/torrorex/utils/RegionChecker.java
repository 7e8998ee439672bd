/*
 * Compares the default Locale's country or language, ignoring case, with Locale.US and
 * Locale.ENGLISH; the China check goes to LocaleUtils.
 */
package com.torrorex.utils;

import java.util.Locale;

/**
 * The device's region as ServerHost picks an image host from it: China (simplified Chinese), the
 * US, any other English-speaking device.
 */
public class RegionChecker {

    public static boolean isChina() {
        return LocaleUtils.isSimplifiedChinese();
    }

    /**
     * Checks the country only, so any language set for the US counts.
     */
    public static boolean isEn1() {
        return Locale.US.getCountry().equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    public static boolean isEn() {
        return Locale.ENGLISH.getLanguage().equalsIgnoreCase(Locale.getDefault().getLanguage());
    }
}
