/*
 * Computes whole years of age from a Date, a yyyyMMdd string, or a 15- or 18-character ID number.
 * It returns -1 for future dates, unparseable text and any other ID length. Both string paths
 * parse with SimpleDateFormat and pass the Date to calculateAge. calculateAge compares year, then
 * month, then day against today in the default calendar.
 */
package com.taltalio.healthlinyi.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 由日期或者身份证号获取年龄
 *
 */
public class AgeUtils {

    private static final int INVALID_AGE = -1;

    /**
     * 计算年龄
     * @param birthDate 出生日期
     * @return 年龄
     */
    public static int calculateAge(Date birthDate) {
        Calendar now = Calendar.getInstance(); //当前时间

        if((now.getTimeInMillis() - birthDate.getTime()) <0){ //如果生日大于当前日期，返回-1
            return INVALID_AGE;
        }else{
            int yearNow = now.get(Calendar.YEAR);  //当前年
            int monthNow = now.get(Calendar.MONTH)+1;//当前月
            int dayOfMonthNow = now.get(Calendar.DAY_OF_MONTH);//当前日
            
            now.setTime(birthDate);
            int yearBirth = now.get(Calendar.YEAR);
            int monthBirth = now.get(Calendar.MONTH)+1;
            int dayOfMonthBirth = now.get(Calendar.DAY_OF_MONTH);
            
            int age = yearNow - yearBirth;   //计算整岁数
            
            // Example: with today at year Y, month 5, day 19 and a birth at year Y-24, month 5,
            // day 20, age starts at 24 and drops to 23. On day 20 or in month 6 it stays 24.
            if (monthNow <= monthBirth) {
                if(monthNow == monthBirth) {
                    if(dayOfMonthNow < dayOfMonthBirth) age--;//当前日期在生日之前，年龄减一
                } else {
                    age--;//当前月份在生日之前，年龄减一
                }
            }
            return age;
        }
    }

    /**
     * 根据日期字符获取年龄
     * @param dateString 日期字符串，格式为yyyyMMdd
     * @return 年龄
     */
    public static int ageFromDateStr(String dateString) {
        // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over into
        // a later date instead of throwing. Only text the parser cannot read at all yields -1.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            Date date = sdf.parse(dateString);
            return calculateAge(date);
        } catch (ParseException e) {
            return INVALID_AGE;
        }
    }


    /**
     * 根据身份证号获取年龄
     * @param idCard 身份证号
     * @return 年龄
     */
    public static int ageFromIdCard(String idCard) {
        String dateStr;
        if (idCard.length() == 15) {
            // A 15-character number carries six date digits at positions 6 to 11, which "19" turns
            // into yyyyMMdd. An 18-character number carries all eight digits at positions 6 to 13.
            dateStr = "19" + idCard.substring(6,12);
        } else if (idCard.length() == 18) {
            dateStr = idCard.substring(6,14);
        } else {
            return INVALID_AGE;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            Date date = sdf.parse(dateStr);
            return calculateAge(date);
        } catch (ParseException e) {
            return INVALID_AGE;
        }
    }

}
