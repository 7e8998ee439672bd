/*
 * Copies bytes from a file or an open stream into a destination file and reports success as a
 * boolean instead of throwing.
 */
package com.common.util.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileCopier {
    /**
     * Returns true only after every byte has been written and flushed. Any exception or error is
     * logged and gives false, and both streams are closed in finally. An existing destination is
     * truncated first.
     */
    public static boolean copyFile(File src, File dst) {
        boolean result = false;
        InputStream in = null;
        OutputStream out = null;

        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);

            // Transfer bytes from in to out
            byte[] buf = new byte[1024 * 1024];
            int len = 0;
            // Reads in 1 MiB chunks until read signals end of stream.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.flush();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * The caller's input stream is not closed here; only the output file is. Failures are
     * swallowed without logging and give false, possibly leaving a partial file.
     */
    public static boolean copyStream(InputStream is, File dst) {
        boolean result = false;
        OutputStream out = null;
        try {
            out = new FileOutputStream(dst);
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = is.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            result = true;
        } catch (Exception | Error e) {
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
