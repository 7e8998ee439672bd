package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the Facebook Audience Network SDK (not served here): a native ad. Nothing is ever
 * served, so a load always reports an error to the listener, later on the main thread (the
 * listener may be set after loadAd), and no ad shows.
 */
public class NativeAd implements Ad {
    private AdListener listener;

    /**
     * The placement id goes unused here; the SDK requests ads for it.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, new AdError());
            }
        });
    }

    /** A click on the view is the ad's click. */
    public void registerViewForInteraction(View view) {
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(this);
            }
        });
    }
}
