/*
 * Builds one JSON report of an ad event and posts it in the background. The report combines device
 * and install details from DeviceInfo, install-attribution values saved through AdPrefs, and the
 * caller's ad key, type and slot. The endpoint depends on DeviceInfo.isSimplifiedChinese, so the
 * same device locale also decides the host used by ApiUrls. The request is fire-and-forget: both
 * OkHttp callbacks are empty, so the server's reply and any network error are dropped and the
 * caller gets no result.
 */
package com.torrorex.ads.api;

import android.content.Context;
import android.os.Build;

import com.torrorex.ads.util.AdPrefs;
import com.torrorex.ads.util.DeviceInfo;
import com.torrorex.utils.Md5Utils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

public class AdDataRequest {

    public static final int SLOT_1 = 1;
    public static final int SLOT_2 = 2;
    public static final int SLOT_3 = 3;
    public static final int SLOT_4 = 4;
    public static final int SLOT_5 = 1;
    public static final int SLOT_6 = 2;
    public static final int SLOT_7 = 3;
    public static final int SLOT_8 = 4;
    public static final int SLOT_9 = 5;
    public static final int SLOT_10 = 6;

    /**
     * The content type sent with each body. The body text itself is the JSONObject's string form.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("text/x-markdown; charset=utf-8");
    /**
     * These are public and not final, so other code can point reports at another host before
     * postAdData runs.
     */
    public static String AD_URL_CN = "https://api-cn.example/api/moments/adsdata_android.php";
    public static String AD_URL_GLOBAL = "https://api-global.example/api/moments/adsdata_android.php";

    /**
     * Returns at once and never throws for network problems, because sending happens on OkHttp's
     * worker thread. The slot argument goes into the report beside the ad key and type.
     */
    public static void postAdData(Context context, String adkey, int type, int slot) {
        String url = DeviceInfo.isSimplifiedChinese() ? AD_URL_CN : AD_URL_GLOBAL;
        String utmSource = AdPrefs.getUtmSource(context);
        String utmMedium = AdPrefs.getUtmMedium(context);
        JSONObject jObject = new JSONObject();
        String androidid = DeviceInfo.getUserId(context);
        try {
            // getUserId returns a hashed id that is cached in the "ad_config" preferences, so both
            // id fields carry that value and not the raw system setting.
            jObject.put("uid", androidid);
            jObject.put("android", androidid);
            jObject.put("sysver", Build.VERSION.RELEASE);
            jObject.put("", "" + DeviceInfo.getVersionCode(context));
            jObject.put("mobilemodel", Build.DEVICE);
            jObject.put("installtime", String.valueOf(DeviceInfo.getFirstInstallTime(context)));
            jObject.put("date", "" + System.currentTimeMillis());
            jObject.put("channel", "1");
            jObject.put("source", "1");
            jObject.put("country", Locale.getDefault().getCountry());
            jObject.put("product", context.getPackageName());
            // The same user id plus a fixed suffix is hashed twice, so the server can check the
            // key against the uid field.
            jObject.put("key", Md5Utils.md5Hex(Md5Utils.md5Hex(androidid + "<signing-salt>")));

            jObject.put("adkey", adkey);
            jObject.put("type", type);
            jObject.put("source", slot);

            jObject.put("utm_source", utmSource);
            jObject.put("utm_medium", utmMedium);

        } catch (Exception e) {
            // A failed put is only printed. The request is still sent with whichever fields were
            // added before the failure.
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, jObject.toString());
        Request okRequest = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // A new client is built on each call, so calls share no connection pool or settings.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) throws IOException {

            }
        });
    }

}
