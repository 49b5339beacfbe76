package com.taltalio.healthlinyi.utils.mask;

/**
 * Masks numbers for display.
 */
public class MaskUtil {

    /**
     * ID or card number with its middle starred, keeping the first 4 and the last 4 characters:
     * "371302198503152314" gives "3713**********2314". Short or empty text is returned as it is.
     */
    public static String maskDottedId(String id) {
        return mask(id, 4, 4);
    }

    /** Phone (or account) number keeping the first 3 and last 4 digits: "13805390001" gives "138****0001". */
    public static String maskPhone(String phone) {
        return mask(phone, 3, 4);
    }

    private static String mask(String text, int head, int tail) {
        if (text == null || text.length() <= head + tail) {
            return text == null ? "" : text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - tail)).toString();
    }
}
