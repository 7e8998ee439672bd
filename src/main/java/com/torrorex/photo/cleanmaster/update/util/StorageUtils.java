/*
 * Finds storage locations: the primary external path, a removable card from a fixed path or the
 * mount table, and the data partition. It sizes them by multiplying block counts from StorageStats
 * and walks folders to total or delete their files. Path lookups return "" when storage isn't
 * mounted or no card is found. initStoragePaths fills two cached static paths through reflection
 * into hidden platform APIs. mergeDirectories stores matching results through FileUtils, keyed by
 * the two paths joined together.
 */
package com.torrorex.photo.cleanmaster.update.util;

import android.os.Environment;

import com.torrorex.photo.cleanmaster.bean.StorageStats;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

/**
 * 存储工具类
 * 
 */
public class StorageUtils {

    /**
     * Both are set only by initStoragePaths and stay null if its reflection fails.
     */
    private static String primaryStoragePath = null;
    private static String secondaryStoragePath = null;

    /**
     * 获取存储卡路径，与外置卡路径相同时返回空串
     * 
     * @return
     */
    public static String getSdCardPath() {
        // Three cases. If the primary path equals the found card path the result is "", and that
        // includes both being "" when unmounted. If the primary path ends in "ard1" it is kept.
        // Otherwise the card path is returned, for example "/storage/extSdCard".
        String path = getExternalStoragePath();

        String sdCardPath = findExtSdCardPath();
        if (path.equalsIgnoreCase(sdCardPath)) {
            path = "";
        } else if (path.endsWith("ard1")) {
            // 主存储路径以 ard1 结尾时保留原路径
        } else {
            path = sdCardPath;
        }
        return path;
    }

    /**
     * 获取外置卡路径，主存储路径以 ard1 结尾时返回查找到的外置卡路径
     * 
     * @return
     */
    public static String getExtSdCardPath() {
        // Returns the primary path unless it ends in "ard1" and differs from the found card path,
        // in which case the card path is used.
        String path = getExternalStoragePath();

        String sdCardPath = findExtSdCardPath();
        if (!path.equalsIgnoreCase(sdCardPath) && path.endsWith("ard1")) {
            path = sdCardPath;
        }
        return path;
    }

