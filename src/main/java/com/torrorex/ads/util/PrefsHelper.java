/*
 * Generic typed read and write access to named SharedPreferences files, with overloads that use
 * DEFAULT_PREFS_NAME ("share_data"). Every write goes through EditorCompat, which saves in the
 * background with apply when the method can be found and calls commit otherwise. On read, the type
 * of the default value decides which typed getter runs. AdPrefs is built on the default-file
 * overloads.
 */
package com.torrorex.ads.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class PrefsHelper {

	// Uses Editor.apply() through reflection when available, otherwise commit().
	private static class EditorCompat {
		/**
		 * Looked up once, when EditorCompat is first used, and then shared by every write.
		 */
		private static final Method applyMethod = findApplyMethod();

		private static Method findApplyMethod() {
			try {
				Class cls = SharedPreferences.Editor.class;
				return cls.getMethod("apply");
			} catch (NoSuchMethodException e) {
				return null;
			}
		}

		/**
		 * If apply is missing or invoking it fails, the error is printed and commit runs instead,
		 * so each edit is still saved.
		 */
		public static void applyOrCommit(SharedPreferences.Editor editor) {
			try {
				if (applyMethod != null) {
					applyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			editor.commit();
		}

	}

	private static SharedPreferences getPrefs(Context context, String dataName) {
		int version = Build.VERSION.SDK_INT;
		int mode;
		// From API 9 on, multi-process mode lets each getSharedPreferences call reload values
		// written by another process of the app. Older versions use 0, the private mode.
		if (version > 8) {
			mode = Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS;
		} else {
			mode = 0;
		}
		return context.getSharedPreferences(dataName, mode);
	}

	/**
	 * The runtime type of value picks the typed setter. Any other type is stored as its toString()
	 * text and is later readable only as a String. A null value throws at value.toString().
	 */
	public static void putValue(Context context, String dataName, String key, Object value) {
		SharedPreferences.Editor editor = getPrefs(context, dataName).edit();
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
		EditorCompat.applyOrCommit(editor);
	}

	public static void putValue(Context context, String key, Object value) {
		putValue(context, DEFAULT_PREFS_NAME, key, value);
	}

	/**
	 * A default of an unsupported type or null returns null without reading. If the stored value's
	 * type differs from the default's, the SharedPreferences getter throws ClassCastException.
	 */
	public static Object getValue(Context context, String dataName, String key, Object defaultValue) {
		SharedPreferences prefs = getPrefs(context, dataName);
		if (defaultValue instanceof String) {
			return prefs.getString(key, (String) defaultValue);
		} else if (defaultValue instanceof Integer) {
			return prefs.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			return prefs.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Float) {
			return prefs.getFloat(key, (Float) defaultValue);
		} else if (defaultValue instanceof Long) {
			return prefs.getLong(key, (Long) defaultValue);
		}
		return null;
	}

	public static Object getValue(Context context, String key, Object defaultValue) {
		return getValue(context, DEFAULT_PREFS_NAME, key, defaultValue);
	}

	/**
	 * Returns 0 both when the key is missing and when 0 is stored, so callers cannot tell the two
	 * apart.
	 */
	public static long getLong(Context context, String key) {
		Object obj = getValue(context, key, Long.valueOf(0));
		if (obj == null || !(obj instanceof Long)) {
			return 0;
		}
		return ((Long) obj).longValue();
	}

	public static void removeValue(Context context, String dataName, String key) {
		SharedPreferences.Editor editor = getPrefs(context, dataName).edit();
		editor.remove(key);
		EditorCompat.applyOrCommit(editor);
	}

	public static void removeValue(Context context, String key) {
		removeValue(context, DEFAULT_PREFS_NAME, key);
	}

	/**
	 * Removes every key in the named file, not just the values this helper wrote.
	 */
	public static void clearPrefs(Context context, String dataName) {
		SharedPreferences.Editor editor = getPrefs(context, dataName).edit();
		editor.clear();
		EditorCompat.applyOrCommit(editor);
	}

	public static void clearDefaultPrefs(Context context) {
		clearPrefs(context, DEFAULT_PREFS_NAME);
	}

	public static boolean hasValue(Context context, String dataName, String key) {
		SharedPreferences prefs = getPrefs(context, dataName);
		return prefs.contains(key);
	}

	public static boolean hasValue(Context context, String key) {
		return hasValue(context, DEFAULT_PREFS_NAME, key);
	}

	/**
	 * The map reflects the file's current contents, with each value in the type it was stored as.
	 */
	public static Map<String, ?> getAllValues(Context context, String dataName) {
		SharedPreferences prefs = getPrefs(context, dataName);
		return prefs.getAll();
	}

	public static Map<String, ?> getAllValues(Context context) {
		return getAllValues(context, DEFAULT_PREFS_NAME);
	}

	/**
	 * AdPrefs reads and writes this file. DeviceInfo's cached ids are kept in a separate file.
	 */
	public static final String DEFAULT_PREFS_NAME = "share_data";

}
