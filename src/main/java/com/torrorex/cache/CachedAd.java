/*
 * Holds one preloaded ad per placement from whichever network delivered it, along with the key
 * used when reporting it. It counts as usable for cacheDuration after creation.
 */
package com.torrorex.cache;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.mopub.mobileads.MoPubView;

/**
 * 缓存的广告
 */
public class CachedAd {
    public long createdAt; // 创建时间
    public NativeAppInstallAd appInstallAd; // AdMob安装模式广告
    /**
     * Shared by install and content ads, since one request can yield either kind.
     */
    public String appKey;   // AdMob原生广告(安装/内容模式)的key用于上报统计数据
    public NativeContentAd contentAd; // AdMob内容模式广告
    public NativeExpressAdView expressAdView; // AdMob Native Express广告
    public String expressKey;   // AdMob广告的key用于上报统计数据
    public MoPubView bannerView; // MoPub广告
    public String bannerKey; // MoPub广告的key用于上报统计数据
    public NativeAd facebookAd; // Facebook原生广告
    public String facebookKey; // Facebook原生广告的key 用于上报统计数据
    public InterstitialAd interstitialAd; //Admoob插屏广告
    public String interstitialKey; // 插屏广告的key 用于上报统计数据
    public AdConfig config; // 广告的配置

    public CachedAd(AdConfig config) {
        this.config = config;
        // preloadAdWithCallback sets this again right away to the same moment.
        createdAt = System.currentTimeMillis();
    }

    /**
     * Strict comparison: an entry created 19 minutes ago gives 1,140,000 < 1,200,000 and is valid;
     * at exactly 20 minutes it is no longer valid.
     */
    public boolean isValid() {
        return ((System.currentTimeMillis() - createdAt) < AdConfigManager.cacheDuration);
    }
}
