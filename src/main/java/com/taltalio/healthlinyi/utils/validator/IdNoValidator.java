package com.taltalio.healthlinyi.utils.validator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Input rules for ID numbers, phone numbers and passwords.
 */
public class IdNoValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Checks a resident ID number (18 characters with check digit, or the old 15 digits). Returns
     * the message to show, or "" when the number is valid.
     */
    public static String validate(String idNo) {
        if (idNo == null || idNo.trim().length() == 0) {
            return "请输入身份证号码";
        }
        String id = idNo.trim().toUpperCase(Locale.ROOT);
        if (!id.matches("\\d{17}[0-9X]") && !id.matches("\\d{15}")) {
            return "身份证号码长度或格式不正确";
        }
        String birthday = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        if (!isPastDate(birthday)) {
            return "身份证号码中的出生日期不正确";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_CODES[sum % 11] != id.charAt(17)) {
                return "身份证号码校验位不正确";
            }
        }
        return "";
    }

    /** Mainland mobile number: 11 digits starting with 1 and 3-9 (spaces ignored). */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.replace(" ", "").matches("1[3-9]\\d{9}");
    }

    /** At least 6 characters, no spaces. */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 6 && !password.contains(" ");
    }

    private static boolean isPastDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return date.before(new Date()) && yyyyMMdd.compareTo("18900101") > 0;
        } catch (ParseException e) {
            return false;
        }
    }
}
