/*
 * Message-digest and hex helpers. The digest methods take the algorithm name passed to
 * MessageDigest.getInstance, and all but digestBytes turn the digest bytes into lowercase hex.
 * Most methods catch their own errors: hashString, bytesToHex, hashStream and the file variants
 * return null, hashHex returns an empty string, and digestBytes prints the error and returns null.
 * verifyFileHash builds on hashFile, hashFile and hashFilePath open a stream for hashStream, and
 * xorTransform is a separate character transform.
 */
package com.torrorex.ads.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
	/**
	 * The index is a 4-bit nibble value, 0 to 15, so each byte becomes exactly two characters.
	 */
	private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

	public static final String hashString(String origin) {
		String resultString = null;
		try {
			MessageDigest md = MessageDigest.getInstance("");
			md.update(origin.getBytes());
			byte[] bytes = md.digest();
			int j = bytes.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = bytes[i];
				// The byte is sign-extended to int first, and masking with 0xf keeps only the high
				// nibble. For example, 0xAB (-85) becomes 0xFFFFFFAB, shifting gives 0x0FFFFFFA,
				// masking gives 0xA, and the output is "ab".
				str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
				str[k++] = HEX_DIGITS[byte0 & 0xf];
			}
			resultString = new String(str);
		} catch (Exception ex) {
			// ignore
		}
		return resultString;
	}

	/**
	 * A null array throws inside the try, so the method returns null instead of failing.
	 */
	public static final String bytesToHex(byte[] bytes) {
		String resultString = null;
		try {
			int j = bytes.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = bytes[i];
				str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
				str[k++] = HEX_DIGITS[byte0 & 0xf];
			}
			resultString = new String(str);
		} catch (Exception ex) {
			// ignore
		}
		return resultString;
	}
	
	private static String bytesToHexBuilder(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			sb.append(HEX_DIGITS[(b[i] >>> 4) & 0x0f]);
			sb.append(HEX_DIGITS[b[i] & 0x0f]);
		}
		return sb.toString();
	}
	
	public static final String hashFile(File file) {
		String hash = null;
		try {
			FileInputStream fis = new FileInputStream(file);
			hash = hashStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return hash;
	}
	
	/**
	 * Reads in 1024-byte chunks and closes the stream after the last read. The try/catch turns any
	 * read or algorithm error into a null result.
	 */
	public static final String hashStream(InputStream in) {
		String resultString = null;
		try {
			byte[] buffer = new byte[1024];
			MessageDigest digester = MessageDigest.getInstance("");
			int len;
			while ((len = in.read(buffer)) > 0) {
				digester.update(buffer, 0, len);
			}
			in.close();
			byte[] digest = digester.digest();
			resultString = bytesToHexBuilder(digest);
		} catch (Exception ex) {
			// ignore
		}
		return resultString;
	}
	
	public static final String hashFilePath(String filePath) {
		String hash = null;
		try {
			FileInputStream fis = new FileInputStream(filePath);
			hash = hashStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return hash;
	}
	
	/**
	 * The comparison ignores case and surrounding whitespace, so " ABC\n" matches "abc". A file
	 * that cannot be hashed or a null hash gives false.
	 */
	public static final boolean verifyFileHash(File file, String hash) {
		boolean verified = false;
		String fileHash = hashFile(file);
		if (fileHash == null || hash == null) {
			verified = false;
		} else {
			verified = fileHash.toLowerCase().trim().equals(hash.toLowerCase().trim());
		}
		return verified;
	}
	
	/**
	 * Unlike the others, this returns the raw digest bytes, and the string is encoded with the
	 * platform default charset.
	 */
	public static byte[] digestBytes(String message) {
		byte[] digesta = null;
		try {
			// Initialize a message digest.
			MessageDigest alg = MessageDigest.getInstance("");
			// Compute the digest.
			alg.update(message.getBytes());
			digesta = alg.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return digesta;
	}
	
	public static String hashHex(String sourceStr) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("");   
		} catch (Exception ex) {
			System.out.println(ex.toString());
			ex.printStackTrace();
			return "";
		}
		// Each char is cut to its low 8 bits, so 'é' (U+00E9) becomes 0xE9, and any char above
		// U+00FF loses its high byte.
		char[] source = sourceStr.toCharArray();
		byte[] temp = new byte[source.length];
		for (int i = 0; i < source.length; i ++) {
			temp[i] = (byte)source[i];   
		}
		
		byte[] result = md.digest(temp);
		StringBuffer hexString = new StringBuffer();
		for (int i = 0; i < result.length; i++) {
			int hex = result[i] & 0xFF;
			// Pads single-digit values so each byte gives two characters. For example, 0x0F
			// becomes "0f" and not "f".
			if(hex < 16) hexString.append("0");
			hexString.append(Integer.toHexString(hex));
		}
		return hexString.toString();
	}
	
	/**
	 * XORs each char with 't' (0x74), so running it twice gives back the input. For example, 'A'
	 * (0x41) becomes '5' (0x35).
	 */
	public static String xorTransform(String value) {
		char[] cs=value.toCharArray();
		for(int i=0;i<cs.length;i++) {
			cs[i]=(char) ((cs[i])^'t');
		}
		return new String(cs);
	}
}
