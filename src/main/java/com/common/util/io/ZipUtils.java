/*
 * Extracts, creates and inspects zip archives on the local file system. unzip streams each entry
 * into a target directory and refuses any entry whose canonical path would fall outside it. zip
 * walks a file or directory tree recursively and names entries relative to the input's parent.
 * listEntries and openZipEntry read an archive without extracting it. unzip reports problems only
 * as false, while zip, listEntries and openZipEntry let exceptions propagate.
 */
package com.common.util.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /**
     * Returns true only when every entry was written. The first rejected or failed entry returns
     * false and leaves already extracted files in place. Any exception is swallowed and gives
     * false. The zip is deleted only after full success and only when deleteZip is set.
     */
    public static boolean unzip(String filePath, String toDir, boolean deleteZip) {
        boolean result = false;
        try {
            ZipInputStream inZip = new ZipInputStream(new FileInputStream(filePath));
            ZipEntry zipEntry;
            String szName;
            File baseDir = new File(toDir + File.separator);

            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();

                if (zipEntry.isDirectory()) {
                    // strip the trailing separator from the folder name
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(toDir + File.separator + szName);
                    // An entry named like "../x" resolves outside baseDir and stops the whole
                    // extraction.
                    if (!isInsideDir(baseDir, folder)) {
                        return result;
                    }
                    // mkdirs returns false for a folder that already exists. So a directory entry
                    // that comes after a file entry has created that folder ends extraction with
                    // false.
                    if (!folder.mkdirs()) {
                        return result;
                    }

                } else {
                    File file = new File(toDir + File.separator + szName);
                    if (!isInsideDir(baseDir, file)) {
                        return result;
                    }
                    file.getParentFile().mkdirs();
                    // createNewFile fails when the file already exists, so extracting over earlier
                    // output stops with false instead of overwriting.
                    if (file.createNewFile()) {
                        // get the output stream of the file
                        FileOutputStream out = new FileOutputStream(file);
                        int len;
                        byte[] buffer = new byte[1024];
                        // read (len) bytes into buffer
                        while ((len = inZip.read(buffer)) != -1) {
                            // write (len) byte from buffer at the position 0
                            out.write(buffer, 0, len);
                            out.flush();
                        }
                        out.close();
                    } else {
                        return result;
                    }
                }
            }
            if (deleteZip) {
                File zf = new File(filePath);
                if (zf.exists()) {
                    zf.delete();
                }
            }
            inZip.close();
            return true;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. Adding the separator to the
     * prefix keeps a sibling such as /data/out2 from matching the base /data/out.
     */
    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }

    /**
     * Entry names are relative to the input's parent, so zipping /a/b/dir gives entries like
     * dir/x.txt. When addToZip reports failure, the archive is still finished and closed before
     * false is returned.
     */
    public static boolean zip(String inputFileName, String zipFileName) throws Exception {
        // create the zip file
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFileName));
        File file = new File(inputFileName);
        // compress the file
        if (!addToZip(file.getParent() + File.separator, file.getName(), out)) {
            out.finish();
            out.close();
            return false;
        }

        out.finish();
        out.close();

        return true;
    }

    /**
     * Recurses depth-first. A regular file becomes one entry named by its relative path. A
     * directory recurses into each child under srcFile plus a separator.
     */
    private static boolean addToZip(String path, String srcFile, ZipOutputStream zip)
            throws Exception {
        if (zip == null) {
            return false;
        }
        boolean result = false;
        File file = new File(path + srcFile);
        if (file.isFile()) {
            ZipEntry zipEntry = new ZipEntry(srcFile);
            FileInputStream inputStream = new FileInputStream(file);
            // open an ZipEntry from the zipOutPutStream
            zip.putNextEntry(zipEntry);
            int len;
            byte[] buffer = new byte[4096];
            // read (len) bytes into the buffer
            while ((len = inputStream.read(buffer)) != -1) {
                // write (len) bytes from buffer at the position 0
                zip.write(buffer, 0, len);
            }
            inputStream.close();

            zip.closeEntry();

            return true;
        } else {
            String fileList[] = file.list();
            // if there's no file in the folder
            if (fileList.length <= 0) {
                ZipEntry zipEntry = new ZipEntry(srcFile + File.separator);
                zip.putNextEntry(zipEntry);
                zip.closeEntry();
            }
            for (int i = 0; i < fileList.length; i++) {
                // Stops at the first child that fails and returns false.
                if (!addToZip(path, srcFile + File.separator + fileList[i], zip))
                    return result;
            }
            result = true;
        }
        return result;
    }

    /**
     * 类方法：打开zip文件指定条目文件
     * 
     * @param zipFilePath zip文档路径
     * @param entryName zip条目路径
     * @return 条目的输入流
     * @throws Exception
     */
    public static InputStream openZipEntry(String zipFilePath, String entryName) throws Exception {
        // The ZipFile is left open, because closing it would also close the returned stream.
        java.util.zip.ZipFile file = new ZipFile(zipFilePath);
        return file.getInputStream(file.getEntry(entryName));
    }

    /**
     * Builds relative File objects from the entry names; they are not paths on disk. Folder names
     * lose their trailing separator, so "img/" becomes img. withFolders and withFiles select which
     * kinds are returned.
     */
    public static List<File> listEntries(String path, boolean withFolders, boolean withFiles)
            throws Exception {
        List<File> list = new ArrayList<File>();
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(path));
        ZipEntry zipEntry;
        String szName;

        while ((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();

            if (zipEntry.isDirectory()) {
                // strip the trailing separator from the folder name
                szName = szName.substring(0, szName.length() - 1);
                File folder = new File(szName);
                if (withFolders)
                    list.add(folder);

            } else {
                File file = new File(szName);
                if (withFiles)
                    list.add(file);
            }
        }
        inZip.close();

        return list;
    }

}
