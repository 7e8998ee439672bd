/*
 * Holds app-wide tuning values; the field is mutable, not final.
 */
package com.torrorex.photo.cleanmaster.config;

public class AppConstants {
    /**
     * Two back presses within this many milliseconds leave the app.
     */
    public static long backPressInterval = 2000;
}
