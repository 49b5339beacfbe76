/*
 * Converts between numbers and big-endian byte arrays, and turns bytes into hex or BCD text. In
 * every array reader and writer, index 0 holds the most significant byte. The signed readers are
 * reused by the unsigned ones, which widen the result to a long. A date-pattern formatter is also
 * included.
 */
package com.taltalio.healthlinyi.utils;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字节转换工具类
 */
public class ByteUtils {

    /**
     * BCD 字节转十进制字符串
     */
    public static String bcdToString(byte paramByte) {
        // Each nibble is read as one decimal digit, e.g. 0x42 gives 4*10+2 = "42". Nibbles above 9
        // are not checked, so 0x1A gives "20".
        byte b1 = (byte)(paramByte >> 4 & 0xF);
        byte b2 = (byte)(paramByte & 0xF);
        return String.valueOf(b1 * 10 + b2);
    }
    
    /**
     * 读取4字节无符号整数
     */
    public static long readUint32(byte[] b) {
        // The mask drops sign extension, so bytes FF FF FF FF (readInt32 gives -1) become
        // 4294967295.
        return readInt32(b) & 0xFFFFFFFFL;
    }

    /**
     * 读取4字节无符号整数
     */
    public static long readUint32At(byte[] b, int pos) {
        return readInt32At(b, pos) & 0xFFFFFFFFL;
    }
    
