package com.taltalio.paysdk.net;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric encryption of short texts under a shared key (the receive-money QR code: the card id
 * is encrypted by the code's owner and decrypted by the scanner). AES with the MD5 of the key as
 * the 128-bit key, PKCS5 padding; the cipher text travels as Base64 without line breaks.
 */
public class CryptoUtils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secret(key));
        byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** Throws when the text was not made by encrypt with the same key. */
    public static String decrypt(String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secret(key));
        byte[] out = cipher.doFinal(Base64.decode(text, Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static SecretKeySpec secret(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}
