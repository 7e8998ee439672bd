/*
 * Compiles shader source into GL shader objects and loads shader text from raw resources. Neither
 * helper throws on failure: each logs and returns 0 or null, so every caller has to check the
 * result before using it.
 */
package com.torrorex.photo.camera;

import android.content.res.Resources;
import android.opengl.GLES20;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shader helpers of the camera filters.
 */
public class GlUtils {
    private static final String TAG = "GlUtils";

    /**
     * Compiles one shader; returns its id, or 0 (with the compiler's log) if it does not compile.
     */
    public static int loadShader(int type, String source) {
        // Needs a current GL context on the calling thread. If the compile fails, the new id is
        // deleted below, so no shader object is left behind.
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.e(TAG, "shader does not compile: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * The text of a raw resource (UTF-8), or null if it can't be read.
     */
    public static String readShaderFromRawResource(Resources res, int rawId) {
        InputStream in = null;
        try {
            in = res.openRawResource(rawId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Writes only the n bytes each read returned, because the last chunk is usually
            // shorter than the 4096-byte buffer.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "read raw " + rawId, e);
            return null;
        } finally {
            // in is still null if openRawResource failed, so close is skipped. A close error is
            // ignored because the text has already been built.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
