/*
 * Reports whether the default locale's language and country both match zh_CN, ignoring case.
 */
package com.torrorex.utils;

import java.util.Locale;

public class LocaleUtils {
    public static boolean isSimplifiedChinese() {
        return Locale.getDefault().getLanguage().equalsIgnoreCase(Locale.SIMPLIFIED_CHINESE.getLanguage())
                && Locale.getDefault().getCountry().equalsIgnoreCase(Locale.SIMPLIFIED_CHINESE.getCountry());
    }
}
