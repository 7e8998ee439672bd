/*
 * Loads Facebook Audience Network native ads. loadNativeAd creates the NativeAd and starts its
 * request, and loadAndShowNativeAd attaches a listener afterwards. On success, that listener
 * inflates the given layout, registers it with the ad and puts it into the target RelativeLayout.
 * Failure, show and click go to the caller's AdCallback.
 */
package com.torrorex.cache;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/**
 * Facebook原生广告的加载和显示
 */
public class FacebookAdLoader {

    /**
     * Starts the load; the caller sets the listener that hears the result.
     */
    public static NativeAd loadNativeAd(Context context, String adKey) {
        NativeAd nativeAd = new NativeAd(context, adKey);
        nativeAd.loadAd();
        return nativeAd;
    }

    /**
     * Shows the ad in the layout once it has loaded; the callback hears failure, show and click.
     */
    public static void loadAndShowNativeAd(final Context context, String adKey, final RelativeLayout layout, final int layoutRes, final AdCallback callback) {
        final NativeAd nativeAd = loadNativeAd(context, adKey);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // adError is dropped; the callback only learns that the load failed.
                callback.onFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                layout.setVisibility(View.VISIBLE);
                // Replaces whatever the layout held, so it shows this ad alone.
                layout.removeAllViews();
                // MATCH_PARENT is given here because inflateNativeAdView inflates with no parent,
                // which leaves the XML root without layout parameters.
                layout.addView(inflateNativeAdView(context, nativeAd, layoutRes), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                callback.onShown();
            }

            @Override
            public void onAdClicked(Ad ad) {
                callback.onClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    /**
     * The ad's view from the subclass's layout; a click on it is the ad's click.
     */
    public static View inflateNativeAdView(Context context, NativeAd nativeAd, int layoutRes) {
        // With a null root, the layout_ attributes of the XML root are not applied, so the caller
        // supplies the params.
        View adView = LayoutInflater.from(context).inflate(layoutRes, null);
        nativeAd.registerViewForInteraction(adView);
        return adView;
    }
}
