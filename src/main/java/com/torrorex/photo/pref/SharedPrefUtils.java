/*
 * Static helpers over Android SharedPreferences: put and get typed by the runtime class of the
 * value, plus remove, clear, contains and getAll. Each has an overload that falls back to
 * DEFAULT_PREFS_NAME. Every call opens the named file through getPrefs. Every write is saved
 * through ApplyCompat, which uses Editor.apply when reflection finds it and commit otherwise.
 */
package com.torrorex.photo.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * SharedPreference工具类
 */
public class SharedPrefUtils {
    /**
     * SharedPreferences的默认保存名称
     */
    public final static String DEFAULT_PREFS_NAME = "share_data";

    /**
     * Above API 8 the file is opened with MODE_MULTI_PROCESS, so changes written by another
     * process are picked up when the preferences are fetched again; otherwise MODE_PRIVATE is
     * used.
     */
    private static SharedPreferences getPrefs(Context context, String prefsName) {
        return context.getSharedPreferences(
                prefsName,
                Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE
        );
    }

    /**
     * 将数据保存到SharedPreference中
     * <p/>
     * 注意：若不是使用该方法中显式指定的类型进行保存，保存后类型就自动转换为String型
     *
     * @param context  Context
     * @param prefName 指定的保存文件名
     * @param key      保存到SharedPreference中对应的键
     * @param value    具体的需要保存的值，其类型包括：String/Integer/Long/Float/Boolean
     */
    public static void putValue(Context context, String prefName, String key, Object value) {
        SharedPreferences settings = getPrefs(context, prefName);
        SharedPreferences.Editor editor = settings.edit();
        // The types are checked in the order String, Integer, Boolean, Float, Long. Any other type
        // is stored as its toString(), so a Double 1.5 is saved as the String "1.5" and must be
        // read back with a String default. A null value reaches the last branch, and
        // value.toString() throws NullPointerException.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        ApplyCompat.applyOrCommit(editor);
    }

    /**
     * {@link #putValue(android.content.Context, String, String, Object)}
     */
    public static void putValue(Context context, String key, Object value) {
        putValue(context, DEFAULT_PREFS_NAME, key, value);
    }

    /**
     * 从SharedPreference获取值
     * 注意：value对应类型，类型包括只限定于：String/Integer/Long/Float/Boolean，否则会返回NULL
     *
     * @param context  Context
     * @param prefName 指定的保存文件名
     * @param key      对应的键
     * @param value    对应的值，若不存在，则返回该值，其类型包括只限定于：String/Integer/Long/Float/Boolean
     * @return 返回具体的值，其类型与{@param value}类型一致
     */
    public static Object getValue(Context context,
                                  String prefName,
                                  String key,
                                  Object value) {
        SharedPreferences settings = getPrefs(context, prefName);
        // The default's class picks the getter. If the key holds a different type,
        // SharedPreferences throws ClassCastException. A default of any other type, or null,
        // returns null without reading anything.
        if (value instanceof String) {
            return settings.getString(key, (String) value);
        } else if (value instanceof Integer) {
            return settings.getInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            return settings.getBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            return settings.getFloat(key, (Float) value);
        } else if (value instanceof Long) {
            return settings.getLong(key, (Long) value);
        }
        return null;
    }

    /**
     * {@link #getValue(android.content.Context, String, String, Object)}
     */
    public static Object getValue(Context context, String key, Object value) {
        return getValue(context, DEFAULT_PREFS_NAME, key, value);
    }

    /**
     * 删除键为key
     *
     * @param context  Context
     * @param prefName 保存数据文件名
     * @param key      要删除的SharePreference中的值的键
     */
    public static void remove(Context context, String prefName, String key) {
        SharedPreferences settings = getPrefs(context, prefName);
        SharedPreferences.Editor editor = settings.edit();
        // The key is removed only once ApplyCompat saves the editor.
        editor.remove(key);
        ApplyCompat.applyOrCommit(editor);
    }

    /**
     * {@link #remove(android.content.Context, String, String)}
     */
    public static void remove(Context context, String key) {
        remove(context, DEFAULT_PREFS_NAME, key);
    }

    /**
     * 清空保存数据文件
     *
     * @param context  Context
     * @param prefName 保存数据文件名
     */
    public static void clear(Context context, String prefName) {
        SharedPreferences settings = getPrefs(context, prefName);
        SharedPreferences.Editor editor = settings.edit();
        // Removes every key in the named file, not just the ones written by these helpers.
        editor.clear();
        ApplyCompat.applyOrCommit(editor);
    }

    /**
     * {@link #clear(android.content.Context, String)}
     */
    public static void clear(Context context) {
        clear(context, DEFAULT_PREFS_NAME);
    }

    /**
     * 判断是否存在指定的键
     */
    public static boolean contains(Context context, String prefName, String key) {
        SharedPreferences settings = getPrefs(context, prefName);
        return settings.contains(key);
    }

    /**
     * {@link #contains(android.content.Context, String, String)}
     */
    public static boolean contains(Context context, String key) {
        return contains(context, DEFAULT_PREFS_NAME, key);
    }

    /**
     * 返回所有的键值对
     **/
    public static Map<String, ?> getAll(Context context, String prefName) {
        SharedPreferences settings = getPrefs(context, prefName);
        return settings.getAll();
    }

    /**
     * {@link #getAll(android.content.Context, String)}
     */
    public static Map<String, ?> getAll(Context context) {
        return getAll(context, DEFAULT_PREFS_NAME);
    }

    /**
     * Editor.apply is looked up once, by reflection, when this class is first used, and the result
     * is kept in the static field below.
     */
    private static class ApplyCompat {

        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                // The lookup goes through reflection so the class still loads where Editor has no
                // apply; a null result selects commit.
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        /**
         * apply saves in the background and returns nothing, while commit blocks and returns a
         * boolean that is ignored here. If invoking apply throws, the error is printed and commit
         * runs as a fallback.
         */
        public static void applyOrCommit(SharedPreferences.Editor editor) {
            if (applyMethod != null) {
                try {
                    applyMethod.invoke(editor);
                    return;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            // Reached when apply is missing or invoking it failed.
            editor.commit();
        }
    }

}
