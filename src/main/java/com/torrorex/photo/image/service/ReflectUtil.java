/*
 * Reflection helpers for reading and writing fields, calling methods and constructors, and logging
 * a class's members. The field helpers that go through findField swallow failures, print a stack
 * trace and fall back to a default or null. newInstance2 and the varargs invoke helpers derive
 * parameter types from the arguments' classes and throw on failure. The last two methods rewrite
 * internal String fields in place.
 */
package com.torrorex.photo.image.service;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class ReflectUtil {
	/**
	 * True only if Class.forName loads the class. forName also runs static initializers, so a
	 * class whose initializer fails or that cannot link counts as absent.
	 */
	private static final boolean isClassPresent(String className) {
		Class<?> clazz = null;
		try {
			clazz = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (ExceptionInInitializerError e) {
			e.printStackTrace();
		} catch (LinkageError e) {
			e.printStackTrace();
		}
		return clazz != null;
	}

	/**
	 * Reads a static byte, short, char or int field. Any other field type, an access failure or a
	 * missing field leaves defaule as the result. Each call logs name:value, or name:null when the
	 * field is missing, under the tag toolwiz-intval.
	 */
	public static final int getStaticInt(String className, String name,
			int defaule) {
		Field field = findField(className, name);
		int value = defaule;
		if (field != null) {
			try {
				value = field.getInt(null);

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			Log.d("toolwiz-intval", name + ":" + value);
		} else {
			Log.d("toolwiz-intval", name + ":null");
		}
		return value;
	}

	/**
	 * The field is looked up on the runtime class of instance only, so a field declared in a
	 * superclass is not found and defaule is returned.
	 */
	public static final int getIntField(Object instance, String name,
			int defaule) {
		String className = instance.getClass().getName();
		Field field = findField(className, name);
		int value = defaule;
		if (field != null) {
			try {
				value = field.getInt(instance);

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * Returns a declared field made accessible, private ones included, or null. A missing field
	 * returns null silently, while a missing class or a security refusal prints a stack trace
	 * first.
	 */
	private static final Field findField(String className, String name) {
		Field field = null;
		try {
			Class<?> target = Class.forName(className);
			field = target.getDeclaredField(name);
			field.setAccessible(true);

		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return field;

	}

	private static Object getStaticField(String instance, String fieldName) {
		Field field = findField(instance, fieldName);
		Object result = null;
		if (field != null) {
			try {
				result = field.get(null);

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * A missing field, a type mismatch or a refused write is swallowed, so the caller cannot tell
	 * whether the value was stored.
	 */
	public static void setStaticField(String className, String fieldName,
			Object value) {
		Field field = findField(className, fieldName);
		if (field != null) {
			try {
				field.set(null, value);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Matches types exactly against declared constructors, private ones included. An exception
	 * thrown by the constructor itself arrives wrapped in InvocationTargetException.
	 */
	public static Object newInstanceWithTypes(String className,
			Class<?>[] types, Object... args) throws Exception {
		Constructor<?> constructor = Class.forName(className).getDeclaredConstructor(types);
		constructor.setAccessible(true);
		return constructor.newInstance(args);
	}

	/**
	 * Only public constructors are searched. With no arguments types stays null, which
	 * getConstructor treats as the no-arg constructor.
	 */
	public static Object newInstance2(String className, Object... args)
			throws Exception {
		Class<?> clazz = Class.forName(className);
		Class<?>[] types = null;
		if (args != null && args.length > 0) {
			types = new Class[args.length];
			for (int i = 0, len = args.length; i < len; ++i) {
				// A null argument throws here. Only Integer and Boolean are unboxed, so ("a", 5)
				// looks for (String, int), and a parameter declared Integer, or long for a Long
				// argument, does not match. The invoke helpers below map types the same way.
				types[i] = args[i].getClass();
				if (types[i] == Integer.class) {
					types[i] = int.class;
				} else if (types[i] == Boolean.class) {
					types[i] = boolean.class;
				}
			}
		}
		Constructor<?> constructor = clazz.getConstructor(types);
		return constructor.newInstance(args);
	}

	/**
	 * Every failure returns null, and an exception thrown inside the invoked method is dropped
	 * without a stack trace. obj is the receiver and is ignored when the method is static.
	 */
	public static Object invokeStaticMethod(String className, String name,
			Object obj, Class[] type, Object[] args) {
		Object result = null;
		try {
			Method method = Class.forName(className).getDeclaredMethod(name, type);
			method.setAccessible(true);
			result = method.invoke(obj, args);
		} catch (InvocationTargetException e) {
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Finds only methods declared on the runtime class of instance itself, private ones included,
	 * not inherited ones.
	 */
	public static Object invokeDeclaredMethod(Object instance,
			String methodName, Object... args) throws Exception {
		Class<?> clazz = instance.getClass();
		Class<?>[] args_type = null;
		if (args != null && args.length > 0) {
			args_type = new Class[args.length];
			for (int i = 0, len = args.length; i < len; ++i) {
				args_type[i] = args[i].getClass();
				if (args_type[i] == Integer.class) {
					args_type[i] = int.class;
				} else if (args_type[i] == Boolean.class) {
					args_type[i] = boolean.class;
				}
			}
		}
		Method method = clazz.getDeclaredMethod(methodName, args_type);
		method.setAccessible(true);
		Object result = method.invoke(instance, args);
		return result;
	}

	/**
	 * getMethod finds public methods only, inherited ones included.
	 */
	public static Object invokePublicMethod(Object instance,
			String methodName, Object... args) throws Exception {
		Class<?> clazz = instance.getClass();
		Class<?>[] args_type = null;
		if (args != null && args.length > 0) {
			args_type = new Class[args.length];
			for (int i = 0, len = args.length; i < len; ++i) {
				args_type[i] = args[i].getClass();
				if (args_type[i] == Integer.class) {
					args_type[i] = int.class;
				} else if (args_type[i] == Boolean.class) {
					args_type[i] = boolean.class;
				}
			}
		}
		Method method = clazz.getMethod(methodName, args_type);
		method.setAccessible(true);
		Object result = method.invoke(instance, args);
		return result;
	}

	/**
	 * The receiver is null, so the method must be static. With no arguments an empty type array is
	 * used, which selects the no-arg overload.
	 */
	public static Object invokeClassMethod(Class<?> clazz, String methodName,
			Object... args) throws Exception {
		Class<?>[] args_type = null;
		if (args != null && args.length > 0) {
			args_type = new Class[args.length];
			for (int i = 0, len = args.length; i < len; ++i) {
				args_type[i] = args[i].getClass();
				if (args_type[i] == Integer.class) {
					args_type[i] = int.class;
				} else if (args_type[i] == Boolean.class) {
					args_type[i] = boolean.class;
				}
			}
		} else {
			args_type = new Class[] {};
		}
		Method method = clazz.getMethod(methodName, args_type);
		method.setAccessible(true);
		Object result = method.invoke(null, args);
		return result;
	}

	public static Object getPublicField(Object instance, String fieldName)
			throws Exception {
		Class<?> clazz = instance.getClass();
		Field field = clazz.getField(fieldName);
		return field.get(instance);
	}

	/**
	 * className may name a superclass of instance, which reaches a private field declared there.
	 * Pass a null instance for a static field. Any failure returns null.
	 */
	public static Object getDeclaredFieldValue(String className,
			String fieldName, Object instance) {
		Object value = null;
		try {
			Class<?> clazz = Class.forName(className);
			Field field = clazz.getDeclaredField(fieldName);
			field.setAccessible(true);
			value = field.get(instance);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return value;
	}

	public static void dumpFields(Object instance) {
		Field[] fs = instance.getClass().getDeclaredFields();
		Log.d("toolwiz-dumpclass", instance.getClass().getName());
		for (int i = 0; i < fs.length; ++i) {
			Log.d("toolwiz-dumpfield", fs[i].getName());
		}
	}

	/**
	 * The field is resolved on the runtime class of instance, and any failure returns null.
	 */
	public static Object getPublicFieldValue(String className,
			String fieldName, Object instance) {
		Object value = null;
		try {
			Class<?> clazz = instance.getClass();
			Field field = clazz.getField(fieldName);
			field.setAccessible(true);
			value = field.get(instance);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Returns the previous value, or null on failure, which cannot be told apart from a null old
	 * value. If the read succeeds but the write fails, the old value is still returned and the
	 * field is unchanged.
	 */
	public static Object swapDeclaredField(String className, String fieldName,
			Object instance, Object value) {
		Object oldValue = null;
		try {
			Class<?> clazz = Class.forName(className);
			Field field = clazz.getDeclaredField(fieldName);
			field.setAccessible(true);
			oldValue = field.get(instance);
			field.set(instance, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return oldValue;
	}

	public static Object swapPublicField(String className, String fieldName,
			Object instance, Object value) {
		Object oldValue = null;
		try {
			Class<?> clazz = Class.forName(className);
			Field field = clazz.getField(fieldName);
			field.setAccessible(true);
			oldValue = field.get(instance);
			field.set(instance, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return oldValue;
	}

	public static void touchField(Field field, Object field_instance) {

	}

	/**
	 * Logs declared and public fields, methods and constructors under separate tags, with the
	 * parameter types of each constructor. Among methods, only those named createSystemClassLoader
	 * have their parameter types logged.
	 */
	public static void dumpClass(Class<?> clazz) {

		Field[] df = clazz.getDeclaredFields();
		Log.d("toolwiz-dumpclass", clazz.getName());
		for (int i = 0; i < df.length; ++i) {
			Log.d("toolwiz-dump-dfield", df[i].getName());
		}
		Field[] ps = clazz.getFields();
		for (int i = 0; i < ps.length; ++i) {
			Log.d("toolwiz-dumpfield", ps[i].getName());
		}
		Method[] dms = clazz.getDeclaredMethods();
		for (int i = 0; i < dms.length; ++i) {
			Log.d("toolwiz-dump-dmeth", dms[i].getName());
			if (dms[i].getName().equals("createSystemClassLoader")) {
				Class<?>[] instance = dms[i].getParameterTypes();
				for (int j = 0; j < instance.length; ++j) {
					Log.d("toolwiz-param-t", instance[j].getName());
				}
			}
		}

		Method[] ms = clazz.getMethods();
		for (int i = 0; i < ms.length; ++i) {
			Log.d("toolwiz-dumpmeth", ms[i].getName());
		}
		Constructor<?>[] cons = clazz.getConstructors();
		for (int i = 0; i < cons.length; ++i) {
			Log.d("toolwiz-dumpcons", cons[i].getName());
			Class<?>[] instance = cons[i].getParameterTypes();
			for (int j = 0; j < instance.length; ++j) {
				Log.d("toolwiz-dumpparam", instance[j].getName());
			}
		}

		Constructor<?>[] dcons = clazz.getDeclaredConstructors();
		for (int i = 0; i < dcons.length; ++i) {
			Log.d("toolwiz-dump-dcons", dcons[i].getName());
			Class<?>[] instance = dcons[i].getParameterTypes();
			for (int j = 0; j < instance.length; ++j) {
				Log.d("toolwiz-dump-dparam", instance[j].getName());
			}
		}

	}

	/**
	 * Fields whose names start or end with TRANSACTION, such as the Stub's TRANSACTION_query, are
	 * read with getInt(null), so they must be static ints. Only class-lookup and access errors are
	 * caught.
	 */
	public static void dumpTransactionFields(String clazzName) {
		Field[] fields;
		try {
			Class<?> clazz = Class.forName(clazzName);
			fields = clazz.getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				Field f = fields[i];
				f.setAccessible(true);
				if (f.getName().startsWith("TRANSACTION")
						|| f.getName().endsWith("TRANSACTION")) {
					Log.d("toolwiz-" + clazzName, f.getName()
							+ ":" + f.getInt(null));
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sets the internal count field of the given String object to 1. If the field is absent, only
	 * a stack trace is printed.
	 */
	public static void resetStringCount(String instance) {
		try {
			Field countField;
			countField = String.class.getDeclaredField("count");
			countField.setAccessible(true);
			countField.set(instance, 1);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Makes the given String object hold a copy of chars by rewriting value, offset, count and
	 * hashCode, then returns that same object. All the writes share one try block: if a field such
	 * as offset is absent, the later writes are skipped and the earlier ones stay.
	 */
	public static String replaceStringChars(String instance, String chars) {
		char[] src = chars.toCharArray();
		char[] charArray = Arrays.copyOf(src, src.length);
		try {
			Field valueField = String.class.getDeclaredField("value");
			valueField.setAccessible(true);
			valueField.set(instance, charArray);

			Field offsetField = String.class.getDeclaredField("offset");
			offsetField.setAccessible(true);
			offsetField.set(instance, 0);

			Field countField = String.class.getDeclaredField("count");
			countField.setAccessible(true);
			countField.set(instance, charArray.length);

			Field hashCodeField = String.class.getDeclaredField("hashCode");
			hashCodeField.setAccessible(true);
			hashCodeField.set(instance, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return instance;
	}

}
