/*
 * Wraps one SharedPreferences file, named after the app package with a ":shared_preference"
 * suffix, and offers typed put and get calls by key. Every put opens its own editor and commits
 * synchronously, so each write reaches storage before the call returns. Getters return the given
 * default when the key is absent.
 */
package com.torrorex.photo.httplibrary.deviceinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class PreferenceStore {

    private final String prefsName;

    /**
     * SharedPreferences
     * */
    private SharedPreferences preferences;

    public PreferenceStore(Context context) {
        prefsName = context.getPackageName() + ":shared_preference";
        // 存储参数
        preferences = context.getSharedPreferences(prefsName, Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean bool) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, bool);
        editor.commit();
    }

    public void putInt(String key, int integer) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, integer);
        editor.commit();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        // Reading a key that was stored under a different type throws ClassCastException rather
        // than returning the default.
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

}
