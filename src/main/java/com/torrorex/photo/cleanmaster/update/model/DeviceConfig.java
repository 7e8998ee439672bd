/*
 * Lazily builds one shared instance bound to the application context and reads each value fresh on
 * every call, from the system settings, Build or DeviceInfo; nothing but the context is stored.
 * The no-argument getInstance uses AppContext's context. getSecret and the fixed getters return an
 * empty string rather than null.
 */
package com.torrorex.photo.cleanmaster.update.model;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.torrorex.photo.cleanmaster.AppContext;
import com.torrorex.photo.httplibrary.deviceinfo.DeviceInfo;
import com.torrorex.photo.httplibrary.deviceinfo.TokenUtil;

/**
 * The device facts that requests to the app's server carry: the secret (the device id), the
 * channel, and under the keys b, c and d the model, the app's version and the Android release.
 * Nothing tells what the other short keys stand for, so they go out empty.
 */
public class DeviceConfig {
    private static DeviceConfig instance;
    /**
     * The application context only, so the shared instance never keeps an activity alive.
     */
    private final Context context;

    private DeviceConfig(Context context) {
        this.context = context;
    }

    public static DeviceConfig getInstance() {
        return getInstance(AppContext.getContext());
    }

    /**
     * Synchronized so that two threads cannot create two instances; the first caller's context is
     * the one used, and contexts passed later are ignored.
     */
    public static synchronized DeviceConfig getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceConfig(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Delegates to TokenUtil.myRandom with the given characters and length.
     */
    public static String randomChars(String chars, int length) {
        return TokenUtil.myRandom(chars, length);
    }

    public String getSecret() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString can return null for the Android ID, so null is mapped to an
        // empty string.
        return id == null ? "" : id;
    }

    public String getChannel() {
        return DeviceInfo.getChannel(context);
    }

    public String getParamB() {
        return Build.MODEL;
    }

    public String getParamC() {
        return DeviceInfo.getAppVersionName(context);
    }

    public String getParamD() {
        return Build.VERSION.RELEASE;
    }

    public String getParamE() {
        return "";
    }

    public String getParamG() {
        return "";
    }

    public String getParamH() {
        return "";
    }

    public String getParamI() {
        return "";
    }

    public String getParamJ() {
        return "";
    }

    public String getParamK() {
        return "";
    }

    public String getParamL() {
        return "";
    }

    public String getParamZ() {
        return "";
    }

    public String getParamAb() {
        return "";
    }

    public String getParamAc() {
        return "";
    }

    public String getParamAd() {
        return "";
    }

    public String getParamAe() {
        return "";
    }

    public String getParamAf() {
        return "";
    }

    public String getParamAi() {
        return "";
    }
}
