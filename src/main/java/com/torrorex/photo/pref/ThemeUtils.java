/*
 * Reads and writes the integer "theme_type" in the default preference file; the value is 0 when it
 * has never been set.
 */
package com.torrorex.photo.pref;

import android.content.Context;

public final class ThemeUtils {

    public static int getThemeType(Context context) {
        return (Integer) SharedPrefUtils.getValue(context, "theme_type", Integer.valueOf(0));
    }

    public static void setThemeType(Context context, int type) {
        SharedPrefUtils.putValue(context, "theme_type", Integer.valueOf(type));
    }
}
