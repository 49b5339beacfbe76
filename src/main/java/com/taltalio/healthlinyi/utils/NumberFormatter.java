/*
 * Formats a double for display with grouping separators and at most two fraction digits.
 */
package com.taltalio.healthlinyi.utils;

import java.text.DecimalFormat;

public class NumberFormatter {
    /***
     * 格式化数字：千分位分隔，最多两位小数
     */
    public static String format2(double num) {
        // 1234567.891 gives "1,234,567.89"; a zero fraction is dropped, so 5.0 gives "5".
        DecimalFormat decimalFormat = new DecimalFormat("###,###,###,###.##");
        return decimalFormat.format(num);
    }
}
