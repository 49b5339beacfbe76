package com.taltalio.healthlinyi.utils.crypto;

import android.util.Base64;

import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.utils.RsaKeyUtil;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA (PKCS#1 v1.5) for values that leave the device. The text is cut into blocks that fit the
 * key, each block is encrypted on its own, and the result is the Base64 of each block followed by
 * a comma, the form RsaKeyUtil.decryptDefault reads.
 *
 * encryptPassword uses the key the server hands out with the one-time token of a payment-password
 * action: the token is the Base64 X.509 public key. encryptSessionToken encrypts the session id for
 * the web pages with the key pair in RsaKeyUtil's key file. When the key is not there (no such
 * file, a token that is no key) the value cannot be produced: encryptPassword returns null and
 * encryptSessionToken "".
 */
public class RsaEncryptor {

    public String encryptPassword(String token, String password) {
        try {
            byte[] der = Base64.decode(token, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
            return encrypt(key, password);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String encryptSessionToken() {
        String sessionId = UserSession.getInstance().getSessionId();
        if (sessionId == null || sessionId.length() == 0) {
            return "";
        }
        try {
            return encrypt(RsaKeyUtil.loadDefaultKeyPair().getPublic(), sessionId);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String encrypt(PublicKey key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        int block = (((RSAPublicKey) key).getModulus().bitLength() + 7) / 8 - 11;
        byte[] data = text.getBytes("UTF-8");
        StringBuilder sb = new StringBuilder();
        for (int off = 0; off < data.length; off += block) {
            byte[] out = cipher.doFinal(data, off, Math.min(block, data.length - off));
            sb.append(Base64.encodeToString(out, Base64.NO_WRAP)).append(',');
        }
        return sb.toString();
    }
}
