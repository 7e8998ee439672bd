/*
 * Keeps one lazily created ad configuration and maps statistics ids to the ad layout resources
 * used by the base manager. It names the default JSON config asset and gives fixed answers for SDK
 * setup, ad keys and the ad-free check. Each layout getter starts from a default layout and
 * replaces it for the scanning, result/recommend or delete id groups.
 */
package com.torrorex.photo.cleaner.b;

import android.content.Context;
import android.util.Log;

import com.torrorex.cache.AdConfigManager;
import com.torrorex.photo.cleaner.R2;

/**
 * 广告配置
 */
public class CleanerAdConfig extends AdConfigManager {

    /**
     * These ids are matched with equals against the statisticsId passed to the layout getters.
     */
    public static final String duplicatesScanning = "DUPLICATES_SCANNING";
    public static final String junkScanning = "JUNK_SCANNING";
    public static final String compressorScanning = "COMPRESSOR_SCANNING";

    public static final String duplicatesDelete = "DUPLICATES_DEL";
    public static final String junkDelete = "JUNK_DEL";

    public static final String compressorResult = "COMPRESSOR_RES";

    public static final String waitRecommend = "WAIT_RECOMMEND";

    private static CleanerAdConfig instance;

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static CleanerAdConfig initMaps() {
        if (null == instance) {
            instance = new CleanerAdConfig();
        }
        return instance;
    }

    @Override
    protected String getDefaultConfigAsset() {
        return "ad_config_phonecleanmaster2.json";
    }

    @Override
    protected void initSdks() {

    }

    @Override
    protected String getAdKey(int adPlatformType, String key) {
        // Returns null for every platform and key.
        return null;
    }

    @Override
    protected boolean isAdFree(Context context) {
        // Reports ads as enabled for any context.
        return false;
    }

    /**
     * 获取广告配置的Layout
     */
    @Override
    protected int getFacebookResId(String statisticsId) {
        Log.e("getFacebookResId", "+++++++" + statisticsId);
        // Any id outside the listed groups, including null, keeps this layout, because equals is
        // called on the constants.
        int resId = R2.layout.view_base_facebook_ad_lock;

        // For example, "JUNK_SCANNING" switches to the main list layout, while "WAIT_RECOMMEND"
        // keeps the lock layout.
        if (compressorScanning.equals(statisticsId)
                || duplicatesScanning.equals(statisticsId)
                || junkScanning.equals(statisticsId)) {
            resId = R2.layout.view_facebook_ad_main_list;

        } else if (compressorResult.equals(statisticsId)
                || waitRecommend.equals(statisticsId)) {
            resId = R2.layout.view_base_facebook_ad_lock;

        } else if (duplicatesDelete.equals(statisticsId)
                || junkDelete.equals(statisticsId)) {
            resId = R2.layout.view_facebook_ad_main_list;
        }
        return resId;
    }

    /**
     * 获取广告配置的Layout
     */
    @Override
    protected int getGoogleNativeRes(String statisticsId) {
        Log.e("getGoogleNativeRes", "+++++++" + statisticsId);
        // Only the delete ids lead to a different layout here, since the other branches assign the
        // same default again.
        int resId = R2.layout.view_google_native_lock;

        if (compressorScanning.equals(statisticsId)
                || duplicatesScanning.equals(statisticsId)
                || junkScanning.equals(statisticsId)) {
            resId = R2.layout.view_google_native_lock;

        } else if (compressorResult.equals(statisticsId)
                || waitRecommend.equals(statisticsId)) {
            resId = R2.layout.view_google_native_lock;

        } else if (duplicatesDelete.equals(statisticsId)
                || junkDelete.equals(statisticsId)) {
            // For example, "JUNK_DEL" or "DUPLICATES_DEL" returns the native dialog layout.
            resId = R2.layout.view_google_native_ad_dialog;
        }
        return resId;
    }

    /**
     * 获取广告配置的Layout
     */
    @Override
    protected int getGoogleInstallRes(String statisticsId) {
        Log.e("getGoogleInstallRes", "+++++++" + statisticsId);
        // Follows the same pattern as the native getter: the lock layout is used unless the id is
        // a delete id.
        int resId = R2.layout.view_google_install_lock;

        if (compressorScanning.equals(statisticsId)
                || duplicatesScanning.equals(statisticsId)
                || junkScanning.equals(statisticsId)) {
            resId = R2.layout.view_google_install_lock;

        } else if (compressorResult.equals(statisticsId)
                || waitRecommend.equals(statisticsId)) {
            resId = R2.layout.view_google_install_lock;

        } else if (duplicatesDelete.equals(statisticsId)
                || junkDelete.equals(statisticsId)) {
            // The delete ids are the only case that returns the install dialog layout.
            resId = R2.layout.view_google_install_ad_dialog;
        }
        return resId;
    }
}
