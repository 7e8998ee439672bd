/*
 * Sorts date strings newest first. Each string is cut at its first comma, and the part before the
 * comma is parsed with DateFormatUtil.parseDotDate. The two dates are then compared in reverse
 * order, and a string that fails to parse makes the pair compare as equal.
 */
package com.torrorex.photo.cleaner.comparator;

import com.torrorex.photo.cleaner.image.DateFormatUtil;

import java.util.Comparator;
import java.util.Date;

/**
 * 按日期比较
 */
public class DateNameComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        // This is a raw Comparator, so an argument that is not a String throws ClassCastException
        // here.
        return compareDates((String) lhs, (String) rhs);
    }

    public int compareDates(String sa, String sb) {
        Date firstDate = parseDate(sa);
        Date secondDate = parseDate(sb);
        // A failed parse in either string returns 0, so an unparseable string ties with every
        // other element.
        if (firstDate == null || secondDate == null) {
            return 0;
        }
        // The operands are swapped so that later dates come first. For example, if sa parses to a
        // later date than sb, the result is negative and sa sorts ahead.
        return secondDate.compareTo(firstDate);
    }

    private Date parseDate(String dateString) {
        Date imageDate = null;

        try {
            // split keeps the text before the first comma, or the whole string if there is none. A
            // null string throws here, the catch below absorbs it, and the method returns null.
            String regularDate = dateString.split(",")[0];
            imageDate = DateFormatUtil.parseDotDate(regularDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imageDate;
    }
}
