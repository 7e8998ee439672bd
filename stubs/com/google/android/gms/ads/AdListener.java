package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (not served here): hears what happens to an ad; every hook is a
 * no-op until overridden.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
