/*
 * Packs up to four version parts into one long with three decimal digits per part, so versions
 * compare as plain numbers; null or empty input gives 0.
 */
package com.torrorex.photo.cleanmaster.update.util;

/**
 * Version names as numbers, so that "1.10" is above "1.9".
 */
public class VersionUtil {
    private static final int PARTS = 4;

    /**
     * Up to four dot-separated parts of at most three digits each; a missing part counts 0 and the
     * digits that lead a part are read ("2b" is 2).
     */
    public static long parseVersion(String version) {
        String[] parts = version == null ? new String[0] : version.trim().split("\\.");
        long value = 0;
        for (int i = 0; i < PARTS; i++) {
            int part = 0;
            if (i < parts.length) {
                String s = parts[i];
                int end = 0;
                while (end < s.length() && Character.isDigit(s.charAt(end))) {
                    end++;
                }
                // Digits past the third are cut off, e.g. "1234" reads as 123.
                part = end == 0 ? 0 : Integer.parseInt(s.substring(0, Math.min(end, 3)));
            }
            // Each part shifts the total by 1000: "1.10" gives 1,010,000,000 and "1.9" gives
            // 1,009,000,000.
            value = value * 1000 + part;
        }
        return value;
    }
}