    /**
     * byte[] 转换 Hex.
     *
     * @param bytes the bytes
     * @return the string
     */
    public static String bytesToHex(byte[] bytes) {
        String result = "";
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF stops sign extension, so (byte)-1 gives "ff". One-digit results
            // are zero-padded, so 0x05 becomes "05".
            String hexString = Integer.toHexString(0xFF & bytes[i]);
            if (hexString.length() == 1) {
                result = result + '0' + hexString;
            } else {
                result = result + hexString;
            }
            if (i < bytes.length - 1) {
                result = "" + result;
            }
        }
        result = result.toLowerCase();
        return result;
    }

    /**
     * 读取4字节整数
     */
    public static int readInt32(byte[] b) {
        // A null array reads as 0. Shorter arrays use only the bytes present, so {0x01, 0x02}
        // gives 0x0102 = 258.
        if (b == null)
            return 0;
        int ret = 0;
        for (int i = 0; i < b.length && i < 4; i++) {
            ret <<= 8;
            ret |= b[i] & 0xFF;
        }
        return ret;
    }

    /**
     * 读取4字节整数
     */
    public static int readInt32At(byte[] b, int pos) {
        if (b == null)
            return 0;
        int ret = 0;
        // Same as readInt32 but starts at pos; a pos at or past the end reads as 0.
        for (int i = pos; i < b.length && i < pos + 4; i++) {
            ret <<= 8;
            ret |= b[i] & 0xFF;
        }
        return ret;
    }

    /**
     * 读取8字节整数
     */
    public static long readInt64(byte[] b) {
        // Needs at least 8 bytes, otherwise it throws ArrayIndexOutOfBoundsException.
        long v;
        v = (b[7] & 0xFFL);
        v |= (b[6] & 0xFFL) << 8;
        v |= (b[5] & 0xFFL) << 16;
        v |= (b[4] & 0xFFL) << 24;
        v |= (b[3] & 0xFFL) << 32;
        v |= (b[2] & 0xFFL) << 40;
        v |= (b[1] & 0xFFL) << 48;
        v |= (b[0] & 0xFFL) << 56;
        return v;
    }

    /**
     * 读取8字节无符号整数
     */
    public static String readUnsignedInt64String(byte[] b) {
        StringBuffer str = new StringBuffer();

        long v = readInt64(b);
        // With the top bit set, the unsigned value is the low 63 bits plus 2^63. The code adds
        // 2^63 minus 9×10^18 here, then supplies the 9×10^18 by adding 9 to the digit in the 10^18
        // place. All FF bytes: s1 = 9446744073709551615, and 9+9 with the remaining digits gives
        // "18446744073709551615". s1 is never below 223372036854775808, so it always has at least
        // 18 digits.
        if(v<0){
            String s1 = BigInteger.valueOf(0x7fffffffffffffffL & v).add(BigInteger.valueOf(223372036854775808L)).toString();
            if(s1.length()>18){
                str.append(Integer.parseInt(s1.substring(0, 1))+9);
                str.append(s1.substring(1));
            }else{
                str.append(9);
                str.append(s1);
            }
        }else{
            str.append(v);
        }
        return str.toString();
    }

    /**
     * Upper-case digit table for byteToHex, whereas bytesToHex produces lower case.
     */
    private static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };

    public static String byteToHex(byte paramByte) {
        int i = paramByte;
        if (i < 0) {
            // Adding 'Ā' (char 256) turns a negative byte into its unsigned value, so -1 becomes
            // 255 and then "FF".
            i = 'Ā' + i;
        }
        int j = i / 16;
        int k = i % 16;
        return HEX_DIGITS[j] + HEX_DIGITS[k];
    }
    
    /**
     * 按指定格式格式化日期
     */
    public static String formatDate(String x,Date paramDate) {
        // A new formatter is built on each call from the pattern x. An invalid pattern throws
        // IllegalArgumentException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(x);
        return simpleDateFormat.format(paramDate);
    }
    
    /**
     * @param paramInt int
     * @return byte[]
     */
    public static byte[] intToBytes(int paramInt)
    {
      byte[] arrayOfByte = new byte[4];
      // Big-endian, so 0x01020304 becomes {1, 2, 3, 4}, the layout readInt32 reads back.
      arrayOfByte[0] = ((byte)(paramInt >> 24));
      arrayOfByte[1] = ((byte)(paramInt >> 16));
      arrayOfByte[2] = ((byte)(paramInt >> 8));
      arrayOfByte[3] = ((byte)paramInt);
      return arrayOfByte;
    }
    
    /**
     * @param paramLong long
     * @return byte[]
     */
    public static byte[] longToBytes(long paramLong)
    {
      byte[] arrayOfByte = new byte[8];
      // Index 7 gets the least significant byte, mirroring readInt64.
      arrayOfByte[7] = ((byte)(int)paramLong);
      arrayOfByte[6] = ((byte)(int)(paramLong >> 8));
      arrayOfByte[5] = ((byte)(int)(paramLong >> 16));
      arrayOfByte[4] = ((byte)(int)(paramLong >> 24));
      arrayOfByte[3] = ((byte)(int)(paramLong >> 32));
      arrayOfByte[2] = ((byte)(int)(paramLong >> 40));
      arrayOfByte[1] = ((byte)(int)(paramLong >> 48));
      arrayOfByte[0] = ((byte)(int)(paramLong >> 56));
      return arrayOfByte;
    }
    
    /**
     * @param paramShort short
     * @return byte[]
     */
    public static byte[] shortToBytes(short paramShort)
    {
      byte[] arrayOfByte = new byte[2];
      arrayOfByte[0] = (byte)(paramShort >> 8);
      arrayOfByte[1] = (byte)paramShort;
      return arrayOfByte;
    }
    
    /**
     * 取低4字节转换为 byte[]
     *
     * @param paramLong long
     * @return byte[]
     */
    public static byte[] unsignedIntToBytes(long paramLong)
    {
      byte[] arrayOfByte = new byte[4];
      // Only the low 32 bits are kept, so 0x100000001L becomes {0, 0, 0, 1}; this is the inverse
      // of readUint32.
      arrayOfByte[0] = ((byte)(int)((paramLong & 0xFF000000L) >> 24));
      arrayOfByte[1] = ((byte)(int)((paramLong & 0xFF0000L) >> 16));
      arrayOfByte[2] = ((byte)(int)((paramLong & 0xFF00L) >> 8));
      arrayOfByte[3] = ((byte)(int)(paramLong & 0xFFL));
      return arrayOfByte;
    }
}
