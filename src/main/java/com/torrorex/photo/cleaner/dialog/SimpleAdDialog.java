/*
 * Shows the "COMPRESSOR_RES" ad in its content layout at 280 by 250. The ad frame and close button
 * become visible only when an ad reports it was shown, and the dialog dismisses itself when the ad
 * fails. If the cached-ad call returns true, the slot is re-cached with null and another ad is
 * preloaded; otherwise a banner is requested.
 */
package com.torrorex.photo.cleaner.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrorex.cache.AdCallback;
import com.torrorex.photo.cleaner.R2;
import com.torrorex.photo.cleaner.b.CleanerAdConfig;

public class SimpleAdDialog extends BaseDialog {

	RelativeLayout contentLayout;
	RelativeLayout adLayout;
    ImageView closeButton;
	
	/**
	 * The context is cast to Activity in BaseDialog, so only an Activity can host this dialog.
	 */
	public SimpleAdDialog(Context context) {
		super(context, R2.style.MyDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R2.layout.cleaner_dialog_simple);
        contentLayout = (RelativeLayout) findViewById(R2.id.dialog_simple);
        closeButton = (ImageView) findViewById(R2.id.iv_ad_dialog_close);
		adLayout = (RelativeLayout) findViewById(R2.id.rl_ad);
		closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Called from onCreate, so the ad is requested once for each dialog instance.
        loadAd();

	}

	private void loadAd() {

		Log.e("CleanerUselessPhoto", "w|" + 280 + ",h|" + 250);
		int w = 280;
		int h = 250;
		CleanerAdConfig adConfig = CleanerAdConfig.initMaps();
		adConfig.fetchRemoteConfig(context);

		/**广告位弹框通用方法***/
		if (adConfig.showCachedAdWithCallback(context, "COMPRESSOR_RES", contentLayout, new AdCallback() {
			// Reveals the ad frame and close button together, only after the ad reports it was
			// shown.
			@Override
			public void onShown() {
				super.onShown();
				adLayout.setVisibility(View.VISIBLE);
				closeButton.setVisibility(View.VISIBLE);
			}

            @Override
            public void onFailed() {
                // A failed ad closes the whole dialog rather than leaving it on screen.
                super.onFailed();
                SimpleAdDialog.this.dismiss();
            }
        })) {
			Log.e("大图瘦身完成弹窗", "预加载");
			// This preload passes no callback, so only the ad shown now drives visibility and
			// dismissal.
			adConfig.cacheAd("COMPRESSOR_RES", null);
			adConfig.preloadAd(context, "COMPRESSOR_RES", w, h);
		} else {
			adConfig.showBannerAdWithCallback(context, "COMPRESSOR_RES", contentLayout, w, h, new AdCallback() {
				@Override
				public void onShown() {
					super.onShown();
					adLayout.setVisibility(View.VISIBLE);
					closeButton.setVisibility(View.VISIBLE);
				}

                @Override
                public void onFailed() {
                    super.onFailed();
                    SimpleAdDialog.this.dismiss();
                }
            });
		}
	}
}
