/*
 * Handles RSA keys and block-wise RSA encryption and decryption. generateAndSaveKeyPair creates a
 * 2048-bit pair and stores it with Java object serialization at the class's default key path,
 * which loadDefaultKeyPair reads back. Keys can also be built from raw modulus and exponent bytes.
 * Decryption takes comma-separated Base64 pieces, loads a private key from a file, decrypts each
 * piece block by block and joins the UTF-8 text of all pieces in order.
 */
package com.taltalio.healthlinyi.utils;

import com.taltalio.healthlinyi.exception.BaseException;
import com.taltalio.healthlinyi.net.utils.Base64Util;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class RsaKeyUtil {
    /**
     * Shared by saveKeyPair and loadDefaultKeyPair, so a saved pair is found again only at this
     * same path.
     */
    private static String keyFilePath = "d:/RSAKey.txt";

    /**
     * Cuts cipherText into consecutive blockSize slices, decrypts each with its own doFinal and
     * appends the results in order. The cipher must already be set up for decryption, as
     * initDecryptCipher does. The length must be a whole multiple of the block size, since each
     * slice is read as a full block.
     */
    public static byte[] decryptBlocks(PrivateKey privateKey, byte[] cipherText, Cipher decryptCipher) throws Exception {
        try {
            int blockSize = decryptCipher.getBlockSize();//获得加密块大小
            ByteArrayOutputStream bout = new ByteArrayOutputStream(64);
            int j = 0;

            // With a block size of 256 and 512 input bytes, slices start at 0 and 256, and the
            // loop stops when j reaches 2.
            while (cipherText.length - j * blockSize > 0) {
                bout.write(decryptCipher.doFinal(cipherText, j * blockSize, blockSize));
                j++;
            }

            return bout.toByteArray();
        } catch (BaseException e) {
            throw new Exception("decrypt 解密错误");
        }

    }

    public static byte[] encryptBlocks(PublicKey key, byte[] pt) throws Exception {
        try {
            Cipher dataCipher = Cipher.getInstance("RSA");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            dataCipher.init(1, key);
            int blockSize = dataCipher.getBlockSize();//获得加密块大小
            int outputSize = dataCipher.getOutputSize(pt.length);//获得加密块加密后块大小
            int leavedSize = pt.length % blockSize;
            // Rounds up: with a block size of 100 and 250 input bytes, leavedSize is 50 and
            // blocksSize is 3.
            int blocksSize = leavedSize != 0 ? pt.length / blockSize + 1 : pt.length / blockSize;
            // Each block's output gets its own slot of outputSize bytes, so block i is written at
            // offset i * outputSize.
            byte[] raw = new byte[outputSize * blocksSize];
            int i = 0;

            while (pt.length - i * blockSize > 0) {
                // Full blocks use blockSize bytes; the final block takes only what remains, which
                // is 50 bytes in the example above.
                if (pt.length - i * blockSize > blockSize) {
                    dataCipher.doFinal(pt, i * blockSize, blockSize, raw, i * outputSize);
                } else {
                    dataCipher.doFinal(pt, i * blockSize, pt.length - i * blockSize, raw, i * outputSize);
                }

                i++;
            }

            return raw;
        } catch (BaseException e) {
            throw new Exception("encrypt 加密错误");
        }
    }

    public static KeyPair generateAndSaveKeyPair() throws Exception {
        try {
            KeyPairGenerator kpGen = KeyPairGenerator.getInstance("RSA");//产生密钥对生成器
            kpGen.initialize(2048, new SecureRandom());//初始化密钥对生成器，密钥大小为2048位
            KeyPair kp = kpGen.generateKeyPair();//生成一个密钥对
            System.out.println(kp.getPublic());
            // Overwrites any pair already stored at the default path.
            saveKeyPair(kp);
            return kp;
        } catch (BaseException e) {
            throw new Exception(e.getMessage());
        }
    }

    public static RSAPrivateKey createPrivateKey(byte[] npbytes, byte[] epbytes) throws Exception {
        KeyFactory kfactory;
        try {
            kfactory = KeyFactory.getInstance("RSA");
        } catch (NoSuchAlgorithmException price) {
            throw new Exception(price.getMessage());
        }

        // new BigInteger(byte[]) reads big-endian two's complement. A value whose first byte has
        // the high bit set must therefore carry a leading zero byte; for example, {0x80} gives
        // -128, not 128.
        RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(new BigInteger(npbytes), new BigInteger(epbytes));

        try {
            return (RSAPrivateKey) kfactory.generatePrivate(keySpec);
        } catch (InvalidKeySpecException price) {
            throw new Exception(price.getMessage());
        }
    }

    public static RSAPublicKey createPublicKey(byte[] nabytes, byte[] eabytes) throws Exception {
        KeyFactory kfactory;
        try {
            kfactory = KeyFactory.getInstance("RSA");
        } catch (NoSuchAlgorithmException price) {
            throw new Exception(price.getMessage());
        }

        // Both arrays follow the same signed-byte rule as in createPrivateKey.
        RSAPublicKeySpec keySpec = new RSAPublicKeySpec(new BigInteger(nabytes), new BigInteger(eabytes));

        try {
            return (RSAPublicKey) kfactory.generatePublic(keySpec);
        } catch (InvalidKeySpecException price) {
            throw new Exception(price.getMessage());
        }
    }

    private static Cipher initDecryptCipher(PrivateKey edprivate) {
        try {
            Cipher dcipher = Cipher.getInstance("RSA");
            // Mode 2 is Cipher.DECRYPT_MODE; on any failure the stack trace is printed and null is
            // returned instead of throwing.
            dcipher.init(2, edprivate);
            return dcipher;
        } catch (Exception price) {
            try {
                throw new Exception("初始化证书失败");
            } catch (Exception initError) {
                initError.printStackTrace();
                return null;
            }
        }
    }

    public static KeyPair loadDefaultKeyPair() throws Exception {
        return loadKeyPair(keyFilePath);
    }

    public static KeyPair loadKeyPair(String fileName) throws Exception {
        KeyPair kp;
        try {

            // The file must hold one serialized KeyPair. The file stream is closed in finally even
            // when reading fails, and any failure is rethrown as a generic Exception without its
            // cause.
            FileInputStream fis = new FileInputStream(fileName);
            try {
                ObjectInputStream ois = new ObjectInputStream(fis);
                kp = (KeyPair) ois.readObject();
                ois.close();
                return kp;
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            throw new Exception("getKeyPair 错误");
        }
    }

    public static void runDecryptTiming(String[] args) throws Exception {
        String fileName = "";
        // Embedded comma-separated Base64 pieces used as sample input.
        String encoderJS = "QUaniMqTXTVWlEEd5q0yVppKfxoOFHD6VqbbiZQkenuzZ4Qm38Rs7FCQ50oNrbf33UFFQF4FmXRq6wU9l94e9g==,rZSSr4xYXiCZlJ3ImyJt0NIDOem0MTrgJTYf5Z0H6n9UAfO7MYavj5uz0luNAZh9jmQNEDQ4WxFNhu17t6sQTQ==,QUaniMqTXTVWlEEd5q0yVppKfxoOFHD6VqbbiZQkenuzZ4Qm38Rs7FCQ50oNrbf33UFFQF4FmXRq6wU9l94e9g==,rZSSr4xYXiCZlJ3ImyJt0NIDOem0MTrgJTYf5Z0H6n9UAfO7MYavj5uz0luNAZh9jmQNEDQ4WxFNhu17t6sQTQ==,";
        String out;
        System.out.println("私钥证书:fileName=" + fileName);
        // Decrypts the same input twice and prints the elapsed milliseconds each time; each call
        // reloads the key file and builds a new cipher.
        long d1 = System.currentTimeMillis();
        out = decryptWithKeyFile(fileName, encoderJS);
        long d2 = System.currentTimeMillis();
        System.out.println("between:" + (d2 - d1));
        System.out.println("out=" + out);
        d1 = System.currentTimeMillis();
        out = decryptWithKeyFile(fileName, encoderJS);
        d2 = System.currentTimeMillis();
        System.out.println("between:" + (d2 - d1));
        System.out.println("out1=" + out);
    }

    public static String decryptDefault(String result) throws Exception {
        // String.split drops trailing empty strings, so input made only of commas, such as ",,",
        // yields no pieces and the method returns null. An empty piece between commas is skipped
        // by the isEmpty check below.
        String[] cipherTextArrays = result.split(",");
        StringBuffer plainText = new StringBuffer();
        PrivateKey privateKey;
        try {
            // The key file is read before the empty-input check, so a missing file fails even when
            // there is nothing to decrypt.
            privateKey = RsaKeyUtil.loadDefaultKeyPair().getPrivate();
        } catch (BaseException e) {
            throw new Exception("getKeyPair().getPrivate() 错误");
        }
        if (cipherTextArrays.length == 0) {
            return null;
        }
        // One cipher is reused for every piece.
        Cipher decryptCipher = initDecryptCipher(privateKey);

        for (int i = 0; i < cipherTextArrays.length; i++) {
            String cipherTextArray = cipherTextArrays[i];
            if (!StringUtils2.isEmpty(cipherTextArray)) {
                // Each piece is decoded and decrypted on its own, and its UTF-8 text is appended
                // in input order.
                byte[] cipherText = Base64Util.decode(cipherTextArray);
                byte[] plainTextArray = RsaKeyUtil.decryptBlocks(privateKey, cipherText, decryptCipher);
                plainText.append(new String(plainTextArray, "UTF-8"));
            }
        }
        return plainText.toString();
    }

    /**
     * Follows the same steps as decryptDefault, but the private key comes from the named key file.
     */
    public static String decryptWithKeyFile(String keyFileName, String result) throws Exception {
        String[] cipherTextArrays = result.split(",");
        StringBuffer plainText = new StringBuffer();
        PrivateKey privateKey;
        try {
            privateKey = RsaKeyUtil.loadKeyPair(keyFileName).getPrivate();
        } catch (BaseException e) {
            throw new Exception("getKeyPair().getPrivate() 错误");
        }
        if (cipherTextArrays.length == 0) {
            return null;
        }
        Cipher decryptCipher = initDecryptCipher(privateKey);

        for (int i = 0; i < cipherTextArrays.length; i++) {
            String cipherTextArray = cipherTextArrays[i];
            if (!StringUtils2.isEmpty(cipherTextArray)) {
                byte[] cipherText = Base64Util.decode(cipherTextArray);
                byte[] plainTextArray = RsaKeyUtil.decryptBlocks(privateKey, cipherText, decryptCipher);
                plainText.append(new String(plainTextArray, "UTF-8"));
            }
        }
        return plainText.toString();
    }

    public static void saveKeyPair(KeyPair kp) throws Exception {
        // Writes to the default key path and replaces any existing file; the file stream is closed
        // in finally even if serialization fails.
        FileOutputStream fos = new FileOutputStream(keyFilePath);
        try {
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(kp);
            oos.close();
        } finally {
            fos.close();
        }
    }
}
