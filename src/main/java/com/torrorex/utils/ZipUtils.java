/*
 * Extracts a whole zip archive into a directory using zip4j, applying the password only when the
 * archive is encrypted; any ZipException is printed and reported as false.
 */
package com.torrorex.utils;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class ZipUtils {
    public static boolean unzip(String zipPath, String saveDir, String password) {
        boolean result = true;
        try {
            ZipFile zipFile = new ZipFile(zipPath);
            if (zipFile.isEncrypted()) {
                zipFile.setPassword(password);
            }
            zipFile.extractAll(saveDir);
        } catch (ZipException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
}
