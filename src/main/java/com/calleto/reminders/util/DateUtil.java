package com.calleto.reminders.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * Number of days in the month; month counts from 1, as the date wheels show it.
     */
    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Turns the period shown on screen ("yyyy-MM", e.g. "2024-03") into the server's period form
     * "yyyyMM" ("202403"). Throws ParseException when the text is not a "yyyy-MM" period.
     */
    public static String parsePeriod(String period) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM", Locale.CHINA).parse(period);
        return new SimpleDateFormat("yyyyMM", Locale.CHINA).format(date);
    }
}
