package com.google.android.gms.ads.formats;

/**
 * Stand-in for Google Mobile Ads (not served here): a native app-install ad, which the stand-in
 * AdLoader never delivers.
 */
public abstract class NativeAppInstallAd {
    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
