/*
 * Blocks the calling thread for a short pause that shrinks as a count or total grows, dropping to
 * no pause at all for large values.
 */
package com.torrorex.photo.cleaner.image;

import android.os.SystemClock;

public class DelayHelper {

    /**
     * Below 30 sleeps 50 ms, exactly 100 sleeps 15 ms, and anything above 500 sleeps 0.
     */
    public static void pauseByCount(final int count) {
        int sleepMillis = 0;
        if (count < 30) {
            sleepMillis = 50;
        } else if (count <= 60) {
            sleepMillis = 30;
        } else if (count <= 100) {
            sleepMillis = 15;
        } else if (count <= 300) {
            sleepMillis = 10;
        } else if (count <= 500) {
            sleepMillis = 5;
        }
        sleepMillis(sleepMillis);
    }

    /**
     * 300 or less sleeps 6 ms, 700 sleeps 2 ms, and above 900 there is no pause.
     */
    public static void pauseByTotal(final int total) {
        int sleepMillis = 0;
        if (total <= 300) {
            sleepMillis = 6;
        } else if (total <= 600) {
            sleepMillis = 4;
        } else if (total <= 900) {
            sleepMillis = 2;
        }
        sleepMillis(sleepMillis);
    }

    /**
     * Zero or negative values return at once without sleeping.
     */
    public static void sleepMillis(final int ms) {
        if (ms > 0) {
            SystemClock.sleep(ms);
        }
    }

}
