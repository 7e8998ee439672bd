/*
 * Converts between Date values and compact digit strings (dates as eight-digit year-month-day,
 * times as six-digit 24-hour hour-minute-second) and checks whether now falls between two parsed
 * date constants.
 */
package com.torrorex.photo.cleanmaster.update.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtils {
	public static String formatCurrentDate() {
		return formatDate(new Date());
	}
	
	public static String formatDate(Date date) {
		// A new formatter is built on each call because SimpleDateFormat keeps mutable state and
		// cannot be shared across threads.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		String s = df.format(date);
		return s;
	}
	
	public static String formatCurrentTime() {
		return formatTime(new Date());
	}
	
	public static String formatTime(Date date) {
		SimpleDateFormat df = new SimpleDateFormat("HHmmss");
		String s = df.format(date);
		return s;
	}
	
	public static Date parseDate(String dateString) {
		// Stays null when the text does not parse; the trace is printed and no exception reaches
		// the caller.
		Date date = null;
		try {
			date = new SimpleDateFormat("yyyyMMdd").parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	public static boolean isInDateWindow() {
		try {
			Date now = new Date();
			Date startAt = parseDate("20141212");
			Date expireAt = parseDate("20141215");
			// Both bounds are exclusive. If either constant failed to parse, the null makes
			// after/before throw, the catch handles it and the result is false.
			if (now.after(startAt) && now.before(expireAt)) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
