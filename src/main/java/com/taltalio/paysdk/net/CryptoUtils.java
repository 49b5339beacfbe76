package com.taltalio.paysdk.net;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric encryption of short texts under a shared key (the receive-money QR code: the card id
 * is encrypted by the code's owner and decrypted by the scanner). AES-GCM with the SHA-256 of the
 * key as the 256-bit key and a fresh 12-byte nonce before the cipher text, so equal texts give
 * different codes and a changed code is refused; the whole travels as Base64 without line breaks.
 */
public class CryptoUtils {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int NONCE_LENGTH = 12;
    private static final int TAG_BITS = 128;

    public static String encrypt(String key, String text) throws Exception {
        byte[] nonce = new byte[NONCE_LENGTH];
        new SecureRandom().nextBytes(nonce);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secret(key), new GCMParameterSpec(TAG_BITS, nonce));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(nonce, NONCE_LENGTH + sealed.length);
        System.arraycopy(sealed, 0, out, NONCE_LENGTH, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** Throws when the text was not made by encrypt with the same key. */
    public static String decrypt(String key, String text) throws Exception {
        byte[] in = Base64.decode(text, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secret(key), new GCMParameterSpec(TAG_BITS, in, 0, NONCE_LENGTH));
        byte[] out = cipher.doFinal(in, NONCE_LENGTH, in.length - NONCE_LENGTH);
        return new String(out, StandardCharsets.UTF_8);
    }

    private static SecretKeySpec secret(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}
