/*
 * Tests whether a Date lies in today or in the last seven calendar days, measured from the local
 * start of today set with the Date setters.
 */
package com.torrorex.photo.cleanmaster.update.util;

import java.util.Date;

public class DateRangeUtils {
    /**
     * 24*60*60*1000 = 86,400,000 is computed in int before widening to long, and it still fits.
     */
    public static long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    public static long getTodayStartMillis() {
        Date today = new Date();
        today.setHours(0);
        today.setMinutes(0);
        today.setSeconds(0);
        return today.getTime();
    }

    /**
     * 是否在今天
     * @param date
     * @return
     */
    public static boolean isToday(Date date) {
        try {
            long todayStart = getTodayStartMillis();
            long time = date.getTime();
            // Both ends are exclusive. A null date throws inside the try and gives false.
            if (todayStart < time && time < (todayStart + ONE_DAY_MILLIS)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否在最近7天内
     * @param date
     * @return
     */
    public static boolean isWithinRecentWeek(Date date) {
        try {
            long todayStart = getTodayStartMillis();
            long time = date.getTime();
            // The lower bound is 6 * 86,400,000 = 518,400,000 ms before today's start, so the
            // window is today plus the six days before it.
            if ((todayStart - 6 * ONE_DAY_MILLIS) < time && time < (todayStart + ONE_DAY_MILLIS)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
