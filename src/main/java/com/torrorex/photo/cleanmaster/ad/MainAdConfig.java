/*
 * Supplies the app's answers to AdConfigManager's hooks: the name of the default config asset, no
 * SDK setup, no per-platform ad keys, never ad-free, and one fixed layout per ad format whatever
 * the statistics id.
 */
package com.torrorex.photo.cleanmaster.ad;

import android.content.Context;

import com.photo.clean.master.R;
import com.torrorex.cache.AdConfigManager;

/**
 * 首页和设置页的广告配置. AdManager is the same manager under the name the settings screen uses:
 * getInstance() of either returns the one instance, so an ad cached under "SETTING" on the home
 * screen is found on the settings screen.
 */
public class MainAdConfig extends AdConfigManager {

    public static final String home = "HOME";
    public static final String setting = "SETTING";

    /**
     * Never builds a MainAdConfig itself, so no second manager with its own cache can appear.
     */
    public static MainAdConfig getInstance() {
        return AdManager.getInstance();
    }

    @Override
    protected String getDefaultConfigAsset() {
        return "ad_config_phonecleanmaster.json";
    }

    @Override
    protected void initSdks() {

    }

    @Override
    protected String getAdKey(int adPlatformType, String key) {
        // Null for every platform and key.
        return null;
    }

    @Override
    protected boolean isAdFree(Context context) {
        // False for every context, so ads are never turned off here.
        return false;
    }

    /**
     * 获取广告配置的Layout
     */
    @Override
    protected int getFacebookResId(String statisticsId) {
        // The statisticsId is ignored: every placement gets this same layout, and the Google
        // methods below do the same.
        return R.layout.view_base_facebook_ad_lock;
    }

    @Override
    protected int getGoogleNativeRes(String statisticsId) {
        return R.layout.view_google_native_lock;
    }

    @Override
    protected int getGoogleInstallRes(String statisticsId) {
        return R.layout.view_google_install_lock;
    }
}
