/*
 * Fixes DateUtils' inherited format constants for the two date styles the cleaner uses; parsing
 * and formatting, failures included, behave as DateUtils does.
 */
package com.torrorex.photo.cleaner.image;

import com.torrorex.utils.DateUtils;

import java.util.Date;

/**
 * DateUtils with the cleaner's named formats: EXIF date-time and the dotted date ("2015.5.1").
 */
public class DateFormatUtil extends DateUtils {

    public static String formatDateTime(Date date) {
        return formatDate(date, FORMAT_EXIF_DATETIME);
    }

    public static Date parseDotDate(String dateStr) {
        return parseDate(FORMAT_DOTTED_DATE, dateStr);
    }

    public static String formatDotDate(Date date) {
        return formatDate(date, FORMAT_DOTTED_DATE);
    }
}
