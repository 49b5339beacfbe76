package com.taltalio.healthlinyi.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date text conversion for the record lists.
 */
public class LoginUtils {

    /**
     * Rewrites a date from one pattern to another, e.g. ("20240105083000", "yyyyMMddHHmmss",
     * "MM/dd HH:mm") gives "01/05 08:30". Text that doesn't parse is returned as it is ("" for null).
     */
    public static String formatTime(String date, String inPattern, String outPattern) {
        if (date == null || date.length() == 0) {
            return "";
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat(inPattern, Locale.CHINA);
            in.setLenient(false);
            return new SimpleDateFormat(outPattern, Locale.CHINA).format(in.parse(date));
        } catch (ParseException | IllegalArgumentException e) {
            return date;
        }
    }
}
