/*
 * Produces lower-case hexadecimal MD5 digests of strings and files. md5 formats each digest byte
 * with Integer.toHexString and adds a leading zero when needed, while toHex and bytesToHex look up
 * each nibble in HEX_DIGITS. Both give two characters per byte, so an MD5 digest always comes out
 * as 32 characters.
 */
package com.torrorex.photo.httplibrary.deviceinfo;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Util {

    private static final char[] HEX_DIGITS = new char[] {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'
    };
    public static final String md5(String res) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e1) {
            System.out.println(e1.toString());
            e1.printStackTrace();
            return "";
        }
        char[] chars = res.toCharArray();
        byte[] bytes = new byte[chars.length];

        for (int i = 0; i < chars.length; i++) {
            // The cast keeps only the low 8 bits of each char, so ASCII text hashes exactly as its
            // ASCII bytes, while other characters lose their high byte.
            bytes[i] = (byte) chars[i];
        }

        byte[] digest = md.digest(bytes);

        StringBuffer hexDigest = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            int b = digest[i] & 0xFF;
            // Pads values below 0x10: 0x0a gives "0" then "a", which keeps every byte two
            // characters wide.
            if (b < 0x10) {
                hexDigest.append("0");
            }
            hexDigest.append(Integer.toHexString(b));
        }
        String result = hexDigest.toString();
        return result;
    }

    public static final String toHex(byte[]bytes){
        String result = null;
        try {
            int n = bytes.length;
            char[] chars = new char[n * 2];
            int index =0;
            for (int i = 0; i < n; i++) {
                byte b = bytes[i];
                // The byte is sign-extended to int before the shift, and the mask keeps only the
                // high nibble: 0xAB becomes 0xFFFFFFAB, shifts to 0x0FFFFFFA and masks to 0xA,
                // giving 'a'.
                chars[index++] = HEX_DIGITS[b >>> 4 & 0xf];
                chars[index++] = HEX_DIGITS[b & 0xf];
            }
            result = new String(chars);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder(2 * bytes.length);

        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            hexString.append(HEX_DIGITS[b >>> 4 & 0xf]);
            hexString.append(HEX_DIGITS[b & 0xf]);
        }

        return hexString.toString();
    }

    public static final String md5File(String file) {
        String result = null;
        byte buf[] = new byte[1024];
        try {
            InputStream in = new FileInputStream(file);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            int len;
            while ((len = in.read(buf)) > 0) {
                md5.update(buf, 0, len);
            }
            in.close();
            result = Md5Util.bytesToHex(md5.digest());
        } catch (Exception e) {
            // Any failure, including a file that cannot be opened or read, returns null rather
            // than a digest.
            return result;
        }
        return result;
    }
}
