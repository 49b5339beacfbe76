/*
 * Orders colon-separated time strings by numeric hour and then numeric minute, so "9:05" sorts
 * before "10:00", which plain string order would put after it.
 */
package com.valterio.plugin.medicineRemind.utils;

import java.util.Comparator;

/**
 * 时间字符串比较器
 */
public class TimeStringComparator implements Comparator<String> {

    /**
     * @return 前者比后者时间靠前，返回负；前者比后者时间靠后，返回正；相等返回零
     */
    @Override
    public int compare(String t1, String t2) {
        String[] strings1 = t1.split(":");
        String[] strings2 = t2.split(":");
        // 首先比较小时
        try {
            // Numbers are compared rather than text, so leading zeros do not matter: "09:30" and
            // "9:30" compare equal.
            if (Integer.parseInt(strings1[0]) > Integer.parseInt(strings2[0])) {
                return 1;
            } else if (Integer.parseInt(strings1[0]) < Integer.parseInt(strings2[0])) {
                return -1;
            } else if (Integer.parseInt(strings1[1]) > Integer.parseInt(strings2[1])) {
                return 1;
            } else if (Integer.parseInt(strings1[1]) < Integer.parseInt(strings2[1])) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A part that is missing or not a number makes the pair compare as equal instead of
        // throwing.
        return 0;
    }

}
