package com.torrorex.sdkguide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every method here but remapBitmap, pushLabelEx and readLabelEx is native, so none of those can
 * be called until the backing library is loaded.
 */
public class GuideHelper {

    public static native int checkSign(Context context, String name, String md5, String token);

    public static native int autotoneBitmap(Bitmap srcbitmap, Bitmap dstbitmap, int level);

    public static native int cropBitmap(byte[] srcbitmapdata,int sx,int sy,byte[] desbitmapdata,int desx,int desy,int color_scale);


    /**
     * Writes each pixel's red, green and blue (0..255), row by row, into color_map, three floats a
     * pixel. color_mode and color_scale choose variants that only the native library has.
     */
    public static int remapBitmap(Bitmap bitmap, float[] color_map,int color_mode, int color_scale) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length && i * 3 + 2 < color_map.length; i++) {
            color_map[i * 3] = Color.red(pixels[i]);
            color_map[i * 3 + 1] = Color.green(pixels[i]);
            color_map[i * 3 + 2] = Color.blue(pixels[i]);
        }
        return 0;
    }

    public static native int remapArgb(byte[] bitmap,int srcx,int srcy,float[] color_map,int color_mode, int color_scale);

    public static native int drawBitmap(Bitmap bitmap, byte[] paintdata,int dataLen);

    public static native int pushLabel(String labelpath,long opt);

    public static native String readLabel(int[] argb,long w, int h, int oid);

    private static final Map<String, List<String>> labels = new ConcurrentHashMap<>();

    /**
     * Keeps the lines of the label file s2 under the key s1, line n naming class n. Returns -1 when
     * the file can't be read.
     */
    public static int pushLabelEx(String s1,String s2,long opt) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(s2))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lines.add(line);
            }
        } catch (Exception e) {
            return -1;
        }
        labels.put(s1, lines);
        return 0;
    }

    /**
     * The labels of the class ids in argb from the file kept under logo, one line each; empty when
     * the key or a class is unknown.
     */
    public static String readLabelEx(int[] argb,String logo, int w, int h) {
        List<String> lines = labels.get(logo);
        StringBuilder text = new StringBuilder();
        for (int i = 0; lines != null && i < argb.length; i++) {
            if (argb[i] < 0 || argb[i] >= lines.size()) {
                return "";
            }
            text.append(i > 0 ? "\n" : "").append(lines.get(argb[i]));
        }
        return text.toString();
    }

    /**
     * Returns a 64-bit value. hashHaming takes two such values.
     */
    public static native long hashCode(byte[] datas,int x,int y);

    public static native int hashHaming(long hash1, long hash2);
}
