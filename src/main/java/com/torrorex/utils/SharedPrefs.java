/*
 * Wraps Android SharedPreferences with static helpers that store, read, remove and list values by
 * key in a named preferences file, or in "share_data" when no name is given. The value type is
 * chosen at runtime from the value passed to put or from the default passed to get. A key should
 * therefore be read with a default of the same type it was written with. Writes go through
 * EditorCompat, which prefers asynchronous apply and falls back to commit.
 */
package com.torrorex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SharedPrefs
{
    public static final String DEFAULT_NAME = "share_data";

    private static SharedPreferences getPrefs(Context context, String name)
    {
        // On API levels above 8 the file opens with MODE_MULTI_PROCESS, so values written by
        // another process of the app are reloaded when the preferences are fetched.
        return context.getSharedPreferences(name, Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    /**
     * Types other than String, Integer, Boolean, Float and Long are stored as their toString()
     * text, so a Double 1.5 is saved as "1.5". A null value throws NullPointerException at that
     * call.
     */
    public static void put(Context context, String name, String key, Object value)
    {
        SharedPreferences.Editor editor = getPrefs(context, name).edit();
        if (value instanceof String)
        {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer)
        {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean)
        {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float)
        {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long)
        {
            editor.putLong(key, (Long) value);
        } else
        {
            editor.putString(key, value.toString());
        }
        EditorCompat.apply(editor);
    }

    public static void put(Context context, String key, Object value)
    {
        put(context, DEFAULT_NAME, key, value);
    }

    public static Object get(Context context, String name, String key, Object defaultValue)
    {
        SharedPreferences sp = getPrefs(context, name);
        // The default's class picks the getter. A stored value of another type makes
        // SharedPreferences throw ClassCastException, for example put(key, 5) followed by get(key,
        // 5L).
        if (defaultValue instanceof String)
        {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer)
        {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean)
        {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float)
        {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long)
        {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A null default, or a default of any other type, returns null without reading the key.
        return null;
    }

    public static Object get(Context context, String key, Object defaultValue)
    {
        return get(context, DEFAULT_NAME, key, defaultValue);
    }

    public static long getLong(Context context, String key)
    {
        // Passing 0L selects the Long branch, so an absent key yields 0.
        Object v = get(context, key, 0L);
        if (v != null && v instanceof Long)
        {
            return (long) v;
        }
        return 0L;
    }


    public static void remove(Context context, String name, String key)
    {
        SharedPreferences.Editor editor = getPrefs(context, name).edit();
        editor.remove(key);
        EditorCompat.apply(editor);
    }

    public static void remove(Context context, String key)
    {
        remove(context, DEFAULT_NAME, key);
    }

    public static void clear(Context context, String name)
    {
        SharedPreferences.Editor editor = getPrefs(context, name).edit();
        // Removes every key in the named file.
        editor.clear();
        EditorCompat.apply(editor);
    }

    public static void clear(Context context)
    {
        clear(context, DEFAULT_NAME);
    }

    public static boolean contains(Context context, String name, String key)
    {
        SharedPreferences sp = getPrefs(context, name);
        return sp.contains(key);
    }

    public static boolean contains(Context context, String key)
    {
        return contains(context, DEFAULT_NAME, key);
    }

    public static Map<String, ?> getAll(Context context, String name)
    {
        SharedPreferences sp = getPrefs(context, name);
        // Returns every stored key of the file with its value in its stored type.
        return sp.getAll();
    }

    public static Map<String, ?> getAll(Context context)
    {
        return getAll(context, DEFAULT_NAME);
    }

    // Uses Editor.apply() through reflection when it exists, otherwise falls back to commit()
    private static class EditorCompat
    {
        /**
         * Looked up once, when EditorCompat is first used; it is null when Editor has no public
         * apply method.
         */
        private static final Method APPLY_METHOD = findApplyMethod();

        private static Method findApplyMethod()
        {
            Method method = null;
            try
            {
                method = SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e)
            {
            }

            return method;
        }

        public static void apply(SharedPreferences.Editor editor)
        {
            try
            {
                // apply() queues the disk write and returns at once. The synchronous commit()
                // below runs only when apply is missing or the reflective call throws.
                if (APPLY_METHOD != null)
                {
                    APPLY_METHOD.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            } catch (IllegalAccessException e)
            {
                e.printStackTrace();
            } catch (InvocationTargetException e)
            {
                e.printStackTrace();
            }
            editor.commit();
        }
    }
}
