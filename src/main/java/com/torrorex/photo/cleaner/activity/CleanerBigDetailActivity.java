/*
 * Lets the user choose which photos to slim from the list stored under "TRANSFER_LIST" in the data
 * cache, runs a SlimPhotoTask on them, then offers the result for sharing. Selection is tracked by
 * each PhotoInfo's selected flag together with selectedCount, and updateSelectState turns these
 * into the header and button labels. The task reports through the base handler: progress messages
 * add up the saved bytes and the checked photos, and the finish message swaps the progress panel
 * for the share panel. The state field decides whether the bottom button stops the task or shares
 * a screenshot.
 */
package com.torrorex.photo.cleaner.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.b.e.ImageLoaderConfig;
import android.support.v4.content.FileProvider;
import com.torrorex.photo.theme.ThemeResolver;
import com.torrorex.photo.cleaner.R2;
import com.torrorex.photo.cleaner.adapter.ImageGridAdapter;
import com.torrorex.photo.cleaner.cache.DataCache;
import com.torrorex.photo.cleaner.data.PhotoHolder;
import com.torrorex.photo.cleaner.dialog.DialogManager;
import com.torrorex.photo.cleaner.model.PhotoInfo;
import com.torrorex.photo.cleaner.image.BitmapBlur;
import com.torrorex.photo.cleaner.image.CacheCleaner;
import com.torrorex.photo.cleaner.image.FileNamer;
import com.torrorex.photo.cleaner.image.ImageSlimmer;
import com.torrorex.photo.cleaner.image.ShareHelper;
import com.torrorex.photo.cleaner.task.SlimPhotoTask;
import com.torrorex.photo.cleaner.view.RippleView;
import com.torrorex.utils.ToastUtils;
import com.gc.materialdesign.views.ButtonIcon;

import java.io.File;
import java.util.ArrayList;

/**
 * 批量缩放界面
 */
