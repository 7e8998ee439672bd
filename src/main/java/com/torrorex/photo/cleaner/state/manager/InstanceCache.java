/*
 * Process-wide cache of instances created by reflection. Each is keyed by its class name or, when
 * built with constructor arguments, by the class name followed by each argument's toString, joined
 * with "|". An instance is created only when its key is missing. A failed creation returns null
 * without caching anything, so the next call tries again. Lookup and creation both happen under
 * the map's lock, so two threads asking for the same key get the same object.
 */
package com.torrorex.photo.cleaner.state.manager;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Cache the instances of your choice.
 */
public class InstanceCache {

    @SuppressWarnings("unused")
    private static final String tag = InstanceCache.class.getSimpleName();

    private static Map<String, Object> instances = Collections.synchronizedMap(new HashMap<String, Object>());

    /**
     * Get an instance from the cache.
     *
     * @param clazz
     *            The class for store instance.
     * @param <T>
     *            The type for class for store instance.
     * @return Instance from the cache.
     */
    public static synchronized <T> T getInstance(Class<T> clazz) {
        if (instances == null) {
            synchronized (InstanceCache.class) { // Prohibit other threads
                // modify the var
                if (instances == null) {
                    instances = Collections.synchronizedMap(new HashMap<String, Object>());
                }
            }
        }

        synchronized (instances) {
            Object instance = instances.get(clazz.getName());
            if (instance == null) {
                instance = createInstance(clazz);
                if (instance != null) {
                    instances.put(clazz.getName(), instance);
                }
            }

            return (T) instance;
        }
    }

    /**
     * 获取含带参数的实例
     */
    public static <T> T getInstanceWithArgs(Class<T> clazz, Class<?>[] cls, Object[] params) {
        if (instances == null) {
            synchronized (InstanceCache.class) {
                if (instances == null) {
                    instances = Collections.synchronizedMap(new HashMap<String, Object>());
                }
            }
        }

        String key = clazz.getName();
        synchronized (instances) {
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    // A class com.x.Foo with params "a" and 3 gets the key "com.x.Foo|a|3".
                    // Different arguments with the same toString share one instance, and a null
                    // argument throws NullPointerException here.
                    key = key + "|" + params[i].toString();
                }
            }
            Object instance = instances.get(key);
            if (instance == null) {
                instance = createInstanceWithArgs(clazz, cls, params);
                if (instance != null) {
                    instances.put(key, instance);
                }
            }
            return (T) instance;
        }
    }

    /**
     * Create a new instance of the class.
     *
     * @return A new instance, or null if it can't be created.
     */
    private static <T> T createInstance(Class<T> clazz) {
        T result = null;
        try {
            // Needs an accessible no-argument constructor. Any exception, including one thrown by
            // the constructor itself, is printed and yields null.
            result = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 创建含带参数的实例
     */
    private static <T> T createInstanceWithArgs(Class<T> clazz, Class<?>[] cls, Object[] params) {
        T result = null;
        try {
            // getConstructor finds only a public constructor whose parameter types exactly match
            // cls. Any failure is printed and yields null.
            Constructor<T> c = clazz.getConstructor(cls);
            result = c.newInstance(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void finalize() throws Throwable {
        clearInstances();
        super.finalize();
    }

    /**
     * After clearing, later lookups build new instances, so Schedulers would hand out a new
     * DefaultTaskScheduler with no pools.
     */
    public static void clearInstances() {
        if (instances != null && !instances.isEmpty()) {
            instances.clear();
        }
    }
}
