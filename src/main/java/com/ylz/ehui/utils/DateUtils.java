package com.ylz.ehui.utils;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and display.
 *
 * Server times come as "yyyyMMdd", "yyyyMMddHHmm(ss)", "yyyy-MM-dd[ HH:mm[:ss]]",
 * "yyyy/MM/dd[ HH:mm[:ss]]" or epoch milliseconds; parseDate(String) and parseTime read any of
 * them and give null for anything else. Display forms: formatDate "yyyy-MM-dd", formatTime
 * "yyyy-MM-dd HH:mm", formatDateTime "yyyy-MM-dd HH:mm:ss", formatTreatTime "yyyy-MM-dd 星期X".
 * A String that cannot be read is shown as it is.
 *
 * Offsets follow "span × unit", unit in milliseconds (86400000 for days): offsetDate and
 * offsetFromNow count from now, addTime and formatRelativeDate from a given date.
 */
public class DateUtils {

    private static final String[] PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd",
            "yyyyMMddHHmmss", "yyyyMMddHHmm", "yyyyMMdd"};

    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    // ---- parsing

    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        if (s.length() == 13 && s.matches("\\d+")) {
            return new Date(Long.parseLong(s));
        }
        for (String pattern : PATTERNS) {
            if (pattern.length() != s.length()) {
                continue;
            }
            SimpleDateFormat f = format(pattern);
            f.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date date = f.parse(s, pos);
            if (date != null && pos.getIndex() == s.length()) {
                return date;
            }
        }
        return null;
    }

    public static Date parseDate(String text, DateFormat dateFormat) {
        if (text == null) {
            return null;
        }
        try {
            return dateFormat.parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static Date parseDate(String text, String pattern) {
        return parseDate(text, format(pattern));
    }

    public static Date parseTime(String text) {
        return parseDate(text);
    }

    // ---- display

    public static String formatDate(String text) {
        Date date = parseDate(text);
        return date == null ? nullToEmpty(text) : format("yyyy-MM-dd").format(date);
    }

    public static String formatDate(Date date) {
        return formatDate(date, "yyyy-MM-dd");
    }

    public static String formatDate(Date date, DateFormat dateFormat) {
        return date == null ? "" : dateFormat.format(date);
    }

    public static String formatDate(Date date, String pattern) {
        return formatDate(date, format(pattern));
    }

    public static String date2String(Date date, DateFormat dateFormat) {
        return formatDate(date, dateFormat);
    }

    public static String formatDateTime(String text) {
        Date date = parseDate(text);
        return date == null ? nullToEmpty(text) : formatDateTime(date);
    }

    public static String formatDateTime(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatTime(String text) {
        Date date = parseDate(text);
        return date == null ? nullToEmpty(text) : formatTime(date);
    }

    public static String formatTime(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm");
    }

    public static String formatTreatTime(String text) {
        Date date = parseDate(text);
        return date == null ? nullToEmpty(text) : format("yyyy-MM-dd").format(date) + " " + getWeekName(date);
    }

    public static String formatNow(DateFormat dateFormat) {
        return dateFormat.format(new Date());
    }

    public static String formatMillis(long millis, DateFormat dateFormat) {
        return dateFormat.format(new Date(millis));
    }

    /** date moved by span × unit milliseconds, then formatted. */
    public static String formatRelativeDate(Date date, DateFormat dateFormat, long span, int unit) {
        return date == null ? "" : dateFormat.format(addTime(date, span, unit));
    }

    /** The first day of date's month. */
    public static String formatBeginDate(Date date, DateFormat dateFormat) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return dateFormat.format(c.getTime());
    }

    /** The last day of date's month. */
    public static String formatEndDate(Date date, DateFormat dateFormat) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return dateFormat.format(c.getTime());
    }

    /** "星期一" .. "星期日"; "" for null. */
    public static String getWeekName(Date date) {
        if (date == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return WEEK_NAMES[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static int getDayOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /** The date form the record queries send: "yyyy-MM-dd". */
    public static SimpleDateFormat getDateFormat() {
        return format("yyyy-MM-dd");
    }

    // ---- now and offsets

    public static Date getCurrentDate() {
        return new Date();
    }

    public static String getCurrentDate(DateFormat dateFormat) {
        return dateFormat.format(new Date());
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return formatDateTime(new Date());
    }

    /** Now as "yyyyMMddHHmmss", for file names. */
    public static String getCurrentTimeString() {
        return format("yyyyMMddHHmmss").format(new Date());
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    public static Date addTime(Date date, long span, int unit) {
        return new Date(date.getTime() + span * unit);
    }

    public static Date offsetDate(int span, long unit) {
        return new Date(offsetFromNow(span, unit));
    }

    public static long offsetFromNow(int span, long unit) {
        return System.currentTimeMillis() + span * unit;
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
