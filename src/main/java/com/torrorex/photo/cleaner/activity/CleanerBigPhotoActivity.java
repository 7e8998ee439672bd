/*
 * Runs a two-step flow for large photos: a scan, then slimming. An integer state field and handler
 * messages drive it. initData sets state 2, starts a PhotoScanTask and posts message 22 one second
 * later; that message starts a CameraScanTask through startScan. Messages 1, 2 and 3 fill the
 * animated background, add found photos and end the scan. The scan ends on the result page (state
 * 4) or the empty page (state 1). The state button then starts a SlimPhotoTask, whose messages 6
 * and 7 add up the savings and switch to the share view (state 5). Each new task goes into the
 * shared task field after stopTask() is called.
 */
package com.torrorex.photo.cleaner.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.torrorex.cache.CachedAd;
import com.torrorex.photo.cleaner.R2;
import com.torrorex.photo.cleaner.adapter.PhotoGridAdapter;
import com.torrorex.photo.cleaner.b.CleanerAdConfig;
import com.torrorex.photo.cleaner.cache.DataCache;
import com.torrorex.photo.cleaner.data.PhotoHolder;
import com.torrorex.photo.cleaner.comparator.RankComparator;
import com.torrorex.photo.cleaner.dialog.DialogManager;
import com.torrorex.photo.cleaner.model.PhotoInfo;
import com.torrorex.photo.cleaner.image.BitmapBlur;
import com.torrorex.photo.cleaner.image.CacheCleaner;
import com.torrorex.photo.cleaner.image.CleanerLauncher;
import com.torrorex.photo.cleaner.image.FileNamer;
import com.torrorex.photo.cleaner.image.ImageSlimmer;
import com.torrorex.photo.cleaner.image.PreferenceStore;
import com.torrorex.photo.cleaner.image.ShareHelper;
import com.torrorex.photo.cleaner.listbuddies.views.ListBuddiesLayout;
import com.torrorex.photo.cleaner.task.CameraScanTask;
import com.torrorex.photo.cleaner.task.PhotoScanTask;
import com.torrorex.photo.cleaner.task.SlimPhotoTask;
import com.torrorex.photo.cleaner.view.RippleView;
import com.torrorex.photo.theme.ThemeResolver;
import com.gc.materialdesign.views.ButtonIcon;
import com.a.a.b.e.ImageLoaderConfig;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Also acts as the touch listener for the blurred background, and onTouch returns true, so touches
 * on that view are consumed and go no further.
 */
public class CleanerBigPhotoActivity extends CleanerBaseActivity implements View.OnClickListener, View.OnTouchListener {

    private View layoutBottom;
    private Button btnScanAll, btnScanCamera;
    private View layoutIv, layoutScanInner;
    private TextView tvWarn;
    private ImageView ivWarn;
    private RippleView rippleView;
    RelativeLayout adContainer;
    RelativeLayout layoutNone;
    /**
     * Recycled and cleared in onDestroy if it holds a bitmap that is not yet recycled.
     */
    Bitmap cachedBitmap;

    // 标题栏
    View layoutRoot;
    LinearLayout layoutHeader;
    ButtonIcon btnBack;
    TextView tvTitle;

    View layoutRight;
    TextView tvRight;
    ImageView ivRight;


    ListBuddiesLayout listBuddiesLayout; // 显示照片滚动列表
    ImageView ivBlurBg;                  // 模糊背景

    RelativeLayout layoutScan;           // 扫描页面中属性
    ImageView ivGoto;                    // 扫描进入详细页面按钮
    RelativeLayout layoutNum;            // 数字的布局，可点击
    Button btnState;                     // 状态按钮
    TextView tvNum;                      // 扫描到的结果数字
    TextView tvSearch;
    View layoutWarn;                   // 警告栏的布局
    LinearLayout layoutSlim;             // 瘦身状态布局
    ImageView ivHandle;
    TextView tvSlimSize;                 // 已瘦身的大小
    TextView tvProgress;                 // 处理的进度
    LinearLayout layoutShare;            // 显示结果控件
    TextView tvShareSize;                // 瘦身的总大小
    ImageView ivAfterView;               // 分享时候的效果预览

