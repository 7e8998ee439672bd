/*
 * Computes MD5 digests of strings, files and streams, renders bytes as lowercase hex, and offers a
 * char-wise XOR transform. The file and path variants open a stream and hand it to streamMd5,
 * which reads it fully, closes it and hex-encodes the digest. verifyFileMd5 compares that result
 * with an expected string. Several methods return null on failure instead of throwing.
 */
package com.torrorex.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static final String md5Hex(String text) {
		String md5str = null;
		try {
			// getBytes uses the platform default charset.
			byte[] buff = text.getBytes();
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(buff);
			byte[] md5Byte = messageDigest.digest();
			int j = md5Byte.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md5Byte[i];
				// byte0 is promoted to int with sign extension, and >>> 4 then & 0xf still yields
				// the high nibble. Example: 0xAB (-85) gives 'a' then 'b'.
				str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
				str[k++] = HEX_DIGITS[byte0 & 0xf];
			}
			md5str = new String(str);
		} catch (Exception e) {

		}
		return md5str;
	}

	/**
	 * Same conversion as md5Hex for any byte array. A null array gives null.
	 */
	public static final String bytesToHex(byte[] md5Byte) {
		String md5str = null;
		try {
			int j = md5Byte.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md5Byte[i];
				str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
				str[k++] = HEX_DIGITS[byte0 & 0xf];
			}
			md5str = new String(str);
		} catch (Exception e) {

		}
		return md5str;
	}

	private static String encodeHex(byte[] bytes) {
		StringBuilder buffer = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			buffer.append(HEX_DIGITS[(bytes[i] >>> 4) & 0x0f]);
			buffer.append(HEX_DIGITS[(bytes[i]) & 0x0f]);
		}
		return buffer.toString();
	}

	public static final String fileMd5(File file) {
		String md5str = null;
		try {
			// A missing file gives null. On success, streamMd5 closes the stream.
			FileInputStream in = new FileInputStream(file);
			md5str = streamMd5(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return md5str;
	}

	public static final String streamMd5(InputStream in) {
		String md5str = null;
		int i;
		byte[] buffer = new byte[1024];
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
			// Reads until read returns 0 or less. Any failure gives null.
			while ((i = in.read(buffer)) > 0) {
				digest.update(buffer, 0, i);
			}
			in.close();
			md5str = encodeHex(digest.digest());
		} catch (Exception e) {

		}
		return md5str;
	}

	public static final String fileMd5ByPath(String filePath) {
		String md5str = null;
		try {
			FileInputStream in = new FileInputStream(filePath);
			md5str = streamMd5(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return md5str;
	}

	public static final boolean verifyFileMd5(File f, String orignalMd5) {
		String fMd5 = fileMd5(f);
		if (fMd5 == null || orignalMd5 == null)
			return false;
		// Compares case-insensitively after trimming whitespace. Returns false if the file can't
		// be hashed or no expected value is given.
		return fMd5.toLowerCase().trim().equals(orignalMd5.toLowerCase().trim());
	}

	/**
	 * md5 byte
	 */
	public static byte[] md5Bytes(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(text.getBytes());
			return digest.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	
	public static String md5HexOfChars(String text) {
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
			// Returns an empty string, not null, when MD5 is unavailable.
			return "";
		}

		char[] charArray = text.toCharArray();
		byte[] byteArray = new byte[charArray.length];

		for (int i = 0; i < charArray.length; i++) {
			// The cast keeps only each char's low 8 bits, so U+4E2D becomes 0x2D and the input is
			// hashed as single-byte text.
			byteArray[i] = (byte) charArray[i];
		}
		byte[] md5Bytes = md5.digest(byteArray);
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			int val = ((int) md5Bytes[i]) & 0xff;
			// Values below 16 get a leading zero, so every byte yields two digits.
			if (val < 16)
				hexValue.append("0");
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}
    
    public static String xorTransform(String encryptString)
    {
        char[] charArray = encryptString.toCharArray();
        for(int i = 0; i < charArray.length; i++){
            // XOR with a fixed key is its own inverse, so applying the method twice returns the
            // input. Example: 'a' (0x61) becomes 0x15.
            charArray[i] = (char)(charArray[i] ^ 0x74);
        }
        
        return new String(charArray);
    }
}
