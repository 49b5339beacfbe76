package com.newland.mtype.util;

/**
 * Hex text of bytes.
 */
public class HexUtils {

    /**
     * Two upper-case hex digits per byte, e.g. {0x1F, 0xA0} gives "1FA0"; null gives "null".
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0x0F, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(b & 0x0F, 16)));
        }
        return sb.toString();
    }
}
