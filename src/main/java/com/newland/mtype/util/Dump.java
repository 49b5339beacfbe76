package com.newland.mtype.util;

/**
 * Readable dumps of bytes for logs and messages.
 */
public class Dump {

    /**
     * The bytes as space-separated hex pairs with their count, e.g. "[2] 1F A0".
     */
    public static String getHexDump(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("[" + bytes.length + "]");
        for (byte b : bytes) {
            sb.append(' ').append(HexUtils.toHexString(new byte[]{b}));
        }
        return sb.toString();
    }
}
