package com.taltalio.healthlinyi.net.utils;

import android.util.Base64;

/**
 * Standard Base64 (RFC 2045 alphabet); line breaks in the input are ignored.
 */
public class Base64Util {

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
