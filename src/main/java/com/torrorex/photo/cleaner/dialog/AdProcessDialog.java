/*
 * Shows a dialog with a title, a looping loading animation and an ad container. Each time the
 * dialog starts, it asks CleanerAdConfig to fill the container for the "WAIT_RECOMMEND" slot.
 * Views are looked up in onCreate, so onCreate must run before updateTitle is called. If the
 * cached-ad call returns true, the slot is re-cached with null and a 300 by 250 preload begins;
 * otherwise a 300 by 250 banner is requested into the container.
 */
package com.torrorex.photo.cleaner.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.cache.AdCallback;
import com.torrorex.photo.cleaner.R2;
import com.torrorex.photo.cleaner.b.CleanerAdConfig;

public class AdProcessDialog extends BaseDialog {

    TextView titleView;
    ImageView loadingView;
    RelativeLayout adContainer;

    AnimationDrawable loadingAnim;

    String title;
    String adSlot;
    public boolean loaded = false;
    public long timestamp = 0;

    /**
     * The context is cast to Activity by the parent BaseDialog, so only an Activity can host this
     * dialog.
     */
    public AdProcessDialog(Context context, String title, String adSlot) {
        super(context, R2.style.ShowAdDialog);
        this.title = title;
        this.adSlot = adSlot;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.dialog_ad_process);
        titleView = (TextView) findViewById(R2.id.tv_title);
        loadingView = (ImageView) findViewById(R2.id.tv_content);
        adContainer = (RelativeLayout) findViewById(R2.id.ad_container);

        titleView.setText(title);

        Window window = getWindow();
        if (null != window) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The ImageView's drawable must be an AnimationDrawable, or this cast throws. The
        // animation started here is the one dismiss tries to stop.
        loadingAnim = (AnimationDrawable) loadingView.getDrawable();
        loadingAnim.start();
    }


    /**
     * titleView is assigned in onCreate, so calling this earlier throws NullPointerException.
     */
    public void updateTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void dismiss() {
        // Any Exception or Error from dismissing or stopping the animation is swallowed, so
        // dismiss never propagates a failure to its caller.
        try {
            super.dismiss();
            if (null != loadingAnim && isShowing() && loadingAnim.isRunning()) {
                loadingAnim.stop();
            }
        } catch (Exception ignored) {
        } catch (Error ignored) {
        }
    }


    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs on every show, so each showing of the same dialog repeats the whole ad
        // request.
        loadAd();
    }

    private void loadAd() {
        Log.e("产品家族广告", "w|h：" + 300 + "|" + 250);
        CleanerAdConfig adKeys = CleanerAdConfig.initMaps();
        adKeys.fetchRemoteConfig(context);
        // The branch follows the boolean returned by showCachedAdWithCallback. The callbacks
        // passed here and below only log.
        if (adKeys.showCachedAdWithCallback(context, "WAIT_RECOMMEND", adContainer, new AdCallback() {
            @Override
            public void onShown() {
                super.onShown();
                Log.e("产品家族弹框", "1111");
            }
        })) {
            Log.e("产品家族弹框", "预加载");
            adKeys.cacheAd("WAIT_RECOMMEND", null);
            adKeys.preloadAdWithCallback(context, "WAIT_RECOMMEND", 300, 250, new AdCallback() {
                @Override
                public void onShown() {
                    super.onShown();
                    Log.e("产品家族弹框", "222");
                }
            });
        } else {
            Log.e("产品家族弹框", "4444");
            adKeys.showBannerAdWithCallback(context, "WAIT_RECOMMEND", adContainer, 300, 250, new AdCallback() {
                @Override
                public void onShown() {
                    super.onShown();
                    Log.e("产品家族弹框", "3333");
                }
            });
        }
    }
}