    /**
     * 返回外置卡在系统中的路径,主要供当前类使用
     * 
     * @return
     */
    public static String findExtSdCardPath() {
        // First tries the fixed /storage/extSdCard path when the primary path contains "storage",
        // and otherwise falls through to parsing mount output.
        String path = "";
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {
            return path;
        }
        String storagePath = getExternalStoragePath();
        if (storagePath.contains("storage")) {
            path = "/storage/extSdCard";
            if (new File(path).exists()) {
                return path;
            }
        }
        // 解析 mount 命令的输出查找外置卡挂载点
        try {
            // Splits each line on single spaces and takes field 1 as the mount point, skipping
            // lines that mention "secure" or "asec".
            String s = "";
            Process process = Runtime.getRuntime().exec("mount");
            InputStream is = process.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            while ((s = br.readLine()) != null) {
                if (s.contains("secure") || s.contains("asec")) {
                    continue;
                }

                // A fat line stops the scan only if its mount point differs from the primary path
                // and contains "card"; otherwise path keeps that candidate and the scan goes on.
                if (s.contains("fat")) {
                    String[] information = s.split(" ");
                    if (information != null && information.length > 1) {
                        path = information[1];
                        // 若是通过这种方法得到的路径不应该是内置卡路径
                        if (!storagePath.equalsIgnoreCase(path) && path.toLowerCase().contains("card")) {
                            break;
                        }
                    }

                } else if (s.contains("fuse")) {
                    // A fuse line overwrites path without stopping, so the last such line wins
                    // unless a fat line ends the loop first.
                    String[] information = s.split(" ");
                    if (information != null && information.length > 1) {
                        path = information[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A candidate that no longer exists on disk is turned back into "".
        if (!path.equalsIgnoreCase("")) {
            if (!new File(path).exists()) {
                path = "";
            }
        }
        return path;
    }

    public static String getExternalStoragePath() {
        String path = "";
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {
            return path;
        }
        File f = Environment.getExternalStorageDirectory();
        path = f.getPath();
        return path;
    }

    /**
     * 获取指定目录大小
     * 
     * @param path
     * @return
     */
    public static long getFolderSize(File path) {
        // Sums file lengths recursively. A null path, an empty folder or a folder that can't be
        // listed adds 0.
        long sz = 0;
        if (path == null) {
            return sz;
        }
        File files[] = path.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    sz += getFolderSize(files[i]);
                } else {
                    sz += files[i].length();
                }
            }
        }
        return sz;
    }

    /**
     * 递归删除
     * 
     * @param dir
     * @return 始终返回 true
     */
    static public boolean deleteRecursively(File dir) {
        // Deletes children first because a folder delete fails while it still has contents; the
        // results of each delete are ignored.
        if (dir.isFile())
            dir.delete();
        else if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length != 0) {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
            dir.delete();
        }

        return true;
    }

    /**
     * 递归删除
     * 
     * @param path
     * @return
     */
    public static boolean deletePath(String path) {
        // Returns false only when deleteRecursively throws.
        boolean ret = false;
        File deldir = new File(path);
        try {
            ret = deleteRecursively(deldir);
        } catch (Exception ex) {
        }
        return ret;
    }

    /**
     * 判断父目录下的子路径是否为已存在的目录
     * 
     * @param parentPath
     *            父目录
     * @param childPath
     *            子文件夹或子文件
     * @return
     */
    public static boolean deleteChild(String parentPath, String childPath) {
        // Deletes nothing. It joins the paths, adding "/" when the child lacks it, so "/sdcard"
        // with "DCIM" or "/DCIM" both give "/sdcard/DCIM". A null child gives false.
        boolean ret = false;
        if (childPath == null) {
            return ret;
        }
        String path = "";
        if (childPath.startsWith("/")) {
            path = parentPath + childPath;
        } else {
            path = parentPath + "/" + childPath;
        }
        ret = isDirectoryPath(path);
        return ret;
    }

    public static boolean isDirectoryPath(String path) {
        boolean ret = false;
        File f = new File(path);
        if (f.exists() && f.isDirectory()) {
            ret = true;
        }
        return ret;
    }

    public static boolean isFilePath(String path) {
        boolean ret = false;
        File f = new File(path);
        if (f.exists() && f.isFile()) {
            ret = true;
        }
        return ret;
    }

    /**
     * 用于获取DATA的TOTAL size
     * 
     * @return
     */
    public static long getDataTotalBytes() {
        // Example: 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes.
        String path = Environment.getDataDirectory().getPath();
        StorageStats stat = new StorageStats(path);
        long blockSize = 0;
        long totalBlocks = 0;

        // 获取block的SIZE
        blockSize = stat.getBlockSize();

        // 获取BLOCK数量
        totalBlocks = stat.getBlockCount();

        // 返回大小
        return totalBlocks * blockSize;

    }

    /**
     * 用于获取DATA的FREE size
     * 
     * @return
     */
    public static long getDataFreeBytes() {
        // Same product as the total, but uses the available block count.
        String path = Environment.getDataDirectory().getPath();
        // 根据指定路径构建StorageStats
        StorageStats stat = new StorageStats(path);
        long blockSize = 0;
        long availableBlocks = 0;

        // 获取block的SIZE
        blockSize = stat.getBlockSize();

        // 获取可使用的Block数量
        availableBlocks = stat.getAvailableBlocks();

        // 返回大小
        return availableBlocks * blockSize;

    }

    public static long getExternalTotalBytes() {
        String path = getExternalStoragePath();
        StorageStats stat = new StorageStats(path);
        long blockSize = 0;
        long totalBlocks = 0;

        // 获取block的SIZE
        blockSize = stat.getBlockSize();

        // 获取BLOCK数量
        totalBlocks = stat.getBlockCount();

        long availableBlocks = stat.getAvailableBlocks();
        // 返回大小
        return totalBlocks * blockSize;

    }

    /**
     * Returns 0 when the card path equals the primary path; otherwise it returns total blocks
     * times block size for the card.
     */
    private long getExtSdTotalBytes() {
        long ret = 0;
        String extSdPath = findExtSdCardPath();
        if (extSdPath.equalsIgnoreCase(getExternalStoragePath())) {
            // 此路径与内置卡路径一样，因此不设置
        } else {
            StorageStats stat = new StorageStats(extSdPath);
            long blockSize = 0;
            long totalBlocks = 0;

            // 获取block的SIZE
            blockSize = stat.getBlockSize();

            // 获取BLOCK数量
            totalBlocks = stat.getBlockCount();

            long availableBlocks = stat.getAvailableBlocks();
            // 返回大小
            ret = totalBlocks * blockSize;
        }
        return ret;
    }

    /**
     * Returns 0 when the card path equals the primary path; otherwise it returns available blocks
     * times block size for the card.
     */
    public long getExtSdFreeBytes() {
        long ret = 0;
        String extSdPath = findExtSdCardPath();
        if (extSdPath.equalsIgnoreCase(getExternalStoragePath())) {
            // 此路径与内置卡路径一样，因此不设置
        } else {
            // 根据指定路径构建StorageStats
            StorageStats stat = new StorageStats(extSdPath);
            long blockSize = 0;
            long availableBlocks = 0;

            // 获取block的SIZE
            blockSize = stat.getBlockSize();

            long totalBlocks = stat.getBlockCount();
            // 获取可使用的Block数量
            availableBlocks = stat.getAvailableBlocks();

            // 返回大小
            ret = availableBlocks * blockSize;
        }
        return ret;
    }

    public long getExternalFreeBytes() {
        String path = getExternalStoragePath();
        // 根据指定路径构建StorageStats
        StorageStats stat = new StorageStats(path);
        long blockSize = 0;
        long availableBlocks = 0;

        // 获取block的SIZE
        blockSize = stat.getBlockSize();

        long totalBlocks = stat.getBlockCount();
        // 获取可使用的Block数量
        availableBlocks = stat.getAvailableBlocks();

        // 返回大小
        return availableBlocks * blockSize;
    }

    /**
     * Returns at once when both paths are already set. Reads the persist.sys.emmcsdcard.enabled
     * property, with 0 as the default. With 0 the primary path is external storage and the
     * secondary is the internal storage directory; any other value swaps them. A missing hidden
     * method or property class prints the error and leaves both fields unchanged.
     */
    public static void initStoragePaths() {
        if (primaryStoragePath != null && secondaryStoragePath != null) {
            return;
        }

        try {
            Class<?> SystemPropertiesClass = Class.forName("android.os.SystemProperties");
            Class<?> environmentClass = Class.forName("android.os.Environment");
            Method getIntMethod = null;
            int result = -1;

            getIntMethod = SystemPropertiesClass.getMethod("getInt", String.class, int.class);
            Method getInternalStPathMethod = environmentClass.getDeclaredMethod("getInternalStorageDirectory");
            result = ((Integer) getIntMethod.invoke(null, "persist.sys.emmcsdcard.enabled", 0)).intValue();

            if (result == 0) {
                primaryStoragePath = Environment.getExternalStorageDirectory().toString();
                secondaryStoragePath = ((Object) getInternalStPathMethod.invoke(null)).toString();
            } else {
                primaryStoragePath = ((Object) getInternalStPathMethod.invoke(null)).toString();
                secondaryStoragePath = Environment.getExternalStorageDirectory().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /********************************************
     * 获取data分区目录路径
     * *****************************************/
    public static String getDataDirectoryPath() {
        File dataDir = Environment.getDataDirectory();
        return dataDir.getPath();
    }
     

    /**
     * 判断两个目录的文件列表是否一致，一致时记录比较结果
     * 
     * @return
     */
    public static boolean mergeDirectories(String directory1, String directory2) {
        // Equal path strings or a stored match return true at once. Otherwise both paths must be
        // existing folders whose name lists have the same length and match case-insensitively
        // position by position, and a match is stored under directory1 + directory2. Example key:
        // "/a" with "/b" gives "/a/b".
        boolean ret = false;
        if (directory1.equalsIgnoreCase(directory2)) {
            ret = true;
            return ret;
        }
        if (FileUtils.getCompareResult(directory1 + directory2) == 1) {
            ret = true;
            return ret;
        }
        File f1 = new File(directory1);
        if (!f1.exists() || !f1.isDirectory()) {
            return ret;
        }
        File f2 = new File(directory2);
        if (!f2.exists() || !f2.isDirectory()) {
            return ret;
        }

        String[] tmpArray1 = f1.list();
        String[] tmpArray2 = f2.list();
        if (tmpArray1 == null || tmpArray2 == null || tmpArray1.length != tmpArray2.length)
            return ret;

        // File.list gives no ordering guarantee, so the same names returned in a different order
        // count as a mismatch.
        for (int index = 0; index < tmpArray1.length; index++) {
            if (tmpArray1[index].equalsIgnoreCase(tmpArray2[index])) {

            } else
                return ret;
        }

        FileUtils.saveCompareResult(directory1 + directory2);
        ret = true;
        return ret;
    }

}
