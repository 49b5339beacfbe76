/*
 * Converts plan text to display values: a duration phrase becomes a day count, a compact yyyyMMdd
 * date becomes dashed form, and an HHmm time gets a colon. Each method is static and keeps no
 * state.
 */
package com.valterio.plugin.medicineRemind.utils;

/**
 * 关于用药时间的工具类
 */
public class DrugTimeUtils {

    /**
     * 根据周期文本计算总用药天数
     *
     * @param durationStr 周期文本表示
     * @return 总用药天数
     */
    public static int parseDurationDays(String durationStr) {
        // Whole phrases are matched first, since neither has a leading number for the split below
        // to parse.
        if ("长期".equals(durationStr)) return 0;
        if ("半年".equals(durationStr)) return 183;

        int daysPerUnit = 1;
        int daysCount;

        try {
            if (durationStr.endsWith("周")) {
                daysPerUnit = 7;
            } else if (durationStr.endsWith("月")) {
                daysPerUnit = 30;
            }
            // The count is the text before the first space, so "2 周" gives 2 × 7 = 14 and "3 月"
            // gives 3 × 30 = 90; any other unit counts as days.
            daysCount = Integer.parseInt(durationStr.split(" ")[0]);
        } catch (Exception e) {
            e.printStackTrace();
            // Null input, a missing number, or a number joined to its unit with no space, such as
            // "2周", lands here and counts as one day.
            return 1;
        }
        return daysCount * daysPerUnit;
    }

    /**
     * 将格式化的日期字符串 yyyyMMdd 转换为 yyyy-MM-dd
     */
    public static String formatDate(String rawDate) {
        // Takes chars 0–3, chars 4–5 and the last two, so an eight-digit input maps field by
        // field; input shorter than six chars throws StringIndexOutOfBoundsException.
        return rawDate.substring(0, 4) + '-'
                + rawDate.substring(4, 6) + '-'
                + rawDate.substring(rawDate.length() - 2, rawDate.length());
    }

    /**
     * 将格式化的时间字符串 HHmm 转换为 HH:mm
     */
    public static String formatTime(String rawTime) {
        // "0930" becomes "09:30" from the first two chars and the last two; input shorter than two
        // chars throws.
        return rawTime.substring(0, 2) + ':' +
                rawTime.substring(rawTime.length() - 2, rawTime.length());
    }
}
