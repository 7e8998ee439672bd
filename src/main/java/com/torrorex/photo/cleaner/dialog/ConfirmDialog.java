/*
 * Shows a delete-confirmation dialog. Its title is a formatted resource string that takes the
 * count as its argument. Both buttons close the dialog, but only the delete button runs the
 * callback. The ad slot is chosen by the hosting context's simple class name, and showAd either
 * re-caches and preloads a 286 by 250 ad or requests a banner of that size.
 */
package com.torrorex.photo.cleaner.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.cleaner.R2;
import com.torrorex.photo.cleaner.b.CleanerAdConfig;
import com.torrorex.photo.cleaner.model.PhotoInfo;
import com.torrorex.photo.theme.ThemeResolver;

public class ConfirmDialog extends com.torrorex.photo.dialog.BaseDialog implements View.OnClickListener {

    TextView titleView;
    TextView cancelButton;
    TextView deleteButton;
    RelativeLayout adContainer;
    int count;
    int titleRes;
    LinearLayout mainLayout;
    ConfirmCallback callback;
    PhotoInfo item;

    /**
     * The item is stored for the dialog, while count only feeds the formatted title.
     */
    public ConfirmDialog(Context context, int count, PhotoInfo item, int titleRes, ConfirmCallback callback) {
        super(context, R2.style.MyDialog);
        this.count = count;
        this.item = item;
        this.titleRes = titleRes;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("ConfirmDialog", "onCreate");
        setContentView(R2.layout.cleaner_dialog_confirm);
        mainLayout = (LinearLayout) findViewById(R2.id.layout_main);
        titleView = (TextView) findViewById(R2.id.tv_title);
        cancelButton = (TextView) findViewById(R2.id.tv_cancle);
        deleteButton = (TextView) findViewById(R2.id.tv_del);
        adContainer = (RelativeLayout) findViewById(R2.id.dialog_ad_container);
        String messgae = null;
        try {
            // titleRes is the format string resource and count is its argument. If
            // the lookup throws, the title is set to null.
            messgae = context.getString(titleRes, count);
        } catch (Exception e) {
            e.printStackTrace();
        }

        titleView.setText(messgae);
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // Must run after the buttons are found, because initAdView recolors cancelButton.
        initAdView();

        Log.e("ConfirmDialog", context.getClass().getSimpleName());
        //检测Context 来进行相应的广告显示
        String adKey = null;
        // Matching is on the exact simple class name. A context of class
        // CleanerSimilarDetailActivity gets "DUPLICATES_DEL", while any other class, including a
        // subclass with a different name, gets no ad.
        if ("CleanerSimilarDetailActivity".equals(context.getClass().getSimpleName())) {
            adKey = "DUPLICATES_DEL";
        } else if ("CleanerUselessDetailActivity".equals(context.getClass().getSimpleName())) {
            adKey = "JUNK_DEL";
        }
        if (null != adKey) {
            Log.e("弹窗广告", adKey);
            showAd(adKey);
        }
    }

    /**
     * 显示广告
     *
     * @param adKey 广告推广位ID  DUPLICATES_DEL  JUNK_DEL
     */
    private void showAd(String adKey) {

        Log.e("CleanerUselessPhoto", "w|" + 286 + ",h|" + 250);
        // The same 286 by 250 size is passed to both the preload and the banner request.
        int w = 286;
        int h = 250;
        CleanerAdConfig adConfig = CleanerAdConfig.initMaps();
        adConfig.fetchRemoteConfig(context);

        /****\广告位弹框通用方法***/
        if (adConfig.showCachedAd(context, adKey, adContainer)) {
            // When showCachedAd returns true, the slot is re-cached with null and another ad of
            // the same size is preloaded; otherwise a banner is requested straight into
            // adContainer.
            Log.e(adKey + "弹框", "预加载");
            adConfig.cacheAd(adKey, null);
            adConfig.preloadAd(context, adKey, w, h);
        } else {
            adConfig.showBannerAd(context, adKey, adContainer, w, h);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first for either button. Only a delete-button click with a non-null
        // callback goes on to run it.
        this.dismissIfShowing();

        if (v.getId() == R2.id.tv_del && callback != null) {
            callback.run();
        }
    }

    /**
     * Resets the theme for the hosting context, then gives the cancel button the subhead text
     * color.
     */
    private void initAdView() {
        /*主题自适应*/
        ThemeResolver.resetTheme(context);
        /*静默文字适配主题*/
        ThemeResolver.setSubheadTextColor(context, new TextView[]{cancelButton});
    }

    /*####################################################################################################
    ###############################################callback Interface
     ##################################################################################################*/

    public interface ConfirmCallback {
        void run();
    }
}
