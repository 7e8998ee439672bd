package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * Stand-in for Google Mobile Ads (not served here): loads a native ad, app-install or content.
 * Nothing is ever served, so a load always fails on the main thread (error 3, no fill) and
 * neither loaded-listener is called.
 */
public class AdLoader {
    private final AdListener listener;

    /**
     * The SDK builds this through AdLoader.Builder; here one constructor takes everything and
     * keeps only the listener.
     */
    public AdLoader(Context context, String adUnitId, NativeAppInstallAd.OnAppInstallAdLoadedListener installListener,
                    NativeContentAd.OnContentAdLoadedListener contentListener, AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(3));
    }
}
