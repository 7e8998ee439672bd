/*
 * Shows a swipeable pager of photos handed over through PhotoHolder. The screen is opened with an
 * Intent "from" value and an optional "POSITION". When from is 1, the bottom bar with before/after
 * sizes is shown. Other values show a footer with ignore and delete actions. Those actions remove
 * the current photo from the list, set the "REFRESH" preference and close the screen once the list
 * is empty. Page changes update position, which the title, delete and ignore all read.
 */
package com.torrorex.photo.cleaner.activity;

import android.text.format.Formatter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.cleaner.R2;
import com.torrorex.photo.cleaner.adapter.PreviewAdapter;
import com.torrorex.photo.cleaner.data.PhotoHolder;
import com.torrorex.photo.cleaner.model.PhotoInfo;
import com.torrorex.photo.cleaner.image.AnimationHelper;
import com.torrorex.photo.cleaner.image.ErrorUtil;
import com.torrorex.photo.cleaner.image.FileNamer;
import com.torrorex.photo.cleaner.image.PreferenceStore;
import com.torrorex.photo.cleaner.listbuddies.views.AutoNotifyViewPager;
import com.torrorex.photo.theme.ThemeResolver;
import com.gc.materialdesign.views.ButtonIcon;
import com.torrorex.photo.cleaner.cache.DataCache;

import java.util.List;

public class CleanerPreviewActivity extends CleanerBaseActivity implements View.OnClickListener, AutoNotifyViewPager.OnPageChangeListener {

    AutoNotifyViewPager viewPager;
    ButtonIcon btnBack;
    RelativeLayout layoutRoot;
    TextView tvTitle;
    TextView tvBefore, tvAfter;
    View layoutBottom, layoutHeader;
    View layoutFooter;
    TextView tvBeforeTip, tvAfterTip;
    TextView tvIgnore, tvDelete;

    List<PhotoInfo> photos;
    PreviewAdapter adapter;

    /**
     * -1 means the extra was missing and the screen closes; 1 is the size-comparison mode; 2 also
     * records ignored photos in DataCache.
     */
    int from;
    int position;

