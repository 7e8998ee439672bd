/*
 * Serves as one process-wide key-value store. put writes a value to the map and, if the value is
 * Serializable, also to a file named by the MD5 hex of its key. get reads that file only when the
 * map lacks the key. Every access goes through synchronized methods on the one instance.
 */
package com.torrorex.photo.cleaner.cache;

import android.content.Context;

import com.torrorex.photo.cleaner.model.PhotoInfo;
import com.torrorex.utils.Md5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据缓存：界面之间传递的照片列表（TRANSFER_*）和忽略标记（SIMILAR_IGNORE_*、USELESS_IGNORE_*）。
 * Values stay in memory and, when serializable, also in one file per key under files/data_cache,
 * so the ignore flags hold in later scans and later runs.
 */
public class DataCache {
    private static DataCache instance;

    private final File dir;
    private final Map<String, Object> values = new HashMap<String, Object>();

    private DataCache(Context context) {
        dir = new File(context.getApplicationContext().getFilesDir(), "data_cache");
        dir.mkdirs();
    }

    /**
     * One store for the app's data folder.
     */
    public static synchronized DataCache getInstance(Context context) {
        // A new store with an empty map is made when the files directory differs from the one the
        // current store was built with; values kept only in memory are then lost.
        if (instance == null || !instance.dir.getParentFile().equals(context.getApplicationContext().getFilesDir())) {
            instance = new DataCache(context);
        }
        return instance;
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
        File file = fileOf(key);
        // A value that is not Serializable, null included, lives only in memory, and any older
        // file for the key is deleted so a later run cannot load a stale value.
        if (!(value instanceof Serializable)) {
            file.delete();
            return;
        }
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            try {
                out.writeObject(value);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value put under the key, or null.
     */
    public synchronized Object get(String key) {
        // The file is read only when the key was never put or loaded in this run. A read failure
        // is printed and leaves the key absent, so get returns null. A key put with null stays
        // mapped to null and never touches the file again.
        if (!values.containsKey(key) && fileOf(key).exists()) {
            try {
                ObjectInputStream in = new ObjectInputStream(new FileInputStream(fileOf(key)));
                try {
                    values.put(key, in.readObject());
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return values.get(key);
    }

    public void putList(String key, ArrayList<PhotoInfo> list) {
        put(key, list);
    }

    @SuppressWarnings("unchecked")
    public ArrayList<PhotoInfo> getList(String key) {
        return (ArrayList<PhotoInfo>) get(key);
    }

    /**
     * Hashing makes a valid file name from any key, and the same key always maps to the same file.
     */
    private File fileOf(String key) {
        return new File(dir, Md5Utils.md5Hex(key));
    }
}
