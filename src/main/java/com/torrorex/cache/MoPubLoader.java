/*
 * Wraps MoPub banner ads. loadMoPubBanner creates a MoPubView and starts its request.
 * loadMoPubBannerWithListener sizes and centres it, attaches a listener and, once the banner
 * loads, puts it into the target RelativeLayout. Failure, show and click reach the caller's
 * AdCallback; MoPubBannerListener is the empty base that this listener extends.
 */
package com.torrorex.cache;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

/**
 * MoPub横幅广告的加载和显示
 */
public class MoPubLoader {

    /**
     * Every hook is a no-op, so subclasses override only the events they need.
     */
    public static class MoPubBannerListener implements MoPubView.BannerAdListener {
        @Override
        public void onBannerLoaded(MoPubView banner) {
        }

        @Override
        public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        }

        @Override
        public void onBannerClicked(MoPubView banner) {
        }
    }

    /**
     * Starts the load; the caller sets the listener that hears the result.
     */
    public static MoPubView loadMoPubBanner(Context context, String adKey) {
        MoPubView bannerView = new MoPubView(context);
        bannerView.setAdUnitId(adKey);
        bannerView.loadAd();
        return bannerView;
    }

    /**
     * A width x height (dp) banner shown centred in the layout once it has loaded; the callback
     * hears failure, show and click.
     */
    public static MoPubView loadMoPubBannerWithListener(Context context, final RelativeLayout layout, String adKey, int width, int height, final AdCallback callback) {
        // Converts dp to px for fixed layout params. 320 x 50 dp at density 3.0 gives 960 x 150
        // pixels, and the int casts drop any fraction.
        float density = context.getResources().getDisplayMetrics().density;
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (width * density), (int) (height * density));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The request starts here, before the listener below is set.
        MoPubView bannerView = loadMoPubBanner(context, adKey);
        bannerView.setBannerAdListener(new MoPubBannerListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                layout.setVisibility(View.VISIBLE);
                layout.removeAllViews();
                // banner is the loaded view itself, so it goes into the layout with the
                // fixed-size, centred params built above.
                layout.addView(banner, params);
                callback.onShown();
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                // The error code is dropped; the callback only learns that the load failed.
                callback.onFailed();
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
                callback.onClicked();
            }
        });
        // Returned before it has loaded; the view joins the layout only in onBannerLoaded.
        return bannerView;
    }
}
