package com.ylz.ehui.utils;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the encryptData of a reply. A reply whose encryptType is empty is not encrypted and its
 * data comes back unchanged. Otherwise the data is Base64 AES/CBC/PKCS5Padding text, opened with
 * the key and IV from AppInfoUtils. This code base configures no key, so such data cannot be
 * opened and decrypt throws.
 */
public class CryptoUtils {

    public static String decrypt(String encryptType, String data) throws Exception {
        if (TextUtils.isEmpty(encryptType) || TextUtils.isEmpty(data)) {
            return data;
        }
        return decrypt(data, AppInfoUtils.getDecryptKey(), AppInfoUtils.getDecryptIv());
    }

    public static String decrypt(String data, String key, String iv) throws Exception {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)) {
            throw new Exception("no decryption key is configured");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(iv.getBytes("UTF-8")));
        byte[] plain = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
        return new String(plain, "UTF-8");
    }
}
