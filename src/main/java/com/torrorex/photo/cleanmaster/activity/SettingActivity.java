/*
 * Shows a settings screen with two on/off rows for a big-photo flag and a similar-photo flag, a
 * language row that opens a dialog, and an ad area. initView inflates the layout, binds the views,
 * and fills each row through a SettingItemHolder. It reads each flag from the "cleaner"
 * preferences, using false as the default, paints the matching switch icon, and then shows an ad.
 * Taps reach onClick, which finishes the screen, opens the dialog or toggles a flag. A toggle
 * flips the field, saves it, passes it to CleanerLauncher and repaints the icon, so the field, the
 * preference and the icon stay in step.
 */
package com.torrorex.photo.cleanmaster.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrorex.photo.cleaner.activity.CleanerBaseActivity;
import com.torrorex.photo.cleaner.image.CleanerLauncher;
import com.torrorex.photo.cleaner.image.PreferenceStore;
import com.torrorex.photo.cleanmaster.ad.AdManager;
import com.torrorex.photo.cleanmaster.dialog.LanguageDialog;
import com.gc.materialdesign.views.ButtonIcon;
import com.photo.clean.master.R;

public class SettingActivity extends CleanerBaseActivity {

    /**
     * Holds the four views of one settings row, found by id inside that row's root. The two rows
     * can therefore reuse ids such as tv_title without picking up the title bar's view.
     */
    class SettingItemHolder {
        ImageView icon;
        ImageView rightIcon;
        TextView title;
        TextView tip;

        public SettingItemHolder(View root) {
            icon = (ImageView) root.findViewById(R.id.iv_icon);
            title = (TextView) root.findViewById(R.id.tv_title);
            tip = (TextView) root.findViewById(R.id.tv_tip);
            rightIcon = (ImageView) root.findViewById(R.id.iv_right);
        }
    }

    @Bind(R.id.iv_left)
    ButtonIcon ivLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.layout_big)
    View layoutBig;
    SettingItemHolder bigItem;
    boolean bigEnabled;
    @Bind(R.id.layout_similar)
    View layoutSimilar;
    SettingItemHolder similarItem;
    boolean similarEnabled;
    @Bind(R.id.layout_language)
    LinearLayout layout_language;
    @Bind(R.id.setting_ad_container)
    RelativeLayout setting_ad_container;



    @Override
    protected void initView() {
        setContentView(R.layout.activity_setting);
        // Binding must come after setContentView, because the binder finds every field's view in
        // the inflated layout.
        ButterKnife.bind(this);
        ivLeft.setDrawableIcon(getResources().getDrawable(R.drawable.btn_back_selector));
        tvTitle.setText(R.string.txt_setting);
        bigItem = new SettingItemHolder(layoutBig);
        bigItem.icon.setImageResource(R.mipmap.ic_big);
        bigItem.title.setText(R.string.setting_slim);
        bigItem.tip.setText(R.string.setting_toast);

        // PreferenceStore returns an Object here, and the cast expects a Boolean, falling back to
        // false when nothing has been saved yet.
        bigEnabled = (boolean) PreferenceStore.getValue(this, "cleaner", "flagBig", false);
        updateBigSwitch();

        similarItem = new SettingItemHolder(layoutSimilar);
        similarItem.icon.setImageResource(R.mipmap.ic_similar);
        similarItem.title.setText(R.string.setting_similar);
        similarItem.tip.setText(R.string.setting_toast);
        similarEnabled = (boolean) PreferenceStore.getValue(this, "cleaner", "flagSimilar", false);
        updateSimilarSwitch();
        getStatusBarHeight();
    }

    /**
     * Shows the SETTING ad. When a cached ad can be shown, the cached entry is replaced and a new
     * 280 by 250 ad is preloaded for the next visit. Otherwise a banner of the same size is
     * requested straight into the container.
     */
    private void getStatusBarHeight() {
        AdManager adManager = AdManager.getInstance();
        boolean isGetAd = adManager.showCachedAd(context, "SETTING", setting_ad_container);
        if (isGetAd) {//有预加载广告
            Log.e("SettingActivity", "预加载");

            // Stores null under SETTING after the cached ad has been placed, before the new one is
            // preloaded.
            adManager.cacheAd("SETTING", null);

            adManager.preloadAd(context, "SETTING", 280, 250);

        } else {//没有预加载广告
            adManager.showBannerAd(context, "SETTING", setting_ad_container, 280, 250);
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Shows ic_on while the flag is true and ic_off otherwise; it must run only after bigItem has
     * been built.
     */
    private void updateBigSwitch() {
        bigItem.rightIcon.setImageResource(bigEnabled ? R.mipmap.ic_on : R.mipmap.ic_off);
    }

    private void updateSimilarSwitch() {
        similarItem.rightIcon.setImageResource(similarEnabled ? R.mipmap.ic_on : R.mipmap.ic_off);
    }

    @OnClick({R.id.iv_left, R.id.layout_big, R.id.layout_similar, R.id.layout_language})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.layout_language:
                new LanguageDialog(context).show();
                break;
            case R.id.layout_big:
                toggleBig();
                break;
            case R.id.layout_similar:
                toggleSimilar();
                break;
            default:
                break;
        }
    }

    /**
     * Each toggle is saved to preferences and also passed to CleanerLauncher.
     */
    private void toggleSimilar() {
        similarEnabled = !similarEnabled;
        PreferenceStore.putValue(this, "cleaner", "flagSimilar", similarEnabled);
        CleanerLauncher.setSimilarPhotoFlag(context, similarEnabled);
        updateSimilarSwitch();
    }

    private void toggleBig() {
        // The field flips first, so the saved value, the CleanerLauncher flag and the icon all use
        // the new state. For example, false becomes true, "flagBig" is stored as true, and ic_on
        // is shown.
        bigEnabled = !bigEnabled;
        PreferenceStore.putValue(this, "cleaner", "flagBig", bigEnabled);
        CleanerLauncher.setBigPhotoFlag(context, bigEnabled);
        updateBigSwitch();
    }
}
