/*
 * Wraps PackageManager and intent work for the running app: finding launcher and home activities,
 * reading manifest meta-data such as UMENG_CHANNEL, and fetching the app's signing certificate to
 * hash as MD5 text with the HEX_CHARS alphabet. It also extracts a certificate's public-key
 * modulus, hands APKs to the system installer through a FileProvider and copies an installed app's
 * APK to external storage. newPackageInstance and parsePackageFile work as a pair: the first
 * builds a parser object from a class, the second calls parsePackage on that object, and both
 * choose signatures by SDK level 21.
 */
package com.torrorex.photo.cleanmaster.update.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PackageUtils {
    public final static int FLAG_NONE = 0;
    public final static int FLAG_ONE = 1;
    public final static int THUMBNAIL_KIND_MICRO = 3;
    public final static int FLAG_4197 = 4197;
    public final static int FLAG_FOUR = 4;

    public static boolean hasLauncherActivity(Context pContext, String pPackageName) {
        PackageManager packageManager = pContext.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Lists every MAIN/LAUNCHER activity on the device and scans them linearly. A null package
        // name throws NullPointerException as soon as the list is not empty.
        List<ResolveInfo> resolvedApps = packageManager.queryIntentActivities(mainIntent, 0);
        for (ResolveInfo resolvedApp : resolvedApps) {
            if (pPackageName.equals(resolvedApp.activityInfo.applicationInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    public static void openMarketPage(Context pContext) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Without an app that handles market: links, startActivity throws
        // ActivityNotFoundException, which is not caught here.
        intent.setData(Uri.parse("market://details?id=" + pContext.getPackageName()));
        pContext.startActivity(intent);
    }

    // 判断设备上是否安装了Play store应用
    public static boolean isPlayStoreInstalled(Context pContext) {
        // The store counts as installed only if it exposes a launcher activity.
        return hasLauncherActivity(pContext, "com.android.vending");
    }

    public static boolean isGooglePlayChannel(Context pContext) {
        // The comparison ignores case, and a null channel gives false.
        return "GooglePlay".equalsIgnoreCase(getUmengChannel(pContext));
    }

    public static String getUmengChannel(Context pContext) {
        String channel;
        try {
            ApplicationInfo appInfo = pContext.getPackageManager().getApplicationInfo(pContext.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key yields null. An app with no meta-data at all leaves metaData null, and
            // the resulting NullPointerException is not caught.
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            channel = "";
        }
        return channel;
    }

    public static byte[] getSignature(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> apps = null;
        try {
            // GET_SIGNATURES fills signatures for every installed package. The loop then looks for
            // this app's own entry.
            apps = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);
        } catch (Exception aE) {
            aE.printStackTrace();
        }
        if (null == apps)
            return null;

        Iterator<PackageInfo> it = apps.iterator();
        while (it.hasNext()) {
            PackageInfo info = it.next();
            if (info.packageName.equals(context.getPackageName())) {
                // Only the first signer's certificate bytes are returned. The result is null when
                // the package list failed or no entry matched.
                return info.signatures[0].toByteArray();
            }

        }
        return null;
    }

    /**
     * Returns the same constant for any context; the parameter is not read.
     */
    public static String getHardcodedKey(Context context) {

        String md5 = "67c31a3fd80ea835fecd557ff870db40";

        return md5;
    }

    static public String md5Hex(byte[] bytes) {

        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");

            digest.update(bytes);
            // An MD5 digest is 16 bytes, so the result is 32 characters.
            return PackageUtils.toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Index i holds the character written for nibble value i. The order differs from standard hex
     * digits, so the output is not ordinary hexadecimal.
     */
    protected static char[] HEX_CHARS = new char[]{'6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f', '0', '1', '2', '3', '4', '5'};

    static private String toHex(byte[] data) {
        return toHexRange(data, 0, data.length);
    }

    static private String toHexRange(byte[] data, int index, int length) {
        StringBuffer sb = new StringBuffer(2 * length);
        // end is exclusive. index + length must not pass data.length, or the loop throws
        // ArrayIndexOutOfBoundsException.
        int end = index + length;

        for (int i = index; i < end; i++) {
            appendHexByte(data[i], sb);
        }
        return sb.toString();
    }

    static private void appendHexByte(byte b, StringBuffer dst) {
        // Masking before the shift removes sign extension, so byte -1 (0xFF) gives indices 15 and
        // 15 rather than a negative index.
        char c1 = HEX_CHARS[(b & 0xf0) >> 4];
        char c2 = HEX_CHARS[b & 0x0f];
        dst.append(c1).append(c2);
    }

    public static String getPublicKeyModulus(byte[] certBytes) {

        try {
            CertificateFactory certificatefactory = CertificateFactory
                    .getInstance("X.509");
            X509Certificate lcert = (X509Certificate) certificatefactory
                    .generateCertificate(new ByteArrayInputStream(certBytes));
            // The modulus is cut from the key's toString text, between "modulus: " (9 characters,
            // hence +9) and the next newline. This depends on the provider printing that label.
            String publicKeymodulus = lcert.getPublicKey().toString();
            String obj = publicKeymodulus.substring(publicKeymodulus
                    .indexOf("modulus: ") + 9, publicKeymodulus.indexOf("\n",
                    publicKeymodulus.indexOf("modulus:")));

            // Writes the modulus to the debug log under the tag TRACK.
            Log.d("TRACK", obj);

            return obj;
        } catch (CertificateException e) {
            e.printStackTrace();
            return null;
        }

    }

    public static void installApkFromPath(Context pContext, String path) {
        File file = new File(path);
        installApk(pContext, file);
    }

    public static void installApk(Context pContext, final File file) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(getApkUri(pContext, file),
                    "application/vnd.android.package-archive");
            // setFlags replaces any earlier flags; the addFlags calls after it add to that set.
            i.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            // NEW_TASK lets a non-Activity context start the installer. The read grant lets the
            // installer open the content URI from getApkUri.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pContext.startActivity(i);
        } catch (Exception e) {
            // Failures, including a file outside the FileProvider's configured paths, are printed
            // and not rethrown.
            e.printStackTrace();
        }
    }

    /**
     * The installer's content:// address of a downloaded APK, served by the manifest's
     * FileProvider (file:// addresses are refused from Android 7 on).
     */
    public static Uri getApkUri(Context pContext, File file) {
        // The authority must equal the provider declared in the manifest, or getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(pContext, pContext.getPackageName() + ".fileprovider", file);
    }

    public static List<String> getHomeActivityPackages(Context pContext) {
        PackageManager pm = pContext.getPackageManager();
        List<String> pkgNames = new ArrayList<String>();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolveInfos) {
            pkgNames.add(resolveInfo.activityInfo.packageName);
        }
        return pkgNames;
    }

    public static String backupApk(Context pContext, String pkgName) throws Exception {
        PackageManager pm = pContext.getPackageManager();
        // An unknown package throws NameNotFoundException to the caller, and no file is touched.
        ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);
        String apkPath = ai.sourceDir;
        String backupDirStr = Environment.getExternalStorageDirectory().getPath() + "/toolwiz_cleaner_backup/";
        File backupDir = new File(backupDirStr);
        if (!backupDir.exists()) {
            backupDir.mkdirs();
        }
        File orgFile = new File(apkPath);
        File backupFile = new File(backupDir.getPath() + "/" + pkgName + ".apk");

        // An older backup for the same package is replaced rather than appended to.
        if (backupFile.exists()) {
            backupFile.delete();
        }
        backupFile.createNewFile();

        FileInputStream fi = new FileInputStream(orgFile);
        FileOutputStream fo = new FileOutputStream(backupFile);
        // The buffer is 256 * 1024 = 262,144 bytes. read returns -1 at end of file, which ends the
        // loop.
        byte[] buf = new byte[256 * 1024];
        int count = 0;
        while ((count = fi.read(buf)) > 0) {
            fo.write(buf, 0, count);
        }
        fi.close();
        fo.flush();
        fo.close();
        // Returns the backup's full path on external storage.
        return backupFile.getPath();
    }

    /**
     * Returns "" when the package manager, the meta-data bundle or the key is missing, or when the
     * lookup fails. Non-string values come back through toString, so an integer 5 becomes "5".
     */
    public static String getMetaDataString(Context pContext, String name) {
        PackageManager pm = pContext.getPackageManager();
        if (pm == null){
            return "";
        }

        String strMetaData = "";
        try {
            ApplicationInfo ai = pm
                    .getApplicationInfo(pContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (ai == null || ai.metaData == null)
                return "";

            Object value = ai.metaData.get(name);
            if (value == null) {
                return "";
            }
            strMetaData = value.toString();
            if (strMetaData == null) {
                return "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return strMetaData;
    }

    /**
     * Picks the constructor by SDK level: no arguments from 21 on, a single String before that.
     * Reflection errors propagate to the caller.
     */
    private static Object newPackageInstance(Class packageParserClass) throws InstantiationException, IllegalAccessException,
            IllegalArgumentException, InvocationTargetException, NoSuchMethodException {
        Object result = null;
        if (Build.VERSION.SDK_INT >= 21) {
            result = packageParserClass.getConstructor().newInstance();
        } else {
            // 旧版本系统使用一个参数的构造方法
            result = packageParserClass.getConstructor((Class[]) new Class[]{String.class}).newInstance(new Object[]{""});
        }

        return result;
    }

    /**
     * @param packageParserClass    解析工具类型
     * @param packageParser         解析工具对象
     * @param packageFilePath       需要解析的安装包文件路径
     */
    private static Object parsePackageFile(Context pContext, Class packageParserClass, Object packageParser, String packageFilePath) throws Exception {
        Object packageObj = null;
        if (Build.VERSION.SDK_INT >= 21) {
            // SDK 21 及以上的解析方法只需要两个参数
            Method packageParser_parsePackageMtd = packageParserClass.getMethod("parsePackage",File.class, int.class);
            // FLAG_FOUR is passed as parsePackage's flags argument on both paths.
            packageObj = packageParser_parsePackageMtd.invoke(packageParser,new File(packageFilePath),FLAG_FOUR);
        } else {
            Method packageParser_parseMtd = packageParserClass.getMethod("parsePackage",
                    new Class[]{File.class, String.class, DisplayMetrics.class, int.class});
            // The older overload also takes a String, passed as null, and display metrics from the
            // context's resources.
            packageObj = packageParser_parseMtd.invoke(packageParser, new Object[]{new File(packageFilePath),
                    null, pContext.getResources().getDisplayMetrics(), FLAG_FOUR});
        }
        // Returns what parsePackage returned, untyped. Exceptions thrown inside it arrive wrapped
        // in InvocationTargetException.
        return packageObj;
    }
}