    @Override
    protected void initView() {
        from = getIntent().getIntExtra("from", -1);
        position = getIntent().getIntExtra("POSITION", 0);
        // Without a "from" extra, or with no photos, the screen finishes before any layout is set.
        // The return skips all view setup.
        if (from == -1) {
            finish();
            return;
        }

        photos = PhotoHolder.getInstance().getPhotos();
        if (photos == null || photos.isEmpty()) {
            finish();
            return;
        }

        setContentView(R2.layout.cleaner_activity_preview);

        viewPager = (AutoNotifyViewPager) findViewById(R2.id.viewpager);
        layoutRoot = (RelativeLayout) findViewById(R2.id.layout_root);
        layoutHeader = findViewById(R2.id.layout_header);
        layoutBottom = findViewById(R2.id.layout_bottom);
        layoutFooter = findViewById(R2.id.layout_footer);

        btnBack = (ButtonIcon) findViewById(R2.id.iv_left);
        tvTitle = (TextView) findViewById(R2.id.tv_title);

        tvBefore = (TextView) findViewById(R2.id.tv_before);
        tvAfter = (TextView) findViewById(R2.id.tv_after);
        tvIgnore = (TextView) findViewById(R2.id.tv_media);
        tvDelete = (TextView) findViewById(R2.id.tv_lili);
        tvBeforeTip = (TextView) findViewById(R2.id.tv_before_tip);
        tvAfterTip = (TextView) findViewById(R2.id.tv_after_tip);

        btnBack.setDrawableIcon(getResources().getDrawable(R2.drawable.btn_back_selector));

        if (from == 1) {
            layoutBottom.setVisibility(View.VISIBLE);
            layoutFooter.setVisibility(View.GONE);
        } else {
            layoutBottom.setVisibility(View.GONE);
            layoutFooter.setVisibility(View.VISIBLE);
            tvIgnore.setText(R2.string.btn_ignore);
            tvDelete.setText(R2.string.btn_delete);
        }

        // The adapter gets the mode and a click listener, so tapping a photo shows or hides the
        // bars.
        adapter = new PreviewAdapter(context, photos, from, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBars();
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(position);
        // Sets the title for the starting page, since the page change listener is what updates it
        // afterwards.
        updateTitle();

        btnBack.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvIgnore.setOnClickListener(this);
    }

    private void toggleBars() {
        // The header's visibility decides the direction. The bottom bar or the footer moves with
        // it, chosen by from.
        if (layoutHeader.getVisibility() == View.VISIBLE) {
            AnimationHelper.slideOutToTop(context, layoutHeader);
            if (from == 1) AnimationHelper.slideOutToBottom(context, layoutBottom);
            else AnimationHelper.slideOutToBottom(context, layoutFooter);
        } else {
            AnimationHelper.slideInFromTop(context, layoutHeader);
            if (from == 1) AnimationHelper.slideInFromBottom(context, layoutBottom);
            else AnimationHelper.slideInFromBottom(context, layoutFooter);
        }
    }

    @Override
    protected void initData() {

    }

    private void initEmpty() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R2.id.iv_left) {
            finish();
        } else if (v.getId() == R2.id.tv_media) { // 忽略
            ignoreCurrent();
        } else if (v.getId() == R2.id.tv_lili) {
            deleteCurrent();
        }
    }

    /**
     * 删除当前展示的图片
     */
    private void deleteCurrent() {
        // Guards against a position left out of range after earlier removals.
        if (position < 0 || position >= photos.size()) return;
        PhotoInfo photo = photos.get(position);
        // Only a successful delete changes the list and sets "REFRESH". On failure, an error is
        // shown and the list is left as it was.
        if (FileNamer.deletePhoto(context, photo)) {
            photos.remove(photo);
            adapter.notifyDataSetChanged();
            updateTitle();
            PreferenceStore.putDefaultValue(context, "REFRESH", true);
            if (photos.isEmpty()) finish();
        } else {
            ErrorUtil.showError(this, false);
        }

    }

    private void ignoreCurrent() {
        if (position < 0 || position >= photos.size()) return;
        PhotoInfo photo = photos.get(position);

        // Only mode 2 records the ignore, under "SIMILAR_IGNORE_" plus the thumbnail path. Other
        // modes just drop the photo from this list.
        switch (from) {
            case 2:
                DataCache.getInstance(context).put("SIMILAR_IGNORE_" + photo.thumbnailPath, true);
                break;
        }
        PreferenceStore.putDefaultValue(context, "REFRESH", true);
        photos.remove(photo);
        adapter.notifyDataSetChanged();
        // The screen closes once the last photo is removed; otherwise the title is updated for the
        // page now at this position.
        if (photos.isEmpty()) finish();
        else updateTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        updateTitle();
    }

    private void updateTitle() {
        if (position < 0 || position >= photos.size()) return;
        PhotoInfo photo = photos.get(position);
        // Title is the 1-based position over the count; for example, position 0 of 5 photos shows
        // "1/5".
        tvTitle.setText((position + 1) + "/" + photos.size());

        // 瘦身时显示图片大小变化
        if (from == 1) {
            // In mode 1, the before text is formatted from photo.dateAdded and the after text from
            // photo.size.
            tvBefore.setText(Formatter.formatFileSize(context, photo.dateAdded));
            tvAfter.setText(Formatter.formatFileSize(context, photo.size));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme is applied on every resume so it follows changes made on other screens.
        applyTheme();
    }

    private void applyTheme() {
        ThemeResolver.resetTheme(this.context);
        ThemeResolver.setRootBackground(this.context, layoutRoot);
        ThemeResolver.setBarBackground(this.context, layoutHeader);
        ThemeResolver.setTextViewColor(this.context, new TextView[]{tvTitle});
        btnBack.setDrawableIcon(getResources().getDrawable(ThemeResolver.getBackButtonRes()));

    }
}
