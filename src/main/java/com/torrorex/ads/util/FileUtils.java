/*
 * Stream and file helpers that report failure through return values instead of exceptions. The
 * copy and write helpers return false, the two readStreamTo/readFileTo readers return null, and
 * readStreamAsString returns whatever text it read before the error. Line-based readers join lines
 * with no separator, so line breaks are lost. copyFile passes an opened FileInputStream to
 * writeStreamToFile, and readFileToString passes one to readStreamToString.
 */
package com.torrorex.ads.util;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class FileUtils {


    /**
     * Returns null when external storage is not mounted, so callers must check before building
     * paths.
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getAbsolutePath() : null;
    }

    public static String generateFileName() {
        String filename = "";
        DateFormat df = new SimpleDateFormat("");
        String date = df.format(new Date());
        // nextDouble() is in [0, 1), so the value runs from 10000.0 up to just under 100000.0, and
        // the int cast always gives five digits, 10000 to 99999.
        int rand = (int)((new Random()).nextDouble() * 90000.0D + 10000.0D);
        filename = date + rand;
        return filename;
    }

    /**
     * Lines are joined with no separator, so "a\nb" becomes "ab". The reader is not closed here.
     */
    public static String readStreamAsString(InputStream stream) {
        String text = "";

        try {
            InputStreamReader is = new InputStreamReader(stream);
            BufferedReader br = new BufferedReader(is);
            String line;
            while ((line = br.readLine()) != null) {
                // Each join copies the whole text so far, so very long input gets slow.
                text = text + line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return text;
    }

    /**
     * Any exception while opening the source gives false. After that, the result is whatever
     * writeStreamToFile reports.
     */
    public static boolean copyFile(File src, File dst) {
        boolean res = true;

        try {
            InputStream in = new FileInputStream(src);
            res = writeStreamToFile(in, dst);
        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }

        return res;
    }

    /**
     * Copies in 1024-byte chunks until read returns 0 or -1. It closes only the output file and
     * leaves the input stream to the caller. An existing file is overwritten, not appended to.
     */
    public static boolean writeStreamToFile(InputStream in, File file) {
        boolean res = true;
        OutputStream out = null;

        try {
            out = new FileOutputStream(file);
            byte[] buf = new byte[1024];

            int len;
            while((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception | Error e) {
            res = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
            }

        }

        return res;
    }

    /**
     * Opening with append set to true adds data at the end of the file and creates it if missing.
     * The bytes use the platform default charset.
     */
    public static void appendToFile(String path, String data) {
        FileOutputStream output = null;

        try {
            File file = new File(path);
            output = new FileOutputStream(file, true);
            if (!file.exists()) {
                file.createNewFile();
            }

            output.write(data.getBytes());
            output.flush();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }

        }

    }

    /**
     * Returns null if the file cannot be opened or read.
     */
    public static String readFileToString(File file) {
        String result = null;

        try {
            result = readStreamToString(new FileInputStream(file));
        } catch (Exception | Error e) {
        }

        return result;
    }

    /**
     * Joins lines with no separator, like readStreamAsString, but returns null on failure instead
     * of partial text.
     */
    public static String readStreamToString(InputStream is) {
        String result = null;

        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            StringBuffer buffer = new StringBuffer();

            String line;
            while((line = in.readLine()) != null) {
                buffer.append(line);
            }

            result = buffer.toString();
        } catch (Exception | Error e) {
        }

        return result;
    }

    /**
     * Reads one byte at a time until -1 and decodes with the platform default charset. Unlike the
     * other readers, it lets IOException reach the caller.
     */
    public static String readStreamBytesAsString(InputStream is) throws IOException {
        ByteArrayOutputStream outputstream = new ByteArrayOutputStream();

        int d;
        while((d = is.read()) != -1) {
            outputstream.write(d);
        }

        return outputstream.toString();
    }

    /**
     * Reads in 8192-byte chunks into memory and closes both wrapped streams, which also closes the
     * given input stream. Returns null if reading fails.
     */
    private byte[] readStreamToBytes(InputStream inputStream) {
        byte[] result = null;
        BufferedInputStream bis = new BufferedInputStream(inputStream);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        BufferedOutputStream bos = new BufferedOutputStream(baos);

        try {
            byte[] buffer = new byte[8192];

            int count;
            while((count = bis.read(buffer)) > 0) {
                bos.write(buffer, 0, count);
            }

            bos.flush();
            result = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return result;
    }
}