    /**
     * Found photos from scan progress messages. The list is cleared on each startScan, sorted with
     * RankComparator when the scan ends, and handed whole to SlimPhotoTask and to the detail
     * screen.
     */
    ArrayList<PhotoInfo> scannedPhotos;
    /**
     * Photos reported during slimming whose checked flag is set. It is reset by startSlim, and its
     * first entry is preferred over scannedPhotos as the preview and help-dialog photo.
     */
    ArrayList<PhotoInfo> pickedPhotos;
    DialogManager helpDialog;

    /**
     * Read from the "cleaner" preferences key "flagBig", defaulting to false, and passed to
     * startScan when message 22 arrives.
     */
    Boolean bigFlag;
    /**
     * Running sum of each slim progress message's slimSize; it is reset to 0 in startSlim.
     */
    long totalSize;
    /**
     * state codes as used by onStateClick: 1 no photos found, 2 scanning, 3 slimming, 4 results
     * ready, 5 sharing results. count and totalCount hold the latest slim index and total.
     */
    int state, totalCount, count;

    @Override
    public void initView() {
        setContentView(R2.layout.cleaner_activity_big_photo);

        layoutRoot = findViewById(R2.id.layout_root);
        layoutHeader = (LinearLayout) findViewById(R2.id.layout_header);
        btnBack = (ButtonIcon) findViewById(R2.id.iv_left);
        tvTitle = (TextView) findViewById(R2.id.tv_title);
        layoutRight = findViewById(R2.id.layout_right);
        tvRight = (TextView) findViewById(R2.id.tv_right);
        ivRight = (ImageView) findViewById(R2.id.iv_right);

        layoutBottom = findViewById(R2.id.layout_bottom);
        listBuddiesLayout = (ListBuddiesLayout) findViewById(R2.id.listBuddiesLayout);
        btnScanCamera = (Button) findViewById(R2.id.btn_scan_camera);
        btnScanAll = (Button) findViewById(R2.id.btn_scan_all);
        ivBlurBg = (ImageView) findViewById(R2.id.iv_blurbg);

        layoutScan = (RelativeLayout) findViewById(R2.id.layout_scan);
        layoutScanInner = findViewById(R2.id.layout_scan_inner);
        ivGoto = (ImageView) findViewById(R2.id.iv_goto);
        layoutNum = (RelativeLayout) findViewById(R2.id.layout_num);
        btnState = (Button) findViewById(R2.id.btn_state);
        tvNum = (TextView) findViewById(R2.id.tv_num);
        tvSearch = (TextView) findViewById(R2.id.tv_search);
        layoutWarn = findViewById(R2.id.layout_warn);
        tvWarn = (TextView) findViewById(R2.id.tv_warn);
        ivWarn = (ImageView) findViewById(R2.id.iv_warn);
        layoutSlim = (LinearLayout) findViewById(R2.id.layout_slim);
        ivHandle = (ImageView) findViewById(R2.id.iv_handle);
        tvSlimSize = (TextView) findViewById(R2.id.tv_slimsize);
        tvProgress = (TextView) findViewById(R2.id.tv_progress);
        layoutShare = (LinearLayout) findViewById(R2.id.layout_share);
        tvShareSize = (TextView) findViewById(R2.id.tv_slim_size);
        ivAfterView = (ImageView) findViewById(R2.id.iv_afterview);
        layoutNone = (RelativeLayout) findViewById(R2.id.layout_none);

        rippleView = (RippleView) findViewById(R2.id.rippleView);
        rippleView.setMode(1);

        layoutIv = findViewById(R2.id.layout_iv);
        adContainer = (RelativeLayout) findViewById(R2.id.big_ad_container);
        helpDialog = new DialogManager(context);
        btnBack.setDrawableIcon(getResources().getDrawable(R2.drawable.btn_back_selector));
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        
        tvTitle.setText(R2.string.btn_slim);

        // Registered so onTouch can swallow every touch on the blurred background.
        ivBlurBg.setOnTouchListener(this);
        btnBack.setOnClickListener(this);
        btnState.setOnClickListener(this);
        btnScanCamera.setOnClickListener(this);
        btnScanAll.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        bigFlag = (Boolean) PreferenceStore.getValue(this, "cleaner", "flagBig", false);
        // State 2 makes the state button stop the scan. The delayed message 22 later calls
        // startScan(bigFlag), which stops this PhotoScanTask and starts a CameraScanTask in its
        // place.
        state = 2;
        stopTask();
        task = new PhotoScanTask(handler, context);
        task.execute();
        handler.sendEmptyMessageDelayed(22, 1000);

        layoutIv.setVisibility(View.GONE);
        btnScanAll.setVisibility(View.GONE);
        btnScanCamera.setVisibility(View.GONE);
        loadAds();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// 照片列表结果
                handleDisplayList(msg);
                break;
            case 2:
                updateScanProgress(msg);
                break;
            case 3://扫描结束
                onScanFinished();
                break;
            case 6://瘦身进度
                updateSlimProgress(msg);
                break;
            case 7://瘦身完成，开始分享页面
                showShareState();
                break;
            case 22:
                startScan(bigFlag);
                break;
        }
    }

    /**
     * Makes the setup in showShareState run once. Both message 7 and a stop press in state 3 call
     * that method, so later calls only refresh the preview and text.
     */
    boolean shareStarted = false;

    private void showShareState() {
        if (!shareStarted) {
            shareStarted = true;
            currentPhoto = null;
            // The preview photo is the first slimmed and checked photo, or else the first scanned
            // one. With neither, the activity leaves through onBackPressed.
            if (pickedPhotos != null && !pickedPhotos.isEmpty()) currentPhoto = pickedPhotos.get(0);
            if (currentPhoto == null && scannedPhotos != null && !scannedPhotos.isEmpty()) currentPhoto = scannedPhotos.get(0);
            if (currentPhoto != null) {
                state = 5;
            } else {
                onBackPressed();
                return;
            }
        }

        if (currentPhoto != null) {
            ImageLoaderConfig.getLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(currentPhoto.thumbnailPath),
                    new ImageViewAware(ivAfterView), ImageLoaderConfig.getStretchedOptions());
        }

        // Shows the number of processed photos (count) and the formatted byte total saved
        // (totalSize).
        tvShareSize.setText(getString(R2.string.txt_share_ex, count, Formatter.formatFileSize(context, totalSize)));

        btnState.setText(R2.string.btn_bottom_share);
        layoutSlim.setVisibility(View.GONE);
        layoutShare.setVisibility(View.VISIBLE);

        // The listener is attached only when there are picked photos. It passes them through
        // PhotoHolder and opens the preview with "from" 1, which puts the preview in its
        // before/after size mode.
        if (pickedPhotos != null && !pickedPhotos.isEmpty()) {
            ivAfterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pickedPhotos != null && !pickedPhotos.isEmpty()) {
                        PhotoHolder.getInstance().setPhotos(pickedPhotos);
                        Intent intent = new Intent(context, CleanerPreviewActivity.class);
                        intent.putExtra("from", 1);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * count and totalCount are overwritten with the latest progress values, while slimSize adds
     * up. For example, progress slimSize 200000 and then 300000 gives totalSize 500000, shown
     * through formatFileSize. pickedPhotos must already exist; startSlim creates it.
     */
    private void updateSlimProgress(Message msg) {
        SlimPhotoTask.SlimProgress progress = (SlimPhotoTask.SlimProgress) msg.obj;
        if (progress != null) {
            count = progress.index;
            totalCount = progress.total;
            totalSize += progress.slimSize;
            PhotoInfo photo = progress.photo;
            if (photo.checked) pickedPhotos.add(photo);

            tvSlimSize.setText(Formatter.formatFileSize(context, totalSize));
            tvProgress.setText(getString(R2.string.txt_deal_num, count, totalCount));
        }
    }

    private void updateScanProgress(Message msg) {
        CameraScanTask.ScanProgress scanProgress = (CameraScanTask.ScanProgress) msg.obj;
        if (scanProgress != null) {
            // photo may be null on messages that only report progress. Only a non-null photo is
            // added and raises the count shown in tvNum; current/total always updates the warning
            // line.
            PhotoInfo photo = scanProgress.photo;
            int current = scanProgress.current;
            int total = scanProgress.total;
            if (photo != null) {
                // 添加到扫描结果
                scannedPhotos.add(photo);
                tvNum.setText(String.valueOf(scannedPhotos.size()));
            }
            ivWarn.setVisibility(View.GONE);
            tvWarn.setText(getString(R2.string.txt_scan_num, current, total));
        }
    }

    private void onScanFinished() {
        // Skipped while the activity is closing, so no views or dialogs are touched after
        // finish().
        if (!isFinishing()) {

            ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The help icon does nothing while slimming (state 3).
                    if (state != 3) showHelpDialog();
                }
            });
            ivRight.setVisibility(View.VISIBLE);

            listBuddiesLayout.setStop(true);
            ivBlurBg.setVisibility(View.VISIBLE);

            if (scannedPhotos == null || scannedPhotos.isEmpty()) {
                showNoPhotos();
            } else {
                showResultPage();
            }
        }
    }

    private void showResultPage() {
        // Sorting happens here, so the order seen by the slim task and the detail screen is the
        // RankComparator order.
        state = 4;
        Collections.sort(scannedPhotos, new RankComparator());

        layoutWarn.setVisibility(View.VISIBLE);
        btnState.setText(R2.string.btn_slim_all);
        ivWarn.setVisibility(View.VISIBLE);
        tvWarn.setText(R2.string.txt_slim_warn);
        ivGoto.setVisibility(View.VISIBLE);

        // Tapping the number opens the detail screen with the full scanned list.
        layoutNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail();
            }
        });

        // The "SP_BIG_HELP" flag is written before the dialog is shown, so the automatic help
        // appears only on the first finished scan.
        boolean isFirst = PreferenceStore.getBoolean(context, "SP_BIG_HELP", false);
        if (!isFirst) {
            PreferenceStore.putDefaultValue(context, "SP_BIG_HELP", true);
            showHelpDialog();
        }
    }

    private void openDetail() {
        // The list is handed to the detail screen through DataCache under "TRANSFER_LIST", and
        // this activity finishes so the user does not come back to a finished scan.
        DataCache.getInstance(context).put("TRANSFER_LIST", scannedPhotos);
        Intent intent = new Intent(context, CleanerBigDetailActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Chosen once in showShareState and reused for the preview image on later refreshes.
     */
    PhotoInfo currentPhoto;

    /**
     * 提示处理大照片
     * 出现条件： 扫描结束并且结果列表不为空
     */
    private void showHelpDialog() {
        if (isFinishing()) return;

        PhotoInfo photo = null;
        if (pickedPhotos != null && !pickedPhotos.isEmpty()) photo = pickedPhotos.get(0);
        if (photo == null && scannedPhotos != null && !scannedPhotos.isEmpty()) photo = scannedPhotos.get(0);
        // No dialog is shown when neither list has a photo. Dismissing the dialog stops the
        // current task and closes the slim help.
        if (photo != null) {
            helpDialog.showSlimHelp(photo, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    stopTask();
                    helpDialog.dismissSlimHelp();
                }
            });
        }
    }

    private void handleDisplayList(Message msg) {
        List<String> detailList = (List<String>) msg.obj;
        // A null or empty path list gives the empty page; otherwise the paths fill the three
        // scrolling columns.
        if (detailList == null || detailList.isEmpty()) {
            showNoPhotos();
        } else {
            animateList(detailList);
            listBuddiesLayout.setStop(true);
        }
    }

    /**
     * 背景中图片动效显示
     *
     * @param detailList 扫描到的照片路径
     */
    private void animateList(List<String> detailList) {
        Log.e("CleanerBigActivity", "滚动列表动画");

        List<String> list01 = new ArrayList<String>();
        List<String> list02 = new ArrayList<String>();
        List<String> list03 = new ArrayList<String>();

        // Fewer than three paths still fill all three columns. One path puts it in every list; two
        // paths give first, second, first. With three or more paths, the incoming list is shuffled
        // in place and cut into thirds, and the last list takes the remainder. For example, 10
        // paths give partSize 3, so the lists take indices 0–2, 3–5 and 6–9.
        if (detailList.size() < 3) {
            list01.add(detailList.get(0));
            if (detailList.size() == 2) {
                list02.add(detailList.get(1));
            } else {
                list02.add(detailList.get(0));
            }
            if (detailList.size() < 3) {
                list03.add(detailList.get(0));
            }
        } else {
            Collections.shuffle(detailList);
            int partSize = detailList.size() / 3;
            list01.addAll(detailList.subList(0, partSize));
            list02.addAll(detailList.subList(partSize, partSize * 2));
            list03.addAll(detailList.subList(partSize * 2, detailList.size()));
        }

        PhotoGridAdapter adapter01 = new PhotoGridAdapter(context, list01);
        PhotoGridAdapter adapter02 = new PhotoGridAdapter(context, list02);
        PhotoGridAdapter adapter03 = new PhotoGridAdapter(context, list03);
        listBuddiesLayout.setAdapters(adapter01, adapter02, adapter03);
    }

    private void showNoPhotos() {
        // State 1 makes the state button simply leave the screen, through onStateClick.
        state = 1;
        ivRight.setVisibility(View.GONE);

        layoutScan.setVisibility(View.GONE);
        layoutNone.setVisibility(View.VISIBLE);
        btnState.setText(R2.string.txt_slim_know);
    }


    /**
     * 开始扫描所有相册或者相机相册
     *
     * @param allPhotos true:扫描所有相册；false：只扫描相机相册
     */
    private void startScan(boolean allPhotos) {
        // 1. 更新状态
        layoutIv.setVisibility(View.GONE);
        // Shows the scanning view and restarts the column scrolling that onScanFinished and
        // handleDisplayList stop.
        layoutScanInner.setVisibility(View.VISIBLE);
        listBuddiesLayout.setStop(false);
        btnScanAll.setVisibility(View.GONE);
        btnScanCamera.setVisibility(View.GONE);
        btnState.setVisibility(View.VISIBLE);

        // Stores which scan scope was chosen before the scan starts.
        CleanerLauncher.setBigPhotoFlag(context, allPhotos);
        // 2.开始扫描
        stopTask();
        // Emptying the list first keeps a rescan from adding its photos on top of the last scan's.
        if (scannedPhotos == null) scannedPhotos = new ArrayList<>();
        else scannedPhotos.clear();
        task = new CameraScanTask(handler, context);
        task.execute();
    }

    private void loadAds() {

        // If a cached "COMPRESSOR_SCANNING" ad could be shown, that cache entry is cleared and a
        // new 300x250 ad is preloaded for the next visit; otherwise a banner is loaded straight
        // into the container.
        CleanerAdConfig config = CleanerAdConfig.initMaps();
        config.fetchRemoteConfig(context);
        // 正方形300x250
        if (config.showCachedAd(context, "COMPRESSOR_SCANNING", adContainer)) {
            Log.e("CleanerBigPhotoActivity", "预加载");
            config.cacheAd("COMPRESSOR_SCANNING", null);
            config.preloadAd(context, "COMPRESSOR_SCANNING", 300, 250);
        } else {
            config.showBannerAd(context, "COMPRESSOR_SCANNING", adContainer, 300, 250);
        }

        // 瘦身完成弹框广告 280250
        CachedAd cachedAd = config.getCachedAd("COMPRESSOR_RES");
        // The "COMPRESSOR_RES" ad is preloaded at 280x250 only when none is cached or the cached
        // one is no longer valid.
        if (cachedAd == null || !cachedAd.isValid()) {
            config.cacheAd("COMPRESSOR_RES", null);
            config.preloadAd(context, "COMPRESSOR_RES", 280, 250);
            Log.e("CleanerBigPhotoActivity", "瘦身完成弹框广告已缓存");
        }
    }

    @Override
    public void onBackPressed() {
        // Any running task is stopped and the cache is cleared before the activity closes.
        stopTask();
        CacheCleaner.clearCache(context);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        stopTask();

        // The bitmap is recycled only if it exists and is not already recycled, so the field is
        // safe to clear here.
        if (this.cachedBitmap != null && !this.cachedBitmap.isRecycled()) {
            this.cachedBitmap.recycle();
            this.cachedBitmap = null;
        }
        System.gc();

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R2.id.iv_left) { // 返回按钮点击事件
            this.onBackPressed();
            /**
             * 按钮点击事件
             */
        } else if (id == R2.id.btn_state) {
            onStateClick();
        } else if (id == R2.id.btn_scan_all) {
            this.startScan(true);
        } else if (id == R2.id.btn_scan_camera) {
            this.startScan(false);
        }
    }

    private void onStateClick() {
        // The state sets both what the button does and the next state. Scanning (2) stops and
        // moves to 4. Results (4) starts slimming and moves to 3. Slimming (3) stops and shows the
        // share view as 5. Sharing (5) sends a screenshot. No results (1) leaves the screen.
        switch (state) {
            case 2:// 扫描中
                state = 4;
                stopTask();
                break;
            case 4:// 扫描完成，点击开始
                state = 3;
                layoutWarn.setVisibility(View.GONE);

                layoutScan.setVisibility(View.GONE);
                layoutSlim.setVisibility(View.VISIBLE);
                btnState.setText(R2.string.btn_stop);

                // The ripple animation and the slim task start together, after the scan views are
                // hidden and the button reads stop.
                rippleView.start();
                startSlim();
                break;
            case 3:// 瘦身过程中，停止
                state = 5;
                stopTask();
                showShareState();
                break;
            case 5:// 分享瘦身结果
                // A screenshot of layoutRoot is saved as JPEG only when there is no share file yet
                // or it has gone, so repeated taps reuse the same file.
                if (this.shareFile == null || !this.shareFile.exists()) {
                    Bitmap shareBitmap = BitmapBlur.captureViewBitmapSafe(context, this.layoutRoot);
                    if (shareBitmap != null) {
                        String tempPath = FileNamer.getSaveDir(context) + File.separator + FileNamer.generateFileName();
                        ImageSlimmer.saveJpeg(shareBitmap, tempPath);
                        this.shareFile = new File(tempPath);
                    }
                }
                if (this.shareFile != null && this.shareFile.exists()) {
                    ArrayList<Uri> uris = new ArrayList<>();
                    // The FileProvider authority is the package name plus ".fileprovider", and it
                    // must match a provider declared for this app for the URI to resolve.
                    uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", this.shareFile));
                    ShareHelper.share(context, null, uris, null, null);
                }
                break;
            case 1:// 扫描没有结果
                onBackPressed();
                break;
        }
    }

    File shareFile;

    private void startSlim() {
        stopTask();
        // Totals and the picked list are reset so a second slim run does not add to the first.
        totalSize = 0;
        if (pickedPhotos == null) pickedPhotos = new ArrayList<>();
        else pickedPhotos.clear();
        if (scannedPhotos == null) scannedPhotos = new ArrayList<>();
        // The slim task gets the whole scanned list and its size as the total used in progress
        // messages.
        task = new SlimPhotoTask(handler, context, scannedPhotos, scannedPhotos.size());
        task.execute();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme is applied again on every resume, so a theme changed elsewhere shows on
        // return.
        applyTheme();
    }

    private void applyTheme() {
        ThemeResolver.resetTheme(context);
        ThemeResolver.setRootBackground(context, layoutRoot);
        ThemeResolver.setBarBackground(context, layoutHeader);
        ThemeResolver.setTextViewColor(context, new TextView[]{tvTitle,
                btnState, btnScanAll, btnScanCamera});
        btnBack.setDrawableIcon(getResources().getDrawable(ThemeResolver.getBackButtonRes()));
        ivRight.setImageResource(ThemeResolver.getAboutBtnRes());

        ThemeResolver.setRootBackground(context, layoutBottom);

        // The warning icon and text color are each picked from two resources according to the
        // current theme.
        ivWarn.setImageResource(ThemeResolver.pickBlackValue(R2.mipmap.warning, R2.mipmap.iv_warn_black));
        int colorRes = ThemeResolver.pickWhiteValue(R2.color.black27, R2.color.white30);
        tvWarn.setTextColor(getResources().getColor(colorRes));
    }
}
