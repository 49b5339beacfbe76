package com.taltalio.healthlinyi.utils;

import android.app.Activity;
import android.content.Intent;

import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.news.activity.HealthInfoDetailActivity;
import com.taltalio.healthlinyi.news.bean.HealthInfoDTO;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Small helpers of the screens: sex codes, password and bank card rules, money text, and opening a
 * health-info item.
 */
public class GenderUtils {

    /** Sex codes of the backend: "2" (GB/T 2261) or the text 女 mean female. */
    public static boolean isFemale(String sex) {
        return "2".equals(sex) || "女".equals(sex);
    }

    /**
     * Login password rule: 8 to 20 characters with both letters and digits. Returns the message to
     * show, or "" when the password is acceptable.
     */
    public static String checkPassword(String password) {
        if (StringUtils2.isEmpty(password)) {
            return "请输入密码";
        }
        if (password.length() < 8 || password.length() > 20) {
            return "密码长度为8-20位";
        }
        if (!password.matches("[A-Za-z0-9]+")) {
            return "密码只能由字母和数字组成";
        }
        if (!password.matches(".*[A-Za-z].*") || !password.matches(".*[0-9].*")) {
            return "密码须同时包含字母和数字";
        }
        return "";
    }

    /** 12 to 19 digits whose Luhn check digit is right. */
    public static boolean isBankCardNo(String cardNo) {
        if (cardNo == null) {
            return false;
        }
        String digits = cardNo.replace(" ", "");
        if (!digits.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    /**
     * Yuan amount with two decimals, e.g. "1288.5" gives "1288.50".
     * Text that is not a number is returned as it is ("0.00" for empty).
     */
    public static String formatAmount(String amount) {
        if (StringUtils2.isEmpty(amount)) {
            return "0.00";
        }
        try {
            BigDecimal value = new BigDecimal(amount.trim().replace(",", "")).setScale(2, RoundingMode.HALF_UP);
            return value.toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /**
     * Opens a health-info item: its web page when it has a url, otherwise the detail screen, which
     * loads it by id for the module code (e.g. "09" slideshow, "10" news, "14" knowledge).
     */
    public static void openHealthInfo(Activity activity, HealthInfoDTO item, String module) {
        if (activity == null || item == null) {
            return;
        }
        if (StringUtils2.isEmpty(item.getUrl())) {
            Intent intent = HealthInfoDetailActivity.getIntent(activity, item.getId(), item.getTitle(), module);
            ActivityUtils2.startActivityWithIntent(activity, intent);
        } else {
            Intent intent = new Intent(activity, ShareWebViewActivity.class);
            intent.putExtra("url", item.getUrl());
            ActivityUtils2.startActivityWithIntent(activity, intent);
        }
    }
}
