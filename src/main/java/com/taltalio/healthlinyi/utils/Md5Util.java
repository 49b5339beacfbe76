/*
 * Produces MD5 digests as hex text through ByteUtils.bytesToHex, for strings (as UTF-8 bytes),
 * byte arrays and whole files. It also checks a password against a stored digest. md5Str and
 * verifyPassword both go through md5Bytes, and the comparison uses String.equals, so the stored
 * value must match bytesToHex's output exactly, including letter case.
 */
package com.taltalio.healthlinyi.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	/**
	 * 判断当前的密码是否正确
	 * 密码验证的工具
	 * @param md5PwdStr 存储的MD5的字串值
	 */
	public static boolean verifyPassword(String password,String md5PwdStr) {
		return md5Str(password).equals(md5PwdStr);
	}
	
	/**
	 * 计算文件的MD5签名 
	 * 
	 * @param file
	 *            -要计算MD5的文件
	 * @return md5签名
	 * @throws IOException
	 */
	public static String fileMd5(File file) throws IOException {
		FileInputStream in = new FileInputStream(file);
		MappedByteBuffer byteBuffer;
		try {
			FileChannel ch = in.getChannel();
			// The whole file is memory-mapped read-only from offset 0 to its current length. If
			// mapping fails, the stream is closed before the exception is rethrown.
			byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
		} catch (IOException e) {
			in.close();
			throw e;
		}
		MessageDigest messagedigest = null;
		try {
			messagedigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			System.out.println("初始化失败，MessageDigest不支持MD5Util，原因是：" + e.getMessage());
		}
		// Closing the stream before digesting is possible because a mapped buffer stays valid
		// after its channel is closed.
		in.close();
		messagedigest.update(byteBuffer);
		return ByteUtils.bytesToHex(messagedigest.digest());
	}

	/**
	 * 计算字符串的MD5签名
	 */
	public static String md5Str(String str) {
		try {
			return md5Bytes(str.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			System.out.println("密码验证出异常了");
		}
		return "";
	}
	
	/**
	 * 计算字节数组的MD5签名
	 */
	public static String md5Bytes(byte[] bytes) {
		MessageDigest messagedigest = null;
		try {
			messagedigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			System.out.println("初始化失败，MessageDigest不支持MD5Util，原因是：" + e.getMessage());
		}
		messagedigest.update(bytes);
		return ByteUtils.bytesToHex(messagedigest.digest());
	}
}
