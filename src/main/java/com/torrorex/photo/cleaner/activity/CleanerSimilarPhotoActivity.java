/*
 * Runs the similar-photo scan screen. A PhotoScanTask lists photos, which are shown as three
 * scrolling columns. One second after start, message 22 launches a SimilarPhotoTask that fills
 * similarList through progress messages. Once scanning finishes, a GroupingTask runs, held back so
 * the scan screen stays up for at least five seconds, and message 9 then hands the list to the
 * detail screen through DataCache and closes this one. Every step is driven by handler message
 * codes, and the state field tells the state button whether to stop the scan or leave. Ad slots
 * for scanning and deletion are also prepared.
 */
package com.torrorex.photo.cleaner.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.cache.CachedAd;
import com.torrorex.photo.cleaner.R;
import com.torrorex.photo.cleaner.b.CleanerAdConfig;
import com.torrorex.photo.cleaner.adapter.PhotoGridAdapter;
import com.torrorex.photo.cleaner.cache.DataCache;
import com.torrorex.photo.cleaner.image.CleanerLauncher;
import com.torrorex.photo.cleaner.image.PreferenceStore;
import com.torrorex.photo.cleaner.listbuddies.views.ListBuddiesLayout;
import com.torrorex.photo.cleaner.model.PhotoInfo;
import com.torrorex.photo.cleaner.task.GroupingTask;
import com.torrorex.photo.cleaner.task.PhotoScanTask;
import com.torrorex.photo.cleaner.task.SimilarPhotoTask;
import com.torrorex.photo.theme.ThemeResolver;
import com.gc.materialdesign.views.ButtonIcon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CleanerSimilarPhotoActivity extends CleanerBaseActivity implements View.OnClickListener,
        View.OnTouchListener {
    View rootLayout;
    LinearLayout headerLayout;
    ButtonIcon backButton;
    TextView titleText;
    TextView rightText;
    ImageView rightIcon;
    ListBuddiesLayout scanView;
    ImageView blurBackground;
    private View scanInnerLayout;
    RelativeLayout scanLayout;
    ImageView gotoIcon;
    View numLayout;
    Button stateButton;
    TextView numText;
    TextView searchText;
    private Button scanAllButton;
    private Button scanCameraButton;
    LinearLayout noneLayout;
    private View bottomLayout;
    private View ivLayout;
    private TextView warnText;
    View warnLayout;
    RelativeLayout adContainer;

    ArrayList<PhotoInfo> similarList;
    /**
     * Set from the Boolean carried by message 3 and reset to false each time a scan starts.
     */
    boolean scanDone;
    Bitmap blurBitmap;
    /**
     * Read from preferences in initData and passed to startScanning as the all-folders choice when
     * message 22 arrives.
     */
    Boolean flagSimilar;
    /**
     * 2 while scanning, when the state button stops the task; 1 once nothing is found, when the
     * state button leaves the screen.
     */
    int state;
    private Long startTime;
    private Long endTime;

    @Override
    public void initView() {
        // Scan start time, used by onScanFinished to keep the scan screen visible for at least
        // 5000 ms.
        startTime = System.currentTimeMillis();
        setContentView(R.layout.cleaner_activity_similar_photo);
        rootLayout = findViewById(R.id.layout_root);
        headerLayout = (LinearLayout) findViewById(R.id.layout_header);
        backButton = (ButtonIcon) findViewById(R.id.iv_left);
        titleText = (TextView) findViewById(R.id.tv_title);
        rightText = (TextView) findViewById(R.id.tv_right);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        scanView = (ListBuddiesLayout) findViewById(R.id.listBuddiesLayout);
        blurBackground = (ImageView) findViewById(R.id.iv_blurbg);
        scanInnerLayout = findViewById(R.id.layout_scan_inner);
        scanLayout = (RelativeLayout) findViewById(R.id.layout_scan);
        gotoIcon = (ImageView) findViewById(R.id.iv_goto);
        numLayout = findViewById(R.id.layout_num);
        stateButton = (Button) findViewById(R.id.btn_state);
        numText = (TextView) findViewById(R.id.tv_num);
        searchText = (TextView) findViewById(R.id.tv_search);
        scanAllButton = (Button) findViewById(R.id.btn_scan_all);
        scanCameraButton = (Button) findViewById(R.id.btn_scan_camera);
        noneLayout = (LinearLayout) findViewById(R.id.layout_none);
        bottomLayout = findViewById(R.id.layout_bottom);
        ivLayout = findViewById(R.id.layout_iv);
        warnText = (TextView) findViewById(R.id.tv_warn);
        warnLayout = findViewById(R.id.layout_warn);
        adContainer = (RelativeLayout) findViewById(R.id.similar_ad_container);
        backButton.setDrawableIcon(super.getResources().getDrawable(R.drawable.btn_back_selector));
        rightText.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        titleText.setText(R.string.btn_txt_similar);
        blurBackground.setOnTouchListener(this);
        backButton.setOnClickListener(this);
        stateButton.setOnClickListener(this);
        scanAllButton.setOnClickListener(this);
        scanCameraButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        flagSimilar = (boolean) PreferenceStore.getValue(this, "cleaner", "flagSimilar", false);
        state = 2;
        stopTask();
        task = new PhotoScanTask(handler, context);
        task.execute();

        // Message 22 starts the similar-photo scan one second after the photo listing task begins.
        handler.sendEmptyMessageDelayed(22, 1000);
        ivLayout.setVisibility(View.GONE);
        scanAllButton.setVisibility(View.GONE);
        scanCameraButton.setVisibility(View.GONE);
        //广告预加载
        preloadAds();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                onScanResult(msg);
                break;
            case 2:
                onScanProgress(msg);
                break;
            case 8:
                onBitmapReady(msg);
                break;
            case 3:
                onScanFinished(msg);
                break;
            case 22:
                startScanning(flagSimilar);
                break;
            case 20:
                startGrouping();
                break;
            case 9:
                openSimilarDetail();
                break;
            default:
                break;
        }
    }

    /**
     * Stores the list under the key the detail screen reads, then finishes so that going back does
     * not return to the scan.
     */
    private void openSimilarDetail() {
        if (isFinishing()) {
            return;
        }
        DataCache cache = DataCache.getInstance(context);
        cache.putList("TRANSFER_LIST", similarList);
        Intent intent = new Intent(context, CleanerSimilarDetailActivity.class);
        startActivity(intent);
        finish();
    }

    private void onBitmapReady(Message msg) {
        // The previous blur bitmap is recycled before being replaced. A null bitmap leaves the
        // earlier background and the columns unchanged.
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            blurBitmap.recycle();
        }
        blurBitmap = (Bitmap) msg.obj;
        if (blurBitmap == null) {
            return;
        }
        scanView.setVisibility(View.GONE);
        BitmapDrawable d = new BitmapDrawable(blurBitmap);
        blurBackground.setBackgroundDrawable(d);
        blurBackground.setVisibility(View.VISIBLE);
    }

    private void onScanFinished(Message msg) {
        Object param = msg.obj;
        if (param == null || !(param instanceof Boolean)) {
            return;
        }
        scanDone = (boolean) param;
        if (isFinishing()) {
            return;
        }
        scanView.setStop(true);
        if (similarList == null || similarList.isEmpty()) {
            state = 1;
            onNoResult();
            showNoneLayout();
        } else {
            endTime = System.currentTimeMillis();
            Long diffTime = endTime - startTime;
            // Grouping is delayed so that it starts 5000 ms after launch. For example, a scan
            // finishing at 3200 ms posts message 20 after 1800 ms, while one finishing at 6000 ms
            // groups at once.
            if (endTime - startTime < 5000) {
                Log.e("CleanerSimilarPhoto", "扫描时间" + diffTime);
                handler.sendEmptyMessageDelayed(20, 5000 - diffTime);
            } else {
                startGrouping();
            }
        }
    }

    private void onNoResult() {
    }

    private void onScanProgress(Message msg) {
        SimilarPhotoTask.SimilarProgress progress = (SimilarPhotoTask.SimilarProgress) msg.obj;
        if (progress == null) {
            return;
        }
        int current = progress.groupIndex;
        PhotoInfo photoInfo = progress.photo;
        int persent = progress.index;
        int total = progress.total;
        // A progress update without a photo only updates the scanned-count text. One with a photo
        // is appended to similarList, which startScanning creates before the task starts, and the
        // group index is shown.
        if (photoInfo == null) {
            warnText.setText(getString(R.string.txt_scan_num, persent, total));
        } else {
            similarList.add(photoInfo);
            numText.setText(String.valueOf(current));
        }
    }

    /**
     * 动画显示搜索的照片
     *
     * @param msg
     */
    private void onScanResult(Message msg) {
        // The list is cast without a check; a null or empty list shows the no-result layout
        // instead of columns.
        final List<String> items = (List<String>) msg.obj;
        if (items == null || items.isEmpty()) {
            showNoneLayout();
            return;
        }
        animateList(items);
        scanView.setStop(true);
    }

    private void startScanning(boolean isAllFolder) {
        warnLayout.setVisibility(View.VISIBLE);
        ivLayout.setVisibility(View.GONE);
        scanView.setStop(false);
        scanInnerLayout.setVisibility(View.VISIBLE);
        scanAllButton.setVisibility(View.GONE);
        scanCameraButton.setVisibility(View.GONE);
        stateButton.setVisibility(View.VISIBLE);
        // Records which scope was chosen: true for all folders, false for the camera only.
        CleanerLauncher.setSimilarPhotoFlag(context, isAllFolder);
        stopTask();
        // The existing list is cleared rather than replaced, so a rescan starts from an empty
        // list.
        if (similarList == null) {
            similarList = new ArrayList<PhotoInfo>();
        } else {
            similarList.clear();
        }
        scanDone = false;
        task = new SimilarPhotoTask(handler, context);
        task.execute();
    }

    private void preloadAds() {
        CleanerAdConfig cleanerAdConfig = CleanerAdConfig.initMaps();
        cleanerAdConfig.fetchRemoteConfig(context);
        // If a cached ad could be shown in the scanning slot, the cache is cleared and another one
        // is preloaded for next time; otherwise a 300x250 banner is loaded directly.
        if (cleanerAdConfig.showCachedAd(context, "DUPLICATES_SCANNING", adContainer)) {
            Log.e("CleanerSimilarPhoto", "预加载");
            cleanerAdConfig.cacheAd("DUPLICATES_SCANNING", null);
            cleanerAdConfig.preloadAd(context, "DUPLICATES_SCANNING", 300, 250);
        } else {
            cleanerAdConfig.showBannerAd(context, "DUPLICATES_SCANNING", adContainer, 300, 250);
        }
        CachedAd cachedAd = cleanerAdConfig.getCachedAd("DUPLICATES_DEL");
        // The delete-dialog ad is preloaded only when no valid cached one exists, so a usable
        // cached ad is kept.
        if (cachedAd == null || !cachedAd.isValid()) {
            cleanerAdConfig.cacheAd("DUPLICATES_DEL", null);
            cleanerAdConfig.preloadAd(context, "DUPLICATES_DEL", 280, 250);
            Log.e("CleanerSimilarPhoto", "删除相似图弹框广告已缓存");
        }
    }

    private void showNoneLayout() {
        scanLayout.setVisibility(View.GONE);
        noneLayout.setVisibility(View.VISIBLE);
        stateButton.setText(R.string.txt_slim_know);
        state = 1;
    }

    /**
     * 动画显示数据
     */
    private void animateList(List<String> items) {
        Log.e("CleanerSimilarActivity", "滚动列表动画");
        List<String> group1 = new ArrayList<String>();
        List<String> group2 = new ArrayList<String>();
        List<String> group3 = new ArrayList<String>();
        // With fewer than three paths, items are repeated so that every column has something: one
        // item a gives a, a, a and two items a, b give a, b, a. Otherwise the shuffled list is
        // split into thirds with the remainder in the third column, so 10 items give 3, 3 and 4.
        // The shuffle reorders the caller's list in place.
        if (items.size() < 3) {
            group1.add(items.get(0));
            if (items.size() == 2) {
                group2.add(items.get(1));
            } else {
                group2.add(items.get(0));
            }
            if (items.size() < 3) {
                group3.add(items.get(0));
            }
        } else {
            Collections.shuffle(items);
            int size = items.size() / 3;
            group1.addAll(items.subList(0, size));
            group2.addAll(items.subList(size, size * 2));
            group3.addAll(items.subList(size * 2, items.size()));
        }
        PhotoGridAdapter adapter1 = new PhotoGridAdapter(context, group1);
        PhotoGridAdapter adapter2 = new PhotoGridAdapter(context, group2);
        PhotoGridAdapter adapter3 = new PhotoGridAdapter(context, group3);
        scanView.setAdapters(adapter1, adapter2, adapter3);
    }

    @Override
    public void onBackPressed() {
        stopTask();
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        try {
            stopTask();
            // The background drawable is detached before its bitmap is recycled, so the view no
            // longer draws a recycled bitmap.
            if (blurBackground != null) {
                blurBackground.setBackgroundDrawable(null);
            }
            if (blurBitmap != null && !blurBitmap.isRecycled()) {
                blurBitmap.recycle();
                blurBitmap = null;
            }
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch on the blurred background, so touches do not reach the views
        // underneath it.
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            onBackPressed();
        } else if (id == R.id.btn_state) {
            // While scanning, the state button only stops the task; in any other state it leaves
            // the screen.
            if (2 == state) {
                stopTask();
            } else {
                onBackPressed();
            }
        } else if (id == R.id.btn_scan_camera) {
            startScanning(false);
        } else if (id == R.id.btn_scan_all) {
            startScanning(true);
        }
    }

    /**
     * 开始分组
     */
    private void startGrouping() {
        // Grouping can be triggered by a delayed message that arrives after the activity is
        // closing, so it is skipped in that case.
        if (isFinishing()) {
            return;
        }
        stopTask();
        task = new GroupingTask(handler, context, similarList);
        task.execute();
    }


    @Override
    protected void onResume() {
        super.onResume();
        applyTheme();
    }

    private void applyTheme(){
        ThemeResolver.resetTheme(context);
        ThemeResolver.setRootBackground(context, rootLayout);
        ThemeResolver.setBarBackground(context, headerLayout);
        ThemeResolver.setTextViewColor(context, titleText, scanAllButton, scanCameraButton,stateButton);
        backButton.setDrawableIcon(super.getResources().getDrawable(ThemeResolver.getBackButtonRes()));

        ThemeResolver.setRootBackground(context, bottomLayout);
        // Chooses between the two color resources according to the current theme.
        int rid = ThemeResolver.pickWhiteValue(R.color.black27, R.color.white30);
        warnText.setTextColor(getResources().getColor(rid));
    }
}
