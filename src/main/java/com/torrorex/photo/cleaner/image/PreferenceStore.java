/*
 * Typed wrappers over SharedPrefUtils' generic getValue and putValue; each getter casts the Object
 * that the base returns to the type of the default it passed in.
 */
package com.torrorex.photo.cleaner.image;

import android.content.Context;

import com.torrorex.photo.pref.SharedPrefUtils;

/**
 * The app's shared preferences (SharedPrefUtils, default file "share_data") with the typed call
 * forms that the cleaner screens use.
 */
public class PreferenceStore extends SharedPrefUtils {

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // The cast unboxes to a primitive, so a null coming back from getValue would throw here
        // rather than fall back to defValue.
        return (Boolean) getValue(context, key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return (String) getValue(context, key, defValue);
    }

    /**
     * Reads from the preference file named prefName rather than the default one; the result is
     * unboxed to long on return.
     */
    public static long getLongValue(Context context, String prefName, String key, Long defValue) {
        return (Long) getValue(context, prefName, key, defValue);
    }

    public static void putDefaultValue(Context context, String key, Object value) {
        putValue(context, key, value);
    }
}
