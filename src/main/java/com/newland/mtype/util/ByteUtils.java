package com.newland.mtype.util;

/**
 * Integer and BCD conversions for packet fields.
 */
public class ByteUtils {

    /**
     * The low length bytes of value, most significant first when bigEndian. E.g. 300 in 2 bytes
     * big-endian is 01 2C.
     */
    public static byte[] intToBytes(int value, int length, boolean bigEndian) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            byte b = (byte) (value >>> (8 * i));
            bytes[bigEndian ? length - 1 - i : i] = b;
        }
        return bytes;
    }

    /**
     * The digits of BCD bytes, one character per nibble ('0'-'9', 'A'-'F'), digits characters long
     * starting at offset. For an odd count, leftPadded skips the first nibble instead of the
     * last. E.g. bytes 62 25 EE gives "6225EE".
     */
    public static String bcdToString(byte[] bcd, int offset, int digits, boolean leftPadded) {
        StringBuilder sb = new StringBuilder(digits);
        int skip = (leftPadded && digits % 2 == 1) ? 1 : 0;
        for (int i = skip; i < digits + skip; i++) {
            int b = bcd[offset + i / 2] & 0xFF;
            int nibble = i % 2 == 0 ? b >> 4 : b & 0x0F;
            sb.append(Character.toUpperCase(Character.forDigit(nibble, 16)));
        }
        return sb.toString();
    }

    /**
     * BCD bytes of a digit string, two digits per byte; an odd string gets a leading 0.
     */
    public static byte[] stringToBcd(String digits) {
        if (digits.length() % 2 == 1) {
            digits = "0" + digits;
        }
        byte[] bcd = new byte[digits.length() / 2];
        for (int i = 0; i < bcd.length; i++) {
            bcd[i] = (byte) ((Character.digit(digits.charAt(2 * i), 16) << 4)
                    | Character.digit(digits.charAt(2 * i + 1), 16));
        }
        return bcd;
    }
}
