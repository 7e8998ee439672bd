package com.google.android.gms.ads.formats;

/**
 * Stand-in for Google Mobile Ads (not served here): a native content ad, which the stand-in
 * AdLoader never delivers.
 */
public abstract class NativeContentAd {
    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
