/*
 * Loads a per-placement ad configuration into AdConfig objects keyed by name, then loads and shows
 * ads for those names. The configuration is a JSON array that comes from shared preferences, from
 * a bundled default asset, or from a remote endpoint. Each config lists up to three platform/key
 * pairs; the show and preload paths try them in order and move to the next level only when the
 * current network reports a failure. An ad is either shown straight into a layout, or preloaded
 * into a CachedAd entry that showCachedAd later renders while the entry is younger than
 * cacheDuration. Show and close times kept in the same preferences limit how often each placement
 * appears, and subclasses supply keys, layouts, SDK setup and the ad-free check.
 */
package com.torrorex.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torrorex.ads.api.AdDataRequest;
import com.torrorex.ads.util.AppContextHolder;
import com.torrorex.ads.util.DeviceInfo;
import com.torrorex.ads.util.FileUtils;
import com.torrorex.utils.Md5Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告配置管理：读取配置、加载、缓存和显示广告
 */
public abstract class AdConfigManager {
    /**
     * Age limit for preloaded ads in milliseconds: 20 × 60 × 1000 = 1,200,000. CachedAd.isValid
     * reads it on every check, so changing it affects entries already cached.
     */
    public static long cacheDuration = 20 * 60 * 1000; // 广告缓存有效期20分钟

    /**
     * Parsed configs keyed by AdConfig.name; parseConfigJson only adds or replaces entries, so
     * names absent from a newer JSON keep their older values.
     */
    protected HashMap<String, AdConfig> configs; // 广告的配置
    protected HashMap<String, String> platformMap;
    protected HashMap<String, String> placementMap;
    protected HashMap<String, String> typeMap;
    protected HashMap<String, String> sourceMap;
    protected HashMap<String, String> adKeyMap;

    // 广告的配置接口
    public final static MediaType JSON_MEDIA_TYPE = MediaType.parse("text/x-markdown; charset=utf-8");
    /**
     * fetchRemoteConfig posts to this endpoint when the device language is Simplified Chinese, and
     * to the next one otherwise.
     */
    public static String ZH_CONFIG_URL = "https://zh.config.example/api/photoclean/ads_and_type.php";
    public static String EN_CONFIG_URL = "https://en.config.example/api/photoclean/ads_and_type.php";

    // 缓存的广告
    protected HashMap<String, MoPubView> bannerViews;
    /**
     * Preloaded ads keyed by config name; a key can map to null after showCachedAdWithCallback or
     * hasCachedAd drops an expired entry.
     */
    protected HashMap<String, CachedAd> cachedAds;

    /**
     * Sets up the maps and SDKs, then loads the stored config. On first run the stored string is
     * empty, JSONArray rejects it, and the bundled default asset is parsed instead.
     */
    protected AdConfigManager() {
        try {
            // Must run first: parseConfigJson writes into configs, which would otherwise be null,
            // so every parse would fail.
            initMaps();
            initSdks();

            String json = loadConfigJson();
            if (!parseConfigJson(json)){
                // Reached when the stored JSON is empty or malformed. A missing asset throws into
                // the outer catch, leaving configs with whatever earlier parsing added.
                String defaultJson = FileUtils.readStreamToString(AppContextHolder.appContext.getAssets().open(getDefaultConfigAsset()));
                if(parseConfigJson(defaultJson)){
                    Log.e("ad_utils","defaultJson:ok");
                    // The default is persisted only after it parses, so the next start reads it
                    // straight from preferences.
                    saveConfigJson(defaultJson);
                }
                Log.e("ad_utils","defaultJson:"+defaultJson);
            }

        } catch (Exception | Error localError) {
            // Catching Error as well as Exception keeps a failure in SDK setup or asset reading
            // from escaping construction; the manager is still built, possibly with no configs.
            localError.printStackTrace();
        }
    }

    /**
     * Stores the raw JSON string. In this class it is called only after parseConfigJson has
     * accepted the same text.
     */
    public static void saveConfigJson(String json) {
        SharedPreferences sharedpreferences = AppContextHolder.appContext.getSharedPreferences("ad_config", 0);
        sharedpreferences.edit().putString("ad_config_json",json).apply();
    }

