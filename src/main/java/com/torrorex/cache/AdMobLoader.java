/*
 * Loads Google Mobile Ads formats and puts them on screen: native app-install and content ads
 * through an AdLoader, native express views, and interstitials. Each method starts the request
 * first and then attaches a listener, and every result reaches the caller's AdCallback through
 * onShown, onFailed, onClicked or onClosed. CallbackListener maps the SDK's failure, open and
 * close events onto that callback, and the format methods subclass it to add their own handling of
 * a finished load. The layout-based methods make the target RelativeLayout visible and replace its
 * children, so one layout holds one ad at a time.
 */
package com.torrorex.cache;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * AdMob广告(原生、Native Express、插屏)的加载和显示
 */
public class AdMobLoader {

    /**
     * Passes a failed load to onFailed, an open (the click) to onClicked and a close to onClosed.
     */
    private static class CallbackListener extends AdListener {
        /**
         * Never reassigned; every event this listener handles is passed to it.
         */
        final AdCallback callback;

        CallbackListener(AdCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            callback.onFailed();
        }

        @Override
        public void onAdOpened() {
            callback.onClicked();
        }

        @Override
        public void onAdClosed() {
            callback.onClosed();
        }
    }

    /**
     * A native ad shown in the layout when it loads: an app-install ad in installLayoutRes, a
     * content ad in contentLayoutRes.
     */
    public static void loadNativeAdIntoLayout(final Context context, String adKey, final RelativeLayout layout, final int contentLayoutRes, final int installLayoutRes, final AdCallback callback) {
        loadNativeAdWithListeners(context, adKey, new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                // The ad object is passed on, but renderAppInstallAd only inflates
                // installLayoutRes into the layout.
                renderAppInstallAd(context, layout, appInstallAd, installLayoutRes);
                callback.onShown();
            }
        }, new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd contentAd) {
                renderContentAd(context, layout, contentAd, contentLayoutRes);
                callback.onShown();
            }
        }, callback);
    }

    /**
     * A loaded ad goes to the listener of its kind; the callback hears failure, click and close.
     */
    public static void loadNativeAdWithListeners(Context context, String adKey, NativeAppInstallAd.OnAppInstallAdLoadedListener installListener,
                                                 NativeContentAd.OnContentAdLoadedListener contentListener, AdCallback callback) {
        // One request. The loaded ad reaches installListener or contentListener according to its
        // format, and CallbackListener reports failure, open and close.
        new AdLoader(context, adKey, installListener, contentListener, new CallbackListener(callback)).loadAd();
    }

    /**
     * A width x height (dp) ad shown centred in the layout once it has loaded.
     */
    public static void loadBannerAdWithListener(Context context, final RelativeLayout layout, String adKey, int width, int height, final AdCallback callback) {
        // The view is already loading when it comes back, and it is not yet in the layout.
        final NativeExpressAdView adView = createNativeExpressAdView(context, adKey, width, height);
        // Subclassing CallbackListener keeps its failure, open and close handling and adds what
        // happens on a successful load.
        adView.setAdListener(new CallbackListener(callback) {
            @Override
            public void onAdLoaded() {
                layout.setVisibility(View.VISIBLE);
                // removeAllViews drops any earlier ad or placeholder, so the layout shows just
                // this one.
                layout.removeAllViews();
                // WRAP_CONTENT lets the view take the size set by createNativeExpressAdView's
                // minimum width and height; CENTER_IN_PARENT centres it in the layout.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                layout.addView(adView, params);
                callback.onShown();
            }
        });
    }

    /**
     * An interstitial shown as soon as it has loaded.
     */
    public static void showInterstitialAd(Context context, String adKey, final AdCallback callback) {
        // The request is already running when the listener below is attached.
        final InterstitialAd interstitialAd = loadInterstitialAd(context, adKey);
        interstitialAd.setAdListener(new CallbackListener(callback) {
            @Override
            public void onAdLoaded() {
                // The ad is shown as soon as it loads, so it appears whenever the load finishes.
                interstitialAd.show();
                callback.onShown();
            }

            @Override
            public void onAdOpened() {
                // For an interstitial, opened means shown, which onAdLoaded already reports.
            }

            @Override
            public void onAdLeftApplication() {
                callback.onClicked();
            }
        });
    }

    /**
     * Starts the load of a width x height (dp) ad; the caller sets the listener.
     */
    public static NativeExpressAdView createNativeExpressAdView(Context context, String adKey, int width, int height) {
        NativeExpressAdView adView = new NativeExpressAdView(context);
        adView.setAdUnitId(adKey);
        // Converts dp to px. 320 x 50 dp at density 2.0 gives 640 x 100 pixels. The int casts drop
        // fractions, so 33 dp at 1.5 gives 49.
        float density = context.getResources().getDisplayMetrics().density;
        adView.setMinimumWidth((int) (width * density));
        adView.setMinimumHeight((int) (height * density));
        // Loading starts before any listener is set; loadBannerAdWithListener attaches one right
        // after this returns.
        adView.loadAd();
        return adView;
    }

    /**
     * Starts the load; the caller sets the listener and shows the ad later.
     */
    public static InterstitialAd loadInterstitialAd(Context context, String adKey) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adKey);
        interstitialAd.loadAd();
        return interstitialAd;
    }

    /**
     * The ad's assets are bound by the SDK's own native ad view; here the layout is put in place.
     */
    public static void renderAppInstallAd(Context context, RelativeLayout layout, NativeAppInstallAd appInstallAd, int layoutRes) {
        showLayout(context, layout, layoutRes);
    }

    public static void renderContentAd(Context context, RelativeLayout layout, NativeContentAd contentAd, int layoutRes) {
        showLayout(context, layout, layoutRes);
    }

    private static void showLayout(Context context, RelativeLayout layout, int layoutRes) {
        layout.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        // Inflating against the layout with attachToRoot false applies the XML root's layout
        // attributes as RelativeLayout params; addView then attaches the view.
        layout.addView(LayoutInflater.from(context).inflate(layoutRes, layout, false));
    }
}
