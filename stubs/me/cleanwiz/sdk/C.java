// Replacement for me.cleanwiz.sdk.C, the native perceptual-hash engine of an outside SDK that
// cannot be had: a DCT perceptual hash of ARGB pixels and grouping of hashes by hamming distance.
package me.cleanwiz.sdk;

import android.content.Context;

public class C {
    private static final int SIZE = 32;
    private static final int LOW = 8;
    private static final double[][] COS = new double[LOW + 1][SIZE];

    static {
        for (int u = 0; u <= LOW; u++) {
            for (int x = 0; x < SIZE; x++) {
                COS[u][x] = Math.cos((2 * x + 1) * u * Math.PI / (2 * SIZE));
            }
        }
    }

    /**
     * The native engine loads its library here; this one has nothing to load.
     */
    public static void init(Context context) {
    }

    /**
     * 64-bit hash: the grey image shrunk to 32x32 by area means, its DCT, and one bit per
     * low-frequency term (the 8x8 block after the constant terms) above their median.
     */
    public long phashcodeex(int[] argb, int width, int height) {
        double[][] grey = new double[SIZE][SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                int x0 = x * width / SIZE, x1 = Math.max(x0 + 1, (x + 1) * width / SIZE);
                int y0 = y * height / SIZE, y1 = Math.max(y0 + 1, (y + 1) * height / SIZE);
                double sum = 0;
                for (int j = y0; j < y1; j++) {
                    for (int i = x0; i < x1; i++) {
                        int p = argb[j * width + i];
                        sum += 0.299 * ((p >> 16) & 0xff) + 0.587 * ((p >> 8) & 0xff) + 0.114 * (p & 0xff);
                    }
                }
                grey[y][x] = sum / ((x1 - x0) * (y1 - y0));
            }
        }
        double[] terms = new double[LOW * LOW];
        for (int v = 1; v <= LOW; v++) {
            for (int u = 1; u <= LOW; u++) {
                double sum = 0;
                for (int y = 0; y < SIZE; y++) {
                    for (int x = 0; x < SIZE; x++) {
                        sum += grey[y][x] * COS[u][x] * COS[v][y];
                    }
                }
                terms[(v - 1) * LOW + (u - 1)] = sum;
            }
        }
        double[] sorted = terms.clone();
        java.util.Arrays.sort(sorted);
        double median = (sorted[31] + sorted[32]) / 2;
        long hash = 0;
        for (int i = 0; i < terms.length; i++) {
            if (terms[i] > median) {
                hash |= 1L << i;
            }
        }
        return hash;
    }

    /**
     * Each hash not yet grouped gathers the later ungrouped hashes within maxDistance bits of it
     * into a group; groups are numbered from 1 in the order of their first member. Hashes left
     * alone, and 0 (no hash), get 0. Returns the number of groups.
     */
    public int hamming(long[] hashes, int[] groups, int maxDistance) {
        int count = 0;
        for (int i = 0; i < hashes.length; i++) {
            if (groups[i] != 0 || hashes[i] == 0) {
                continue;
            }
            for (int j = i + 1; j < hashes.length; j++) {
                if (groups[j] == 0 && hashes[j] != 0 && Long.bitCount(hashes[i] ^ hashes[j]) <= maxDistance) {
                    if (groups[i] == 0) {
                        groups[i] = ++count;
                    }
                    groups[j] = groups[i];
                }
            }
        }
        return count;
    }
}