public class CleanerBigDetailActivity extends CleanerBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    LinearLayout layoutRoot, layoutHeader;
    ButtonIcon ivLeft;
    TextView tvTitle, tvRight;
    View layoutCenter;
    RelativeLayout layoutGridview;
    GridView gridView;
    Button btnSlimAll;
    ImageView ivBlurBg;
    private View layoutSlimAll;
    private RippleView rippleView;
    LinearLayout layoutSlim;
    ImageView ivHandle;
    TextView tvSlimSize;
    TextView tvProgress;
    LinearLayout layoutShare;
    TextView tvSlimSizeAfter;
    ImageView ivAfterView;
    Button btnState;

    ArrayList<PhotoInfo> imageList;//选择过需要处理的图片列表
    ImageGridAdapter adapter;//图片列表的gridview适配器
    int selectedCount;
    /**
     * Holds 6 while every photo is selected, so the header reads cancel, and 7 otherwise. Tapping
     * the header passes selectMode == 7 to setAllSelected, which selects all when not all are
     * selected and clears all when they are.
     */
    int selectMode;

    /**
     * Used here only to show an ad once slimming finishes.
     */
    DialogManager imageLoader;

    /**
     * Filled from each progress message's index and total fields and shown in the progress and
     * share texts.
     */
    int successCount, failCount;
    /**
     * Screenshot file created on the first share tap and reused for as long as it still exists on
     * disk.
     */
    File shareFile;
    int state;//0:未点击批量缩放；4：缩放中；5：缩放处理结束，点击分享
    /**
     * Sum of slimSize over all progress messages since the last startSlim.
     */
    long slimmedSize;

    Bitmap previewBitmap;

    @Override
    public void initView() {
        // With no list or an empty one, the activity finishes before setContentView, so no views
        // are bound.
        imageList = DataCache.getInstance(context).getList("TRANSFER_LIST");
        if(imageList ==null || imageList.isEmpty()){
            finish();
            return;
        }
        setContentView(R2.layout.cleaner_activity_big_detail);
        layoutRoot = (LinearLayout) findViewById(R2.id.layout_root);
        layoutHeader = (LinearLayout) findViewById(R2.id.layout_header);
        ivLeft = (ButtonIcon) findViewById(R2.id.iv_left);
        tvTitle = (TextView) findViewById(R2.id.tv_title);
        tvRight = (TextView) findViewById(R2.id.tv_right);
        layoutCenter = findViewById(R2.id.layout_center);
        layoutGridview = (RelativeLayout) findViewById(R2.id.layout_gridview);
        gridView = (GridView) findViewById(R2.id.gridView);
        btnSlimAll = (Button) findViewById(R2.id.btn_slim_all);
        ivBlurBg = (ImageView) findViewById(R2.id.iv_blurbg);
        layoutSlimAll = findViewById(R2.id.layout_slim_all);

        layoutSlim = (LinearLayout) findViewById(R2.id.layout_slim);
        ivHandle = (ImageView) findViewById(R2.id.iv_handle);
        tvSlimSize = (TextView) findViewById(R2.id.tv_slimsize);
        tvProgress = (TextView) findViewById(R2.id.tv_progress);

        layoutShare = (LinearLayout) findViewById(R2.id.layout_share);
        tvSlimSizeAfter = (TextView) findViewById(R2.id.tv_slim_size);
        ivAfterView = (ImageView) findViewById(R2.id.iv_afterview);
        btnState = (Button) findViewById(R2.id.btn_state);
        rippleView = (RippleView) findViewById(R2.id.rippleView);
        rippleView.setMode(1);
        adapter = new ImageGridAdapter(context, imageList);
        gridView.setAdapter(adapter);
        tvTitle.setText(R2.PrefKeys.txt_toslim);
        ivLeft.setDrawableIcon(getResources().getDrawable(R2.drawable.btn_back_selector));
        tvRight.setText(R2.PrefKeys.txt_select_all);
        selectMode = 6;
        imageLoader = new DialogManager(context);
        gridView.setOnItemClickListener(this);
        ivLeft.setOnClickListener(this);
        btnSlimAll.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        btnState.setOnClickListener(this);

        // Starts with every photo selected. For example, with 5 photos selectedCount becomes 5,
        // selectMode becomes 6 and the slim button shows the count.
        setAllSelected(true);
    }

    @Override
    protected void initData(){}

    /**全部选中*/
    private void setAllSelected(boolean isSelected) {
        // The count is set to the full size or to zero rather than adjusted, so it matches the
        // flags whatever their earlier values were.
        for (PhotoInfo pi : imageList) {
            pi.selected = isSelected;
        }
        if (isSelected) {
            selectedCount = imageList.size();
        } else {
            selectedCount = 0;
        }
        adapter.notifyDataSetChanged();
        updateSelectState();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R2.id.iv_left) {
            onBackPressed();
        } else if (v.getId() == R2.id.btn_slim_all) {
            onSlimAllClick();
        } else if (v.getId() == R2.id.tv_right) {
            setAllSelected(selectMode == 7);
        } else if (v.getId() == R2.id.btn_state) {
            // While slimming, this button cancels the task; in any other state it shares.
            if (4 == state) {//缩放中
                stopTask();
            } else {
                // Only when no screenshot file exists is the root layout captured and saved as a
                // JPEG under a fresh name in FileNamer's directory. If the capture returns null,
                // nothing is shared.
                if (shareFile == null || !shareFile.exists()) {
                    Bitmap bitmap = BitmapBlur.captureViewBitmapSafe(context, layoutRoot);
                    if (bitmap != null) {
                        String fielPath = FileNamer.getDirectory(context) + File.separator + FileNamer.newFileName();
                        ImageSlimmer.saveJpeg(bitmap, fielPath);
                        shareFile = new File(fielPath);
                    }
                }
                if (shareFile != null && shareFile.exists()) {
                    ArrayList<Uri> files = new ArrayList<Uri>();
                    // The file is exposed as a content URI from the FileProvider whose authority
                    // is the package name plus ".fileprovider".
                    files.add(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", shareFile));
                    ShareHelper.share(context, null, files, null, null);
                }
            }
        }

    }

    /**批量缩放按钮*/
    private void onSlimAllClick() {
        // With nothing selected, a toast is shown and no task starts.
        if (selectedCount == 0) {
            ToastUtils.show(context, R2.PrefKeys.text_please);
        } else {
            stopTask();
            rippleView.startRipple();
            startSlim();
        }
    }

    /**开始批量缩放*/
    private void startSlim() {
        // Cancels any earlier task and resets the byte total and the slimmed list, so a second run
        // starts from zero.
        stopTask();
        slimmedSize = 0;
        if(slimmedList ==null) {
            slimmedList = new ArrayList<PhotoInfo>();
        }else{
            slimmedList.clear();
        }

        state = 4;
        layoutSlim.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);
        btnState.setVisibility(View.VISIBLE);
        // The task gets the whole list together with the selected count and reports back through
        // the handler.
        task=new SlimPhotoTask(handler,context,imageList,selectedCount);
        Log.d("test","start");
        task.execute();
    }
    /**选择图片与取消*/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions outside the list.
        if (position < 0 || position >= imageList.size()) {
            return;
        }
        PhotoInfo pi = imageList.get(position);
        // Toggles the flag and moves the count by one. For example, with 3 of 5 selected, tapping
        // a selected photo leaves 2 and the header reads select all.
        pi.selected = !pi.selected;
        if (pi.selected) {
            selectedCount++;
        } else {
            selectedCount--;
        }
        adapter.notifyDataSetChanged();
        updateSelectState();
    }


    /**全选/取消按钮文字*/
    private void updateSelectState() {
        // Only a full selection shows cancel; any partial or empty selection shows select all.
        if (selectedCount > 0 && selectedCount == imageList.size()) {
            selectMode = 6;
            tvRight.setText(R2.PrefKeys.btn_cancel);
        } else {
            selectMode = 7;
            tvRight.setText(R2.PrefKeys.txt_select_all);
        }
        updateSlimButton();
    }
    /**
     * 缩放按钮文字显示
     */
    private void updateSlimButton() {
        if (selectedCount == 0) {
            btnSlimAll.setText(R2.PrefKeys.btn_slim_all);
        } else {
            // The label includes the count through the btn_slim_num format string.
            btnSlimAll.setText(getString(R2.PrefKeys.btn_slim_num, selectedCount));
        }
    }

    ArrayList<PhotoInfo> slimmedList;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6://处理进度，动态更新进度条文字
                onSlimProgress(msg);
                break;
            case 7://处理完毕回调
                onSlimFinish();
                break;
        }
    }

    /**
     * 缩放处理进度的监听事件
     */
    private void onSlimProgress(Message msg) {

        // A null payload is ignored.
        SlimPhotoTask.SlimProgress info = (SlimPhotoTask.SlimProgress) msg.obj;
        if (info != null) {
            successCount = info.index;
            failCount = info.total;
            slimmedSize += info.slimSize;
            Log.e("finish","info:"+info.toString());
            PhotoInfo pi = info.photo;
            // Only photos whose checked flag is set go into slimmedList, which later supplies the
            // preview image and the preview screen.
            if (pi.checked) {//处理成功的列表
                slimmedList.add(pi);
            }

            tvSlimSize.setText(Formatter.formatFileSize(context, slimmedSize));
            tvProgress.setText(getString(R2.PrefKeys.txt_deal_num, successCount, failCount));
        }

    }

    /**缩放完毕的回调*/
    private void onSlimFinish() {
        state = 5;
        PhotoInfo firstPi=null;
        if (slimmedList != null && !slimmedList.isEmpty()) {
            firstPi = slimmedList.get(0);
            Log.e("finishSlim","firstPi111111"+firstPi);
        }
        // If no photo was collected, the first input photo becomes the preview so the share panel
        // can still appear. The screen backs out only when that photo is also missing.
        if( firstPi ==null && imageList !=null && !imageList.isEmpty()){//若处理失败，则取传入的第一张图片做预览图，否则finish()；否则无法进入share状态，一直会处于显示share，点击导致finish()状态
            firstPi= imageList.get(0);
            Log.e("finishSlim","firstPi"+firstPi);
        }
        if(firstPi==null){//imageList ==null
            onBackPressed();
        }else{
        Log.e("finishSlim/firstPI","path:"+firstPi.thumbnailPath);
        // Loads the thumbnail file into the after-view through the image loader with stretched
        // display options.
        ImageLoaderConfig.getLoader(context).displayImage(com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(firstPi.thumbnailPath), new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(ivAfterView), ImageLoaderConfig.getStretchedOptions());
        tvSlimSizeAfter.setText(getString(R2.PrefKeys.txt_share_ex, successCount, Formatter.formatFileSize(context, slimmedSize)));
        Log.e("finishSlim","slimSize:"+slimmedSize);
        btnState.setText(R2.PrefKeys.btn_bottom_share);
        layoutSlim.setVisibility(View.GONE);
        layoutShare.setVisibility(View.VISIBLE);
        if(slimmedList!=null&&!slimmedList.isEmpty()) {//已缩放列表图片预览
            // The preview click is wired only when at least one photo was collected. It hands the
            // list to PhotoHolder and opens the preview screen with "from" set to 1.
            ivAfterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(slimmedList!=null && !slimmedList.isEmpty()) {//预览页数量为传入编辑页viewpager数量，即重新填充list
                        PhotoHolder.getInstance().setPhotos(slimmedList);
                        Intent intent = new Intent(context, CleanerPreviewActivity.class);
                        intent.putExtra("from", 1);
                        startActivity(intent);
                    }
                }
            });
        }
            ivBlurBg.setVisibility(View.VISIBLE);
            imageLoader.showSimpleAd();
        }

    }

    @Override
    public void onBackPressed() {
        // Stops the task and clears the cache before leaving.
        stopTask();
        CacheCleaner.clearCache(context);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        stopTask();
        // Clears the image view so that the bitmap it holds can be released.
        if (ivAfterView != null) {
            ivAfterView.setImageBitmap(null);
        }

        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyTheme();
    }

    private void applyTheme() {
        ThemeResolver.resetTheme(context);
        ThemeResolver.setRootBackground(context, layoutRoot);
        ThemeResolver.setBarBackground(context, layoutHeader);
        ThemeResolver.setTextViewColor(context, new TextView[]{tvTitle, tvRight, btnSlimAll});
        int imgId = ThemeResolver.getBackButtonRes();
        ivLeft.setDrawableIcon(getResources().getDrawable(imgId));
        int bg = ThemeResolver.getRootBackgroundColor();
        layoutSlimAll.setBackgroundColor(getResources().getColor(bg));
    }
}
