/*
 * Encrypts and decrypts UTF-8 text with Triple DES in ECB mode with PKCS5 padding, carrying the
 * ciphertext as single-line Base64. The two methods mirror each other: text from encrypt with a
 * key decrypts with the same key. Both return an empty string instead of throwing when the key or
 * the data is rejected.
 */
package com.torrorex.photo.cleanmaster.update.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesUtils {

    public static String encrypt(String message, String key) throws Exception {

        Cipher c = null;
        SecretKeySpec key_spec = null;
        try {
            // Key bytes come from the platform default charset. A length DESede rejects makes init
            // fail below, and the call then returns "".
            key_spec = new SecretKeySpec(key.getBytes(), "DESede");
            c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        } catch (Exception e) {

            new java.lang.Exception(e != null ? e.getMessage()
                    : "encode key  error");
        }

        try {
            c.init(Cipher.ENCRYPT_MODE, key_spec);
            // PKCS5 pads to whole 8-byte blocks, so a 5-byte message gives 8 bytes of ciphertext
            // and 12 Base64 characters.
            byte[] b = c.doFinal(message.getBytes("UTF-8"));
            // Base64.DEFAULT wraps long output with newlines; removeLineBreaks strips them so the
            // result is one line.
            String data = new String(Base64.encode(b, Base64.DEFAULT));
            data = removeLineBreaks(data);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    public static String decrypt(String message, String key) throws Exception {
        Cipher c = null;
        SecretKeySpec key_spec = null;
        try {
            key_spec = new SecretKeySpec(key.getBytes(), "DESede");
            c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        } catch (Exception e) {

            new java.lang.Exception(e != null ? e.getMessage()
                    : "DES decode error");
        }
        try {

            byte[] decode = Base64.decode(message.getBytes(), Base64.DEFAULT);
            c.init(Cipher.DECRYPT_MODE, key_spec);
            byte[] b = c.doFinal(decode);
            // The plaintext is read back as UTF-8 to match how encrypt produced its bytes.
            String data = new String(b, "UTF-8");
            return data;
        } catch (Exception e) {
            new java.lang.Exception(e != null ? e.getMessage()
                    : "DES->decode->base64 error");
        }
        return "";
    }

    private static String removeLineBreaks(String data) {

        // Copies every character except \n and \r, one at a time, keeping their order.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < data.length(); i++) {
            char ch = data.charAt(i);
            if (ch == '\n' || ch == '\r') {
                continue;
            }
            buffer.append(data.subSequence(i, i + 1));
        }
        return new String(buffer);
    }
}
