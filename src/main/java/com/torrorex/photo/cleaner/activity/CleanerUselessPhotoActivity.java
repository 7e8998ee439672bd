/*
 * Runs the useless-photo scan screen. It starts PhotoScanTask; a code 1 message carrying a list of
 * strings fills three preview adapters and starts UselessPhotoTask, which sorts photos into small,
 * screenshot, thumb and blur lists while progress messages update the count. Results reach
 * handleMessage through the inherited handler, and scanState decides what the single state button
 * does: stop, open the results, or close. When photos were found, openDetail stores the four lists
 * in DataCache under the keys the detail screen reads and switches to that screen. Each scan
 * restart also loads the scanning ad and makes sure a delete ad is cached.
 */
package com.torrorex.photo.cleaner.activity;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.cache.CachedAd;
import com.torrorex.photo.cleaner.R;
import com.torrorex.photo.cleaner.adapter.PhotoGridAdapter;
import com.torrorex.photo.cleaner.b.CleanerAdConfig;
import com.torrorex.photo.cleaner.cache.DataCache;
import com.torrorex.photo.cleaner.dialog.DialogManager;
import com.torrorex.photo.cleaner.model.PhotoInfo;
import com.torrorex.photo.cleaner.image.CacheCleaner;
import com.torrorex.photo.cleaner.listbuddies.views.ListBuddiesLayout;
import com.torrorex.photo.cleaner.task.PhotoScanTask;
import com.torrorex.photo.cleaner.task.UselessPhotoTask;
import com.torrorex.photo.theme.ThemeResolver;
import com.gc.materialdesign.views.ButtonIcon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CleanerUselessPhotoActivity extends CleanerBaseActivity implements View.OnClickListener
,View.OnTouchListener{
    View rootLayout, titleLayout;
    ButtonIcon backButton;
    TextView titleText;
    TextView rightText;
    ImageView rightIcon;
    ListBuddiesLayout buddiesLayout;
    ImageView blurBackground;
    TextView searchText;
    TextView numText;
    TextView unitText;
    Button stateButton;
    TextView tipText;
    RelativeLayout scanStateLayout;
    RelativeLayout imageLayout;
    LinearLayout bottomLayout;
    Button cameraScanButton;
    Button allScanButton;
    RelativeLayout adContainer;
    DialogManager adapter;

    /**
     * Values of scanState: READY while scanning, DONE when photos were found, NONE when none were.
     * onStateButtonClick switches on them.
     */
    private final int STATE_READY = 1;
    private final int STATE_DONE = 2;
    private final int STATE_NONE = 3;

    /**
     * startTime is set once in initView and is not reset by restartScan, so the five-second
     * minimum in finishScanning counts from when the screen opened.
     */
    Long startTime;
    Long endTime;

    /**
     * MSG_STOP_SCAN is posted by the state button and handled in handleMessage.
     */
    private final int MSG_STOP_SCAN = 1000;
    private final int MSG_DELAY_RESULT = 1001;
    private final int MSG_FINISH = 1002;


    boolean isAllScan;

    int scanState = STATE_READY;
    /**
     * Recomputed only in updateProgress, so it reflects the list sizes at the latest progress
     * message.
     */
    int uselessCount = 0;
    boolean stopped = false;

    /**
     * These list objects are never replaced. restartScan clears them and hands the same instances
     * to each new UselessPhotoTask, and openDetail stores them in DataCache.
     */
    ArrayList<PhotoInfo> smallPhotos = new ArrayList<>();
    ArrayList<PhotoInfo> screenshotPhotos = new ArrayList<>();
    ArrayList<PhotoInfo> thumbPhotos = new ArrayList<>();
    ArrayList<PhotoInfo> blurPhotos = new ArrayList<>();

    boolean adLoaded = false;


    @Override
    public void initView() {
        // Marks the start of the visible scan, used for the five-second minimum.
        startTime = System.currentTimeMillis();
        setContentView(R.layout.cleaner_activity_useless_photo);
        rootLayout = findViewById(R.id.layout_root);
        titleLayout = findViewById(R.id.title_layout);
        backButton = (ButtonIcon) findViewById(R.id.iv_left);
        titleText = (TextView) findViewById(R.id.tv_title);
        rightText = (TextView) findViewById(R.id.tv_right);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        buddiesLayout = (ListBuddiesLayout) findViewById(R.id.list_buddies_Layout);
        blurBackground = (ImageView) findViewById(R.id.iv_blurbg);
        blurBackground.setOnTouchListener(this);
        searchText = (TextView) findViewById(R.id.tv_search);
        numText = (TextView) findViewById(R.id.tv_num);
        unitText = (TextView) findViewById(R.id.tv_unit);
        stateButton = (Button) findViewById(R.id.btn_state);
        tipText = (TextView) findViewById(R.id.tv_tip);
        scanStateLayout = (RelativeLayout) findViewById(R.id.layout_scan_state);
        imageLayout = (RelativeLayout) findViewById(R.id.layout_iv);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
        cameraScanButton = (Button) findViewById(R.id.btn_scan_camera);
        allScanButton = (Button) findViewById(R.id.btn_scan_all);

        cameraScanButton.setOnClickListener(this);
        allScanButton.setOnClickListener(this);
        adContainer = (RelativeLayout) findViewById(R.id.useless_ad_container);

        rightText.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        backButton.setDrawableIcon(getResources().getDrawable(R.drawable.btn_back_selector));
        titleText.setText(R.string.clean_uesless_photo);
        stateButton.setText(R.string.btn_stop);
        adapter = new DialogManager(context);
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        backButton.setOnClickListener(this);
        stateButton.setOnClickListener(this);

        stateButton.setVisibility(View.VISIBLE);
        scanStateLayout.setVisibility(View.VISIBLE);

        imageLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Starts the preview task; its code 1 result message starts the useless-photo scan.
        stopTask();
        task = new PhotoScanTask(handler, context);
        task.execute();
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 1 delivers the preview strings, 14 reports progress, 15 ends the scan, 21 is the
        // delayed switch to the results, and MSG_STOP_SCAN is a stop requested from the state
        // button.
        switch (msg.what) {
            case 1:
                onScanResult(msg);
                break;
            case 14:
                updateProgress(msg);
                break;
            case 15:
                onScanStopped();
                break;
            case 21:
                openDetail();
                break;
            case MSG_STOP_SCAN:
                onScanComplete();
                break;
        }
    }

    /**
     * Reached when the user stops the scan. If photos were found, it goes straight to the results
     * screen with no five-second wait; otherwise the button changes to an acknowledge label that
     * closes the screen.
     */
    private void onScanComplete() {
        buddiesLayout.setStop(true);
        stopped = true;
        if (uselessCount > 0) {
            scanState = STATE_DONE;
            stateButton.setText(R.string.txt_image_del);
            searchText.setText(R.string.txt_scan_complete);
            openDetail();
        } else {
            scanState = STATE_NONE;
            searchText.setText(R.string.txt_scan_complete);
            stateButton.setText(R.string.txt_slim_know);
        }
    }

    private void onScanStopped() {
        finishScanning(true);
    }

    private void finishScanning(boolean isStop) {
        buddiesLayout.setStop(true);
        // Checks both the counted total and the lists. uselessCount comes from the last progress
        // message, so a scan that sent no progress message goes to the empty view.
        if (uselessCount > 0 && (!blurPhotos.isEmpty() || !smallPhotos.isEmpty() || !thumbPhotos.isEmpty() || !screenshotPhotos.isEmpty())) {
            scanState = STATE_DONE;
            searchText.setText(R.string.txt_scan_complete);
            endTime = System.currentTimeMillis();
            Long ltime = endTime - startTime;
            // 扫描至少展示5秒再进入结果页
            if (endTime - startTime < 5000) {
                Log.e("CleanerUselessPhoto", "扫描时间" + ltime);
                handler.sendEmptyMessageDelayed(21, 5000 - ltime);
            } else {
                openDetail();
            }
        } else {
            scanState = STATE_NONE;
            showNoUseless();
        }
    }

    private void openDetail() {
        // Skipped when the activity is already finishing, because openDetail calls finish. So the
        // delayed message 21 and a button press cannot both open the results screen.
        if (!isFinishing()) {
            stopTask();
            // Saved under the keys CleanerUselessDetailActivity reads on its first resume.
            DataCache.getInstance(context).putList("TRANSFER_SMALL_LIST", smallPhotos);
            DataCache.getInstance(context).putList("TRANSFER_SCREENSHOT_LIST", screenshotPhotos);
            DataCache.getInstance(context).putList("TRANSFER_THUMB_LIST", thumbPhotos);
            DataCache.getInstance(context).putList("TRANSFER_BLUR_LIST", blurPhotos);
            Intent intent = new Intent(this, CleanerUselessDetailActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Switches the counter area to the nothing-found view; with state NONE, the button closes the
     * screen.
     */
    private void showNoUseless() {
        searchText.setText(R.string.txt_scan_good);
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        numText.setVisibility(View.VISIBLE);
        numText.setText(R.string.no_useless_photo);
        numText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        unitText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        unitText.setVisibility(View.INVISIBLE);
        tipText.setVisibility(View.INVISIBLE);
        stateButton.setText(R.string.txt_slim_know);
    }

    private void updateProgress(Message msg) {
        // The total is the sum of the four list sizes while the task fills them. msg.arg1 and
        // msg.arg2 go into the scan text format.
        uselessCount = (smallPhotos.size() + screenshotPhotos.size() + thumbPhotos.size() + blurPhotos.size());
        numText.setText(uselessCount + "");

        searchText.setText(String.format(Locale.getDefault(),
                getString(R.string.txt_scan_num), msg.arg1, msg.arg2));
    }

    private void onScanResult(Message msg) {
        // The cast assumes the message object is a list of strings. The scan starts even when that
        // list is null or empty; only the preview is skipped.
        List<String> list = (List<String>) msg.obj;
        if (list != null && !list.isEmpty()) {
            showPreviewGrid(list);
        }
        restartScan(false);
    }


    /**
     * Resets the counters and views, empties the four lists in place and starts a new
     * UselessPhotoTask. isAllScan is false from the first scan and the camera button, and true
     * from the full-scan button.
     */
    private void restartScan(boolean isAllScan) {
        stopTask();
        scanState = STATE_READY;
        uselessCount = 0;
        numText.setText("0");
        numText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
        searchText.setText(R.string.txt_scan);
        stateButton.setText(R.string.btn_stop);

        unitText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tipText.setVisibility(View.VISIBLE);
        unitText.setVisibility(View.VISIBLE);
        stateButton.setVisibility(View.VISIBLE);
        scanStateLayout.setVisibility(View.VISIBLE);

        imageLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        smallPhotos.clear();
        screenshotPhotos.clear();
        thumbPhotos.clear();
        blurPhotos.clear();
        task = new UselessPhotoTask(handler, context, smallPhotos, screenshotPhotos, thumbPhotos, blurPhotos, isAllScan);
        task.execute();
        // 加载广告
        loadAds();
    }

    private void loadAds() {
        CleanerAdConfig cleanerAdConfig = CleanerAdConfig.initMaps();
        cleanerAdConfig.fetchRemoteConfig(context);
        // If a cached scanning ad could be shown, the used cache entry is cleared and another ad
        // is preloaded for next time; otherwise a banner is requested directly.
        if (cleanerAdConfig.showCachedAd(context, "JUNK_SCANNING", adContainer)) {
            Log.e("CleanerUselessPhoto", "预加载");
            cleanerAdConfig.cacheAd("JUNK_SCANNING", null);
            cleanerAdConfig.preloadAd(context, "JUNK_SCANNING", 280, 250);
        } else {
            // 缓存广告未显示时直接加载
            cleanerAdConfig.showBannerAd(context, "JUNK_SCANNING", adContainer, 280, 250);
        }
        CachedAd cachedAd = cleanerAdConfig.getCachedAd("JUNK_DEL");
        // The delete ad is preloaded only when none is cached or the cached one is no longer
        // valid.
        if (cachedAd == null || !cachedAd.isValid()) {
            cleanerAdConfig.cacheAd("JUNK_DEL", null);
            cleanerAdConfig.preloadAd(context, "JUNK_DEL", 280, 250);
            Log.e("CleanerUselessPhoto", "删除无用图弹框广告已缓存");
        }
    }

    private void showPreviewGrid(List<String> list) {
        List<String> list1 = new ArrayList<>();
        List<String> list2 = new ArrayList<>();
        List<String> list3 = new ArrayList<>();

        // With fewer than three strings, each column still gets one item: [a] gives a, a, a and
        // [a, b] gives a, b, a. The caller ensures the list is not empty.
        if (list.size() < 3) {
            list1.add(list.get(0));
            if (list.size() == 2) {
                list2.add(list.get(1));
            } else {
                list2.add(list.get(0));
            }
            if (list.size() < 3) {
                list3.add(list.get(0));
            }
        } else {
            // Shuffles the message's list in place, then splits it into thirds, with the last
            // column taking the remainder; for example, 10 items give 3, 3 and 4.
            Collections.shuffle(list);//增加随机性
            int num = list.size() / 3;
            list1.addAll(list.subList(0, num));
            list2.addAll(list.subList(num, num * 2));
            list3.addAll(list.subList(num * 2, list.size()));
        }

        PhotoGridAdapter adapter1 = new PhotoGridAdapter(context, list1);
        PhotoGridAdapter adapter2 = new PhotoGridAdapter(context, list2);
        PhotoGridAdapter adapter3 = new PhotoGridAdapter(context, list3);

        buddiesLayout.setAdapters(adapter1, adapter2, adapter3);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_state) {
            onStateButtonClick();
        } else if (v.getId() == R.id.btn_scan_camera) {
            //从相机目录扫描
            isAllScan = false;
            restartScan(isAllScan);
        } else if (v.getId() == R.id.btn_scan_all) {
            //全盘扫描
            isAllScan = true;
            restartScan(isAllScan);
        }
    }

    private void onStateButtonClick() {
        switch (scanState) {
            case STATE_READY:// 正在扫描
                // 扫描按钮点击，停止扫描任务
                stopTask();
                // The stop finishes 100 ms later through MSG_STOP_SCAN, which leads to
                // onScanComplete.
                handler.sendEmptyMessageDelayed(MSG_STOP_SCAN, 100);
                break;
            case STATE_DONE:// 有无用图片，用户点击了清理
                openDetail();
                break;
            case STATE_NONE:// 无用图片为0
                finish();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Clears CacheCleaner's cache before leaving. Only the back path does this; onDestroy does
        // not.
        CacheCleaner.clearCache(context);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        stopTask();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyTheme();

    }

    /**
     * Reapplied on each resume so theme colours reach the root, the title bar, the bottom bar, the
     * title, the back icon and both scan buttons.
     */
    private void applyTheme() {
        ThemeResolver.resetTheme(context);
        ThemeResolver.setRootBackground(context, rootLayout);
        ThemeResolver.setBarBackground(context, titleLayout);
        ThemeResolver.setTextViewColor(context, new TextView[]{titleText});
        backButton.setDrawableIcon(getResources().getDrawable(ThemeResolver.getBackButtonRes()));
        ThemeResolver.setButtonTextColor(context, new Button[]{cameraScanButton, allScanButton});
        ThemeResolver.setBarBackground(context,bottomLayout);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch on the blurred background view.
        return true;
    }
}
