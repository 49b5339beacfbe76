package com.taltalio.healthlinyi.net.utils;

import android.widget.TextView;

/**
 * String checks and the display forms of card, ID and phone numbers.
 *
 * Masks keep the ends and hide the middle with '*': phones keep 3 + 4 characters, ID and card
 * numbers 4 + 4. Formats group the characters with spaces: ID numbers 6-8-4, phones 3-4-4, card
 * numbers and pay codes in fours. Input is stripped of spaces first, so formatting a formatted
 * value gives the same text.
 */
public class StringUtils2 {

    /** True for null, "" and text of spaces only. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    /** True when the field holds no text other than spaces. */
    public static boolean isEditEmpty(TextView editText) {
        return editText == null || isEmpty(editText.getText());
    }

    /** True for 0 and negative ids, which mean "not given". */
    public static boolean isEmptyNumber(long number) {
        return number <= 0;
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String maskPhone(String phone) {
        return mask(phone, 3, 4);
    }

    public static String maskIdNo(String idNo) {
        return mask(idNo, 4, 4);
    }

    public static String maskCardNo(String cardNo) {
        return mask(cardNo, 4, 4);
    }

    public static String formatIdNo(String idNo) {
        return group(idNo, 6, 8, 4);
    }

    public static String formatPhone(String phone) {
        return group(phone, 3, 4, 4);
    }

    public static String formatCardNo(String cardNo) {
        return groupByFour(cardNo);
    }

    public static String formatCode(String code) {
        return groupByFour(code);
    }

    /** The social-security card number as the server takes it: no spaces, upper case. */
    public static String formatSsCard(String ssCard) {
        return ssCard == null ? "" : strip(ssCard).toUpperCase();
    }

    /** "name(honorific)", or the name alone when there is no honorific. */
    public static String formatName(String name, String honorific) {
        return join(name, honorific);
    }

    /** "name(masked ID number)". */
    public static String formatUserInfo(String name, String idNo) {
        return join(name, maskIdNo(idNo));
    }

    /** "first(second)", or first alone when second is empty. */
    public static String join(String first, String second) {
        if (isEmpty(second)) {
            return nullToEmpty(first);
        }
        return nullToEmpty(first) + "(" + second + ")";
    }

    /** The text of a server message for a TextView: "\n" escapes become line breaks. */
    public static CharSequence formatContent(String content) {
        return content == null ? "" : content.replace("\\n", "\n");
    }

    private static String strip(String text) {
        return text.replaceAll("\\s", "");
    }

    private static String mask(String text, int head, int tail) {
        if (isEmpty(text)) {
            return "";
        }
        String s = strip(text);
        if (s.length() <= head + tail) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.substring(0, head));
        for (int i = head; i < s.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(s.substring(s.length() - tail)).toString();
    }

    private static String groupByFour(String text) {
        if (isEmpty(text)) {
            return "";
        }
        String s = strip(text);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i += 4) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(s, i, Math.min(i + 4, s.length()));
        }
        return sb.toString();
    }

    private static String group(String text, int... sizes) {
        if (isEmpty(text)) {
            return "";
        }
        String s = strip(text);
        StringBuilder sb = new StringBuilder();
        int pos = 0;
        for (int i = 0; i < sizes.length && pos < s.length(); i++) {
            int end = i == sizes.length - 1 ? s.length() : Math.min(pos + sizes[i], s.length());
            if (pos > 0) {
                sb.append(' ');
            }
            sb.append(s, pos, end);
            pos = end;
        }
        return sb.toString();
    }
}
