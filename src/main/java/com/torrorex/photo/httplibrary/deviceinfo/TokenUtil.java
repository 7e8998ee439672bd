/*
 * Builds random strings from character sets with SecureRandom and derives a 24-character key from
 * a token by salting a slice of it with APP_SALT and hashing it with Md5Util.md5.
 */
package com.torrorex.photo.httplibrary.deviceinfo;

import java.security.SecureRandom;
import java.util.Random;

public class TokenUtil {

    public static String CHARS_ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    public static String DIGITS_NONZERO = "123456789";
    public static String HEX_CHARS = "ABCDEF";
    public static String APP_SALT = "APP_SALT_PLACEHOLDER";

    public static String generateId(){
        // Gives two characters, a digit 1–9 then a letter A–F, which are both valid hex; read as a
        // token header they mean an offset of 1–9 and a length of 10–15.
        return myRandom(DIGITS_NONZERO, 1) + myRandom(HEX_CHARS, 1);
    }
    public static String myRandom(String chars, int len)
    {
        Random rand = new SecureRandom();
        StringBuffer chekandom = new StringBuffer();
        for (int i = 0; i < len; i++)
        {
            chekandom.append(chars.charAt(rand.nextInt(chars.length())));
        }
        return chekandom.toString();
    }
    public static String appendRandomSuffix(String tstr)
    {
        tstr = tstr + myRandom(CHARS_ALNUM, 32);
        return tstr;
    }

    // The first two hex digits give the offset and length of the key part in the rest of the token
    public static String decodeToken(String tstr)
    {
        String callKey = "";
        String encStr = "";
        int sLoc = -1;
        int eLoc = -1;
        String body = tstr.substring(2, tstr.length());
        sLoc = Integer.parseInt(tstr.substring(0, 1), 16);
        // For a header "3A", sLoc is 3 and eLoc is 3 + 10 = 13, so body characters 3 to 12 are
        // used; a shorter body throws StringIndexOutOfBoundsException.
        eLoc = Integer.parseInt(tstr.substring(1, 2), 16) + sLoc;
        encStr = body.substring(sLoc, eLoc);
        // The 32-character hex digest is cut to its first 24 characters, which are 24 ASCII bytes
        // when used as a key string.
        callKey = Md5Util.md5(APP_SALT + encStr).substring(0, 24);
        return callKey;
    }
}