    /**
     * Returns an empty string when nothing has been saved yet, which parseConfigJson rejects.
     */
    public static String loadConfigJson() {
        SharedPreferences sharedpreferences = AppContextHolder.appContext.getSharedPreferences("ad_config", 0);
        return sharedpreferences.getString("ad_config_json","");

    }

    /**
     * Timestamp stored under the bare config name; isDueToShow measures the time wait from it.
     */
    public static void recordShowTime(String configName){
        SharedPreferences sharedpreferences = AppContextHolder.appContext.getSharedPreferences("ad_config", 0);
        sharedpreferences.edit().putLong(configName,System.currentTimeMillis()).apply();
    }

    /**
     * The config name plus the suffix "@#close" lets close times share the preferences file
     * without colliding with show times.
     */
    public static void recordCloseTime(String configName){
        SharedPreferences sharedpreferences = AppContextHolder.appContext.getSharedPreferences("ad_config", 0);
        sharedpreferences.edit().putLong(configName+"@#close",System.currentTimeMillis()).apply();
    }

    /**
     * True only when both waits have passed: more than time minutes since the last show and more
     * than showAgain minutes since the last close. For time 5 and showAgain 10, a show 6 minutes
     * ago and a close 12 minutes ago give 360000 > 300000 and 720000 > 600000, so the result is
     * true. A name never shown or closed reads 0 for both timestamps, so it is due at once.
     */
    public static boolean isDueToShow(AdConfig config){
        if(config == null){
            return false;
        }
        SharedPreferences sharedpreferences = AppContextHolder.appContext.getSharedPreferences("ad_config", 0);
        long showTimeMills = sharedpreferences.getLong(config.name,0);
        long closeTimeMills = sharedpreferences.getLong(config.name+"@#close",0);
        if(System.currentTimeMillis() - showTimeMills > (config.time * 60 * 1000) && System.currentTimeMillis()-closeTimeMills > config.showAgain * 60 *1000){
            return true;
        }

        return false;



    }

