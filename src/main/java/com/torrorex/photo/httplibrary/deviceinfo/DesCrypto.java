/*
 * Encrypts and decrypts text with Triple DES (DESede) in ECB mode with PKCS5 padding, carrying the
 * ciphertext as Base64. Both methods build the key from the raw bytes of the key string, so the
 * same string must be used for each. Both return an empty string instead of throwing when the
 * cipher step fails.
 */
package com.torrorex.photo.httplibrary.deviceinfo;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesCrypto {

	public static String encrypt(String message, String key)
			throws Exception {

		Key k = null;
		Cipher cipher = null;

		try {
			k = new SecretKeySpec(key.getBytes(), "DESede");
			cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		} catch (Exception e) {
			new Exception(e != null ? e.getMessage() : "encode key  error");
		}
		try {
			// A key whose byte length DESede rejects makes init throw, and the catch below turns
			// that into an empty result.
			cipher.init(Cipher.ENCRYPT_MODE, k);
			byte[] encrypted = cipher.doFinal((message.getBytes("UTF-8")));
			// Base64.DEFAULT wraps its output into lines, which stripLineBreaks removes so the
			// result is a single line.
			String text = new String(Base64.encode(encrypted,Base64.DEFAULT));
			return stripLineBreaks(text);
		} catch (Exception e) {
            e.printStackTrace();
			return "";
		}
	}

	public static String decrypt(String message, String key)
			throws Exception {
		Key k = null;
		Cipher cipher = null;

		try {
			k = new SecretKeySpec(key.getBytes(), "DESede");
			cipher =  Cipher.getInstance("DESede/ECB/PKCS5Padding");
		} catch (Exception e) {
			new Exception(e != null ? e.getMessage() : "DES decode error");
		}

		try {
			byte[] rawKeyData1 = Base64.decode(message.getBytes(),Base64.DEFAULT);
			cipher.init(Cipher.DECRYPT_MODE, k);
			// A mismatched key or altered input fails the padding check here and falls to the
			// empty-string return.
			byte[] decryptedText = cipher.doFinal(rawKeyData1);
			return new String(decryptedText, "UTF-8");
		} catch (Exception e) {
			new Exception(e != null ? e.getMessage() : "DES->decode->base64 error");
			return "";
		}
	}

	private static String stripLineBreaks(String message) {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < message.length(); i++) {
			char c = message.charAt(i);
			if (c!='\n' && c!='\r') {
				s.append(message.subSequence(i, i+1));
			}
		}
		return new String(s);
	}
}
