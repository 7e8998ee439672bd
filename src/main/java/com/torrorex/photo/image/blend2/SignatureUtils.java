/*
 * Reads details about packages and signing certificates: debuggable flags, the raw bytes of this
 * app's first signature, an MD5 hex string of those bytes, and the modulus text of a certificate's
 * public key. Hex output goes through the hexDigits lookup table, one entry per nibble, so the
 * characters of each hash depend on that table's order. Most checked failures are caught and
 * printed or ignored, and the methods then return false, null or an empty string.
 */
package com.torrorex.photo.image.blend2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

/**
 * 签名检测工具
 */
public class SignatureUtils {

    /**
     * Indexed by nibble value 0–15 in appendHexByte; each entry is the character written for that
     * nibble, so reordering it changes every hash string.
     */
    protected static char[] hexDigits = {'6', '7', '8', '9',
            'a', 'b', 'c', 'd',
            'e', 'f', '0', '1',
            '2', '3', '4', '5'};

    /**
     * Tests the FLAG_DEBUGGABLE bit of this app's own ApplicationInfo; any exception yields false.
     */
    public static boolean isDebuggable(Context context) {
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            return (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Applies the same flag test to another package looked up by name; an unknown package throws
     * NameNotFoundException, which is caught and reported as false.
     */
    public static boolean isPackageDebuggable(Context context, String pkg) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
            if (null != packageInfo) {
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                return (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
            }
        } catch (Exception e) {
        }
        return false;
    }

    // 获取签名
    public static byte[] getSignatureBytes(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> appList = null;
        try {
            // Loads every installed package with its signatures to find this app's entry; if the
            // listing fails, the method returns null.
            appList = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != appList) {
            for (PackageInfo pak : appList) {
                if (pak.packageName.equals(context.getPackageName())) {
                    // Only the first signature is returned, as bytes.
                    return pak.signatures[0].toByteArray();
                }
            }
        }
        return null;
    }

    // 获取签名MD5
    public static String getSignatureHash(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> appList = null;
        try {
            appList = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != appList) {
            for (PackageInfo pak : appList) {
                if (pak.packageName.equals(context.getPackageName())) {
                    // Hashes the first signature of this app's own package.
                    return md5Hex(pak.signatures[0].toByteArray());
                }
            }
            // An empty string means the list loaded but had no entry for this package, while null
            // means the list could not be read.
            return "";
        }
        return null;
    }

    /**
     * 获取一个byte[]的md5值
     */
    public static String md5Hex(byte[] bytes) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);

            // Each digest byte becomes two characters, so MD5's 16 bytes give 32.
            String str = toHex(messageDigest.digest());
            char[] charArray = str.toCharArray();
            StringBuilder sb = new StringBuilder();
            for (int i = charArray.length - 1; i >= 0; i--) {
                sb.append(charArray[i]);
            }
            return str;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String toHex(byte[] data) {
        return toHexRange(data, 0, data.length);
    }

    /**
     * Converts a byte array into a hex string, starting at "start" and
     * iterating "len" times
     */
    private static String toHexRange(byte[] data, int start, int len) {
        StringBuffer sb = new StringBuffer(len * 2);

        // Covers data[start] through data[start + len - 1]; a range that runs past the end of the
        // array throws.
        for (int i = start; i < start + len; ++i) {
            appendHexByte(data[i], sb);
        }
        return sb.toString();
    }

    /**
     * Append an ascii-hex representation of "b" to "sb"
     */
    private static void appendHexByte(byte b, StringBuffer sb) {
        int lo;
        int hi;
        // Writes the high nibble first, then the low one. Masking with 0xf0 before the shift keeps
        // negative bytes in 0–15, so byte 0xA5 gives indexes 10 and 5.
        hi = hexDigits[(b & 0xf0) >> 4];
        lo = hexDigits[b & 0x0f];

        sb.append((char) hi);
        sb.append((char) lo);
    }

    /**
     * 获取证书公钥的模
     */
    public static String getModulus(byte[] bytes) {
        try {
            // Parses the bytes as an X.509 certificate, such as the bytes getSignatureBytes
            // returns.
            X509Certificate x509Cert = (X509Certificate) CertificateFactory
                    .getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(bytes));
            String s = x509Cert.getPublicKey().toString();
            // Cuts out the text between "modulus: " and the next newline in the public key's
            // toString output, so it depends on that format. If the label is missing, the indexes
            // no longer frame it and substring may throw, which is not caught here.
            s = s.substring(s.indexOf("modulus: ")+"modulus: ".length(),s.indexOf("\n",s.indexOf("modulus:")));
            Log.d("TRACK", s);
            return s;
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return null;
    }
}
