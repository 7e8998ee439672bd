/*
 * Static helpers that format Dates, parse date strings and name the weekday, plus pattern
 * constants for callers. Each call builds its own SimpleDateFormat or Calendar, so no formatter is
 * shared between calls.
 */
package com.torrorex.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	public static final String FORMAT_YMD_HMS = "yyyyMMddHHmmss";

    public static final String FORMAT_DOTTED_DATE = "yyyy.M.d";

    public static final String FORMAT_SLASH_DATE = "dd/MM/yyyy";

    public static final String FORMAT_EXIF_DATETIME = "yyyy:MM:dd HH:mm:ss";

	/**
	 * A null date returns null. The pattern is applied in the default locale.
	 */
	public static String formatDate(Date date, String format){
		DateFormat df = new SimpleDateFormat(format);
		String wholeDateStr=null;
		if(date!=null){
			wholeDateStr = df.format(date);
		}
		return wholeDateStr;
	}
	
	/**
	 * Returns the English day name in capitals, using DAY_OF_WEEK where 1 is Sunday and 7 is
	 * Saturday. If setTime throws, as with a null date, the calendar keeps the current time and
	 * today's name is returned.
	 */
	public static String getWeekdayName(Date date) {
		String week_day_name="";

		Calendar calendar = java.util.Calendar.getInstance();
		try {
			calendar.setTime(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
			week_day_name = "SUNDAY";
		} else if (calendar.get(Calendar.DAY_OF_WEEK) == 2) {
			week_day_name = "MONDAY";
		} else if (calendar.get(Calendar.DAY_OF_WEEK) == 3) {
			week_day_name = "TUESDAY";
		} else if (calendar.get(Calendar.DAY_OF_WEEK) == 4) {
			week_day_name = "WEDNESDAY";
		} else if (calendar.get(Calendar.DAY_OF_WEEK) == 5) {
			week_day_name = "THURSDAY";
		} else if (calendar.get(Calendar.DAY_OF_WEEK) == 6) {
			week_day_name = "FRIDAY";
		} else if (calendar.get(Calendar.DAY_OF_WEEK) == 7) {
			week_day_name = "SATURDAY";
		}
		return week_day_name;
	}

    /**
     * 解析日期字符串对象
     * @return Date
     */
    public static Date parseDate(String format, String dateStr) {
    	// Null or empty text, a bad pattern or unparseable text all give null.
    	Date date = null;
    	try {
    		SimpleDateFormat sf = new SimpleDateFormat(format);
    		if (!TextUtils.isEmpty(dateStr)) {
    			date = (Date) (sf.parse(dateStr.toString()));
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return date;
    }

}