    /**
     * Does nothing when no banner was stored under the key; the view is stored by a platform 4
     * show or by a preloaded MoPub banner once it loads.
     */
    public void destroyBanner(String key) {
        MoPubView bannerView = this.bannerViews.get(key);
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    /**
     * Creates every map empty; the constructor calls it before anything else reads them.
     */
    private void initMaps() {
        this.adKeyMap = new HashMap();
        this.configs = new HashMap();
        this.platformMap = new HashMap();
        this.placementMap = new HashMap();
        this.typeMap = new HashMap();
        this.sourceMap = new HashMap();
        this.cachedAds = new HashMap();
        this.bannerViews = new HashMap();
    }

    /**
     * Subclass hooks keyed by config name. The int results of the three layout getters
     * (getFacebookResId, getGoogleNativeRes, getGoogleInstallRes) are passed straight to the
     * loaders as extra arguments.
     */
    protected abstract int getFacebookResId(String paramString);

    /**
     * Asset file name of the fallback config JSON, opened when the stored config cannot be parsed.
     */
    protected abstract String getDefaultConfigAsset();

    /**
     * Supplies a key for a platform number and config name whenever the config's key for that
     * level is empty or null.
     */
    protected abstract String getAdKey(int paramInt, String paramString);

    /**
     * When this returns true, canLoadAd, both show paths and preloading bail out before loading
     * anything.
     */
    protected abstract boolean isAdFree(Context paramContext);

    protected abstract int getGoogleNativeRes(String paramString);

    protected abstract int getGoogleInstallRes(String paramString);

    /**
     * Called from the constructor before any config is read or any ad is loaded.
     */
    protected abstract void initSdks();

    /**
     * Each array element becomes one AdConfig. Absent fields keep the AdConfig defaults: platform
     * 0, platform1 and platform2 -1, keys null. Returns false on any parse error, but entries
     * stored before the failing element stay in configs.
     */
    protected boolean parseConfigJson(String json){
        boolean result = true;
        try {
            // Throws on an empty or non-array string, which lands in the catch and makes the
            // result false.
            JSONArray adArray = new JSONArray(json);
            for (int i = 0; i < adArray.length();i++ ) {
                AdConfig config = new AdConfig();
                JSONObject object = adArray.getJSONObject(i);
                if(object.has("name")){
                    config.name = object.optString("name","default");
                }
                if(object.has("platform")){
                    config.platform = object.optInt("platform",1);
                }
                if(object.has("ad_key")){
                    config.adKey = object.optString("ad_key","");
                }
                if(object.has("platform1")){
                    config.platform1 = object.optInt("platform1",-1);
                }
                if(object.has("ad_key1")){
                    config.adKey1 = object.optString("ad_key1","");
                }
                if(object.has("platform2")){
                    config.platform2 = object.optInt("platform2",-1);
                }
                if(object.has("ad_key2")){
                    config.adKey2 = object.optString("ad_key2","");
                }
                if(object.has("time")){
                    config.time = object.optInt("time",0);
                }
                if(object.has("show_again")){
                    config.showAgain = object.optInt("show_again",0);
                }
                // A later element with the same name replaces the earlier one; an element without
                // name is stored under a null key.
                this.configs.put(config.name,config);
            }
        } catch (Exception | Error localError) {
            localError.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Null values are allowed, and this is how expired entries are cleared.
     */
    public void cacheAd(String position, CachedAd ad) {
        if (this.cachedAds != null) {
            this.cachedAds.put(position, ad);
        }
    }

    public CachedAd getCachedAd(String position) {
        if (this.cachedAds != null) {
            return this.cachedAds.get(position);
        }
        return null;
    }

    public void removeCachedAd(String position) {
        if (this.cachedAds != null) {
            this.cachedAds.remove(position);
        }
    }

    public AdConfig getConfig(String configName){
        return this.configs.get(configName);
    }

    /**
     * Same gate as the show and preload paths, but loads nothing: the config must exist and be
     * due, its primary platform must be nonzero, and the app must not be ad-free.
     */
    public boolean canLoadAd(Context context, String configName) {
        AdConfig config = getConfig(configName);
        boolean outcome = (config !=null) && (isDueToShow(config)) && (config.platform != 0) && (!isAdFree(context));
        return outcome;
    }

    public void showBannerAd(final Context context, final String configName, final RelativeLayout layout, int width, int height) {
        showBannerAdWithCallback(context, configName, layout, width, height, null);
    }

    /**
     * Loads and shows with no caching. The configured platform decides the format, so platform 6
     * shows an interstitial and never passes layout to its loader.
     */
    public void showBannerAdWithCallback(final Context context, final String configName, final RelativeLayout layout, int width, int height, final AdCallback callback) {
        final AdConfig config = getConfig(configName);
        Log.e("AdsConfigManager","showAd+++++++++++++++++++"+config);
        // Stops here for an ad-free app, an unknown name, a placement still inside its wait, or a
        // primary platform of 0.
        if ((isAdFree(context)) || config == null || !isDueToShow(config) || config.platform == 0) {
            return;
        }
        tryShowLevel(context,config, 0, configName, layout, width, height, callback);
    }

    /**
     * Fallback chain: levels 0, 1 and 2 read the first, second and third platform/key pairs. A
     * failure reported through the wrapper callback retries at level + 1, and level 3 ends the
     * chain at the range check. A level whose platform is still the default -1, or any number
     * other than 1, 2, 3, 4 or 6, matches no branch and ends the chain without notifying anyone.
     */
    private void tryShowLevel(final Context context, final AdConfig config,
                                   final int level, final String configName,
                                   final RelativeLayout layout, final int width, final int height,
                                   final AdCallback callback) {

        if (level < 0 || level > 2) {
            return;
        }
        try {
            int paltform = 0;
            String adKey = "";

            if (level ==0) {
                paltform = config.platform;
                adKey = config.adKey;
            } else if(level ==1){
                paltform = config.platform1;
                adKey = config.adKey1;
            } else if(level ==2){
                paltform = config.platform2;
                adKey = config.adKey2;
            }

            Log.d("ads_config","level:"+level+"platform:"+paltform);
            // Wraps the caller's callback. On failure it first starts the next level and then
            // forwards onFailed, so the caller can get onFailed once per failed level even when a
            // later level succeeds. onShown records the show time, which starts the time wait
            // checked by isDueToShow.
            AdCallback ad = new AdCallback() {
                @Override
                public void onFailed() {
                    super.onFailed();
                    tryShowLevel(context,config, level + 1, configName, layout, width, height, callback);
                    if (callback != null) {
                        callback.onFailed();
                    }
                }

                @Override
                public void onShown() {
                    super.onShown();
                    recordShowTime(configName);
                    if (callback != null) {
                        callback.onShown();
                    }
                }

                @Override
                public void onClicked() {
                    super.onClicked();
                    if (callback != null) {
                        callback.onClicked();
                    }
                }

                @Override
                public void onClosed() {
                    super.onClosed();
                    if (callback != null) {
                        callback.onClosed();
                    }
                }
            };
            if (paltform == 1) {
                // An empty or null configured key falls back to the subclass key for this
                // platform; every branch below does the same.
                if(TextUtils.isEmpty(adKey)){
                    adKey = getAdKey(paltform, configName);
                }
                FacebookAdLoader.loadAndShowNativeAd(context, adKey, layout, getFacebookResId(configName), ad);
                // Reported right after the load request, whatever its outcome; the last argument
                // repeats the platform number of the branch.
                AdDataRequest.postAdData(context, adKey, 3, 1);
            } else if (paltform == 2) {
                if(TextUtils.isEmpty(adKey)){
                    adKey = getAdKey(paltform, configName);
                }
                AdMobLoader.loadNativeAdIntoLayout(context, adKey, layout, getGoogleNativeRes(configName), getGoogleInstallRes(configName), ad);
                AdDataRequest.postAdData(context, adKey, 3, 2);
            } else if (paltform == 3) {

                if(TextUtils.isEmpty(adKey)){
                    adKey = getAdKey(paltform, configName);
                }
                AdMobLoader.loadBannerAdWithListener(context, layout, adKey, width, height, ad);
                AdDataRequest.postAdData(context, adKey, 3, 3);
            } else if (paltform == 4) {

                if(TextUtils.isEmpty(adKey)){
                    adKey = getAdKey(paltform, configName);
                }
                // Kept in bannerViews under the config name so that destroyBanner can release it
                // later.
                MoPubView bannerView = MoPubLoader.loadMoPubBannerWithListener(context, layout, adKey, width, height, ad);
                bannerViews.put(configName, bannerView);
                AdDataRequest.postAdData(context, adKey, 3, 4);
            } else if (paltform == 6) {

                if(TextUtils.isEmpty(adKey)){
                    adKey = getAdKey(paltform, configName);
                }
                // The loader gets only the key and the wrapper callback, not the layout or size.
                AdMobLoader.showInterstitialAd(context, adKey, ad);
                AdDataRequest.postAdData(context, adKey, 3, 6);
            }
        } catch (Exception | Error localError) {
            // A throw from a loader is only printed and does not by itself move the chain to the
            // next level.
            localError.printStackTrace();
        }
    }

    /**
     * Preloads with no caller callback.
     */
    public void preloadAd(final Context context, final String configName, final int width, final int height) {
        preloadAdWithCallback(context, configName, width, height, null);
    }

    /**
     * 预缓存Ad，当showAd时显示这个缓存的广告
     */
    public void preloadAdWithCallback(final Context context, final String configName, final int width, final int height, final AdCallback callback) {
        // Same gate as showing. The CachedAd is stored before anything loads, so the entry exists
        // but hasCachedAd stays false until a level's load listener fills a field. The caller's
        // onShown here means loaded into the cache, not displayed, and failures are never
        // forwarded to the caller.
        try {
            final AdConfig config = getConfig(configName);
            if ((isAdFree(context)) || config == null || !isDueToShow(config) || config.platform == 0) {
                return;
            }
            CachedAd cached = new CachedAd(config);
            // Repeats the constructor's timestamp, so the validity window starts when preloading
            // starts, not when an ad finishes loading.
            cached.createdAt = System.currentTimeMillis();
            // Replaces any earlier entry for this name, loaded or not.
            cacheAd(configName, cached);
            tryPreloadLevel(context, config, 0, configName, cached, width, height, callback);
        } catch (Exception | Error localError) {
        }
    }

    /**
     * Walks the same levels as tryShowLevel, but each branch attaches its own listener. A
     * successful load fills the matching CachedAd fields and key, an error moves to the next
     * level, and some later events are reported. Exceptions are swallowed without logging, and the
     * fallback then stops.
     */
    private void tryPreloadLevel(final Context context, final AdConfig config, final int level,
                                  final String configName, final CachedAd cachedAd,
                                  final int width, final int height, final AdCallback callback) {
        if (level < 0 || level > 2) {
            return;
        }
        try {
            int paltform = 0;
            String adKey = "";

            if (level ==0) {
                paltform = config.platform;
                adKey = config.adKey;
            } else if(level ==1){
                paltform = config.platform1;
                adKey = config.adKey1;
            } else if(level ==2){
                paltform = config.platform2;
                adKey = config.adKey2;
            }
            Log.d("ads_config","pre level:"+level+"platform:"+paltform);

            if (paltform == 1) {
                if(TextUtils.isEmpty(adKey)){
                    adKey = getAdKey(paltform, configName);
                }
                // The listener is attached after the load call returns; on load, the ad and the
                // key it came from go into the cache.
                NativeAd nativeAd = FacebookAdLoader.loadNativeAd(context, adKey);
                AdDataRequest.postAdData(context,adKey,4,1);
                final String loadedKey = adKey;
                nativeAd.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        tryPreloadLevel(context,config,level + 1, configName, cachedAd, width, height, callback);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        cachedAd.facebookKey = loadedKey;
                        cachedAd.facebookAd = nativeAd;
                        if (callback != null) {
                            callback.onShown();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        AdDataRequest.postAdData(context,loadedKey,1, 1);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            } else if (paltform == 2) {
                if(TextUtils.isEmpty(adKey)){
                    adKey = getAdKey(paltform, configName);
                }
                AdDataRequest.postAdData(context, adKey, 4, 2);
                final String loadedKey = adKey;
                // One request can yield either an app-install or a content ad. Both store the same
                // appKey, and the AdCallback supplies the failure fallback.
                AdMobLoader.loadNativeAdWithListeners(context, adKey, new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                        cachedAd.appInstallAd = appInstallAd;
                        cachedAd.appKey = loadedKey;
                        if (callback != null) {
                            callback.onShown();
                        }
                    }
                }, new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd contentAd) {
                        cachedAd.contentAd = contentAd;
                        cachedAd.appKey = loadedKey;
                        if (callback != null) {
                            callback.onShown();
                        }
                    }
                }, new AdCallback() {
                    @Override
                    public void onFailed() {
                        tryPreloadLevel(context,config, level + 1, configName, cachedAd, width, height, callback);
                    }
                    @Override
                    public void onClosed() {
                        super.onClosed();
                        AdDataRequest.postAdData(context, loadedKey, 1, 2);
                    }
                });
            } else if (paltform == 3) {
                if(TextUtils.isEmpty(adKey)){
                    adKey = getAdKey(paltform, configName);
                }
                // The view is built at the requested size and goes into the cache only after it
                // loads.
                NativeExpressAdView expressAdView = AdMobLoader.createNativeExpressAdView(context, adKey, width, height);
                AdDataRequest.postAdData(context, adKey, 4, 3);
                final String loadedKey = adKey;
                expressAdView.setAdListener(new com.google.android.gms.ads.AdListener(){
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        tryPreloadLevel(context,config, level + 1, configName, cachedAd, width, height, callback);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        cachedAd.expressAdView = expressAdView;
                        cachedAd.expressKey = loadedKey;
                        if (callback != null) {
                            callback.onShown();
                        }

                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        AdDataRequest.postAdData(context, loadedKey, 1, 3);
                    }
                });
            } else if (paltform == 6) {
                if(TextUtils.isEmpty(adKey)){
                    adKey = getAdKey(paltform, configName);
                }
                // Cached only after onAdLoaded, so showCachedAdWithCallback finds an interstitial
                // only once it has loaded.
                final InterstitialAd interstitialAd = AdMobLoader.loadInterstitialAd(context, adKey);
                AdDataRequest.postAdData(context, adKey, 4, 6);
                final String loadedKey = adKey;
                interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        tryPreloadLevel(context,config, level + 1, configName, cachedAd, width, height, callback);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        cachedAd.interstitialAd = interstitialAd;
                        cachedAd.interstitialKey = loadedKey;
                        if (callback != null) {
                            callback.onShown();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        AdDataRequest.postAdData(context, loadedKey, 1, 6);
                    }
                });
            } else if (paltform == 4) {
                // Uses a separate key variable but the same empty-key fallback as the other
                // branches.
                String key = adKey;
                if (TextUtils.isEmpty(adKey)) {
                    key = getAdKey(paltform, configName);
                }
                MoPubView bannerView = MoPubLoader.loadMoPubBanner(context, key);
                AdDataRequest.postAdData(context, key, 4, 4);
                final String loadedKey = key;
                bannerView.setBannerAdListener(new MoPubLoader.MoPubBannerListener() {
                    @Override
                    public void onBannerLoaded(MoPubView view) {
                        super.onBannerLoaded(view);
                        cachedAd.bannerView = view;
                        // Also registered in bannerViews so that destroyBanner can release a
                        // preloaded banner.
                        bannerViews.put(configName, view);
                        cachedAd.bannerKey = loadedKey;
                        if (callback != null) {
                            callback.onShown();
                        }
                    }

                    @Override
                    public void onBannerFailed(MoPubView view, MoPubErrorCode errorCode) {
                        super.onBannerFailed(view, errorCode);
                        tryPreloadLevel(context, config, level + 1, configName, cachedAd, width, height, callback);
                    }

                    @Override
                    public void onBannerClicked(MoPubView view) {
                        super.onBannerClicked(view);
                        AdDataRequest.postAdData(context, loadedKey, 1, 4);
                    }
                });

            }
        } catch (Exception | Error localError) {
        }
    }

    /**
     * Shows a preloaded ad with no callback and returns whether anything was shown.
     */
    public boolean showCachedAd(Context context, String configName, RelativeLayout layout) {
        return showCachedAdWithCallback(context, configName, layout, null);
    }

    /**
     * 显示缓存的ad
     */
    public boolean showCachedAdWithCallback(Context context, String configName, RelativeLayout layout, AdCallback callback) {
        // Unlike showing directly, this skips isDueToShow; the wait was already checked when the
        // ad was preloaded.
        try {
            AdConfig config = getConfig(configName);
            if ((isAdFree(context)) || config == null || config.platform == 0) {
                return false;
            }
            CachedAd cached = getCachedAd(configName);
            // An expired entry is replaced by null so that later lookups see nothing.
            if (cached == null || !cached.isValid()) {
                cacheAd(configName, null);
                return false;
            }

            // The entry exists and is still fresh, but no level has finished loading yet.
            if (!hasCachedAd(configName)) {
                return false;
            }
            // Recorded before rendering, so the wait starts even if rendering then throws.
            recordShowTime(configName);

            // If several fields are set, this order decides which ad is shown: install, content,
            // express, MoPub banner, Facebook, interstitial. The entry is not removed afterwards,
            // so another call within cacheDuration renders the same ad object again.
            if (cached.appInstallAd != null) {
                AdMobLoader.renderAppInstallAd(context, layout, cached.appInstallAd, getGoogleInstallRes(configName));
                AdDataRequest.postAdData(context, cached.appKey, 2, 2);
                if (callback != null) {
                    callback.onShown();
                }
                return true;
            } else if (cached.contentAd != null) {
                AdMobLoader.renderContentAd(context, layout, cached.contentAd, getGoogleNativeRes(configName));
                AdDataRequest.postAdData(context, cached.appKey, 2, 2);
                if (callback != null) {
                    callback.onShown();
                }
                return true;
            } else if (cached.expressAdView != null) {
                // Clears the layout and centers the view at its own size.
                layout.setVisibility(View.VISIBLE);
                layout.removeAllViews();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                layout.addView(cached.expressAdView, params);
                AdDataRequest.postAdData(context, cached.expressKey, 2, 3);
                if (callback != null) {
                    callback.onShown();
                }
                return true;
            } else if (cached.bannerView != null) {
                layout.setVisibility(View.VISIBLE);
                layout.removeAllViews();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                layout.addView(cached.bannerView, params);
                AdDataRequest.postAdData(context, cached.bannerKey, 2, 4);
                if (callback != null) {
                    callback.onShown();
                }
                return true;
            } else if (cached.facebookAd != null) {
                // Inflated with the subclass layout for this config and stretched to fill the
                // layout.
                View adView = FacebookAdLoader.inflateNativeAdView(context, cached.facebookAd, getFacebookResId(configName));
                layout.setVisibility(View.VISIBLE);
                layout.removeAllViews();
                layout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                AdDataRequest.postAdData(context, cached.facebookKey, 2, 1);
                if (callback != null) {
                    callback.onShown();
                }
                return true;
            } else if (cached.interstitialAd != null) {
                // Full-screen; the layout is not touched.
                cached.interstitialAd.show();
                AdDataRequest.postAdData(context, cached.interstitialKey, 2, 6);

                if (callback != null) {
                    callback.onShown();
                }
                return true;
            }

        } catch (Exception | Error localError) {
        }
        // Also reached when an exception above was swallowed.
        return false;
    }

    /**
     * Only lookup, apart from clearing expired entries. It returns true for a known config with a
     * nonzero primary platform whose fresh entry holds at least one loaded ad. It does not check
     * isAdFree or the show wait.
     */
    public boolean hasCachedAd(String configName) {
        boolean result = false;
        AdConfig config = getConfig(configName);
        // An unknown config or a primary platform of 0 leaves the result false.
        if (config == null || config.platform == 0) {
        } else {
            CachedAd cached = getCachedAd(configName);
            if (cached == null || !cached.isValid()) {
                cacheAd(configName, null);
            } else if (cached.appInstallAd != null || cached.contentAd != null
                    || cached.expressAdView != null || cached.bannerView != null
                    || cached.interstitialAd != null || cached.facebookAd != null) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Posts device details and fetches a new config asynchronously. The response is applied and
     * saved only if it parses; a network failure is only logged and leaves the current config in
     * place.
     */
    public void fetchRemoteConfig(final Context context) {
        OkHttpClient client = new OkHttpClient();

        String json = "";

        try {

            JSONObject params = new JSONObject();
            // The same user id fills both uid and android.
            params.put("uid", DeviceInfo.getUserId(context));
            params.put("android", DeviceInfo.getUserId(context));
            params.put("sysver", Build.VERSION.RELEASE);
            params.put("ver", "" +  DeviceInfo.getVersionCode(context));
            params.put("mobilemodel", Build.DEVICE);
            params.put("installtime", "" + DeviceInfo.getFirstInstallTime(context));
            params.put("date", "" + System.currentTimeMillis());
            params.put("channel", "1");
            params.put("country", Locale.getDefault().getCountry());
            // Request signature: the MD5 hex of the MD5 hex of the user id followed by a fixed
            // suffix.
            params.put("key", Md5Utils.md5Hex(Md5Utils.md5Hex(DeviceInfo.getUserId(context) +
                    "YOUR_KEY_SALT")));
            params.put("source", "1");

            // If building the JSON throws, json stays empty and an empty body is still posted.
            json = params.toString();

        } catch (Exception | Error localError) {
            localError.printStackTrace();
        }

        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);

        String url = DeviceInfo.isSimplifiedChinese() ? ZH_CONFIG_URL : EN_CONFIG_URL;
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        Log.d("ad_utils", "@@:" + request.toString());
        // enqueue runs the call on OkHttp's own worker threads, so the callbacks below do not run
        // on the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request  request, IOException e) {
                Log.d("ad_utils", "result:" + request.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Log.d("ad_utils", "response 0:" + response.toString());
                if (response != null && response.body() != null) {
                    String result = response.body().string();
                    Log.d("ad_utils", "response:" + result);
                    // Merges into configs, so the new values take effect for later calls without a
                    // restart.
                    if (parseConfigJson(result)) {
                        Log.d("ad_utils", "parseJson:ok");
                        saveConfigJson(result);
                    }
                }
            }

        });
    }
}
