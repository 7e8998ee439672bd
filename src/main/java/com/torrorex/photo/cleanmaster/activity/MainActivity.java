/*
 * Drives the home screen: after layout it plays an intro animation, and when that ends it spins a
 * progress image and starts a ScanTask whose handler messages first add up photo sizes and then
 * deliver the storage usage shown in a pie chart and a three-row legend. The three mode cards
 * launch the compressor, duplicates and junk tools, but only after the chart has drawn and while
 * no launch is in progress. Each resume refreshes the home banner and preloads ads for the
 * settings page, scanning pages and recommend dialog. A side drawer hosts MenuFragment, and two
 * back presses within a set interval clear a cache and end the process.
 */
package com.torrorex.photo.cleanmaster.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cimi.com.easeinterpolator.EaseCircularOutInterpolator;
import cimi.com.easeinterpolator.EaseExponentialInOutInterpolator;

import com.torrorex.cache.AdCallback;
import com.torrorex.cache.CachedAd;
import com.torrorex.photo.cleaner.activity.CleanerBaseActivity;
import com.torrorex.photo.cleaner.b.CleanerAdConfig;
import com.torrorex.photo.cleaner.listener.AnimatorEndListener;
import com.torrorex.photo.cleaner.image.CacheCleaner;
import com.torrorex.photo.cleaner.image.CleanerLauncher;
import com.torrorex.photo.cleanmaster.task.ScanTask;
import com.torrorex.photo.cleanmaster.ad.MainAdConfig;
import com.torrorex.photo.cleanmaster.config.AppConstants;
import com.torrorex.photo.cleanmaster.graphics.DrawableUtils;
import com.torrorex.photo.cleanmaster.fragment.MenuFragment;
import com.torrorex.photo.cleanmaster.bean.Bounds;
import com.torrorex.photo.cleanmaster.bean.StorageUsage;
import com.torrorex.photo.cleanmaster.helper.UpdateChecker;
import com.torrorex.photo.cleanmaster.daemon.DaemonManager;
import com.torrorex.photo.cleanmaster.recommend.activity.RecommendActivity;
import com.torrorex.photo.cleanmaster.update.util.RateHelper;
import com.torrorex.photo.cleanmaster.view.PieChart;
import com.torrorex.utils.ScreenUtils;
import com.torrorex.utils.ToastUtils;
import com.photo.clean.master.R;

public class MainActivity extends CleanerBaseActivity {
    private static final int DEFAULT_DELAY = 100;

    @Bind(R.id.layout_title)
    View layoutTitle;
    @Bind(R.id.iv_title)
    ImageView ivTitle;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.layout_menu)
    View layoutMenu;
    @Bind(R.id.img_bg)
    View imgBg;
    @Bind(R.id.layout_listView)
    View layoutListView;
    @Bind(R.id.image_2)
    ImageView ivUmbrella;
    @Bind(R.id.image_3)
    ImageView iv3;
    @Bind(R.id.image_4)
    ImageView iv4;
    @Bind(R.id.image_bg1)
    ImageView imageBg1;
    @Bind(R.id.image_bg2)
    ImageView imageBg2;
    @Bind(R.id.num_layout)
    RelativeLayout layoutNum;
    @Bind(R.id.num_1)
    ImageView ivNum1;
    @Bind(R.id.num_2)
    ImageView ivNum2;
    @Bind(R.id.num_3)
    ImageView ivNum3;
    @Bind(R.id.layout_size)
    View layoutSize;
    @Bind(R.id.tv_photo_per)
    TextView tvPhotoPer;
    @Bind(R.id.tv_photo_size)
    TextView tvPhotoSize;
    @Bind(R.id.tv_free_size)
    TextView tvFreeSize;
    @Bind(R.id.pieChart)
    PieChart pieChart;
    @Bind(R.id.tv_ok)
    TextView tvOk;
    @Bind(R.id.layout_main)
    View layoutMain;
    @Bind(R.id.layout_anim)
    View layoutAnim;
    @Bind(R.id.drawer_logo)
    View drawerLogo;
    @Bind(R.id.view_divider_1)
    View viewDivider1;
    @Bind(R.id.view_divider_2)
    View viewDivider2;
    @Bind(R.id.layout_item_space)
    View layoutItemSpace;
    @Bind(R.id.item_space1)
    View itemSpace1;
    @Bind(R.id.item_space2)
    View itemSpace2;
    @Bind(R.id.item_space3)
    View itemSpace3;

    public boolean getStatusBarHeight() {
        return ready;
    }

    boolean ready = false;
    /**
     * Set when a mode card click is accepted and cleared after the launch call, so a second tap
     * arriving while the first is being handled is ignored.
     */
    boolean navigating = false;

    int screenWidth;
    int screenHeight;
    /**
     * One ModeItem per card, filled by createModeItem in initData; the intro animation scales
     * their icons and fades their bodies.
     */
    ModeItem photoMode;
    ModeItem duplicatesMode;
    ModeItem junkMode;
    /**
     * All three sets are built in playIntroAnimations and ended in onDestroy; rotateAnimator spins
     * iv3 while the scan runs, umbrellaAnimator slides layoutAnim.
     */
    AnimatorSet introAnimator;
    AnimatorSet rotateAnimator;
    AnimatorSet umbrellaAnimator;
    MenuFragment menuFragment;

    @Override
    public void initView() {
        // setContentView must come before ButterKnife.bind, which looks up every @Bind id in the
        // inflated layout and fails if one is missing.
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        // The view with id mode_4 serves as the banner container that preloadAds fills and makes
        // visible.
        adLayout = (RelativeLayout) findViewById(R.id.mode_4);
        if (cleaner == null) {
            cleaner = new UpdateChecker(context);
        }
        cleaner.checkUpdate(true);

        DaemonManager.start(context);

        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        // The title logo follows CacheCleaner.isChinese(): the cn variant when it returns true,
        // the en one otherwise.
        int srcRes = CacheCleaner.isChinese() ? R.mipmap.index_logo_cn : R.mipmap.index_logo_en;
        ivTitle.setImageResource(srcRes);

        // 更新饼图中的背景位置，相对图像4
        layoutMain.post(new Runnable() {
            // Runs after layout so iv4 has its window position and size. The background's top-left
            // is placed 180dp left of and above iv4's centre: e.g. iv4 at x=100px, 200px wide, on
            // a 2x density screen gives 100 + 100 - 360 = -160px.
            @Override
            public void run() {
                int[] tmpIn = new int[2];
                iv4.getLocationInWindow(tmpIn);
                imgBg.setX(tmpIn[0] + iv4.getWidth() / 2 - ScreenUtils.dpToPx(context, 180.0f));
                imgBg.setY(tmpIn[1] + iv4.getHeight() / 2 - ScreenUtils.dpToPx(context, 180.0f));
            }
        });
        setupDrawer();

        RateHelper.check(context);
    }

    /**
     * True until the first preloadAds call, which takes the fresh-request branch; every later call
     * tries the cached HOME ad first.
     */
    boolean firstLoad = true;

    /**
     * Called from onResume, so it runs on first show and on every return to this screen. The
     * banner width is the screen width converted to dp, with a fixed height of 90.
     */
    public void preloadAds() {
        // 缓存首页广告
        final MainAdConfig adConfig = MainAdConfig.getInstance();
        adConfig.fetchRemoteConfig(context);

        final int screenWidth = ScreenUtils.pxToDp(context, ScreenUtils.getScreenWidth(context));
        if (firstLoad) {
            Log.e("MainActivity", "第一次加载");
            firstLoad = false;

            // Only once the banner is actually shown is the container made visible and a second
            // HOME ad preloaded, ready for the cached-ad branch on the next resume.
            adConfig.showBannerAdWithCallback(context, "HOME", adLayout, screenWidth, 90, new AdCallback() {
                @Override
                public void onShown() {
                    super.onShown();
                    adLayout.setVisibility(View.VISIBLE);
                    adConfig.preloadAd(context, "HOME", screenWidth, 90);
                }
            });
        } else {
            // showCachedAd reports whether a stored HOME ad was placed; if so the slot is handed a
            // null and a replacement preloaded, otherwise a fresh banner is requested as on first
            // load.
            final boolean isShowCacheAd = adConfig.showCachedAd(context, "HOME", adLayout);
            if (isShowCacheAd) {
                Log.e("MainActivity", "预加载");
                adConfig.cacheAd("HOME", null);
                adConfig.preloadAd(context, "HOME", screenWidth, 90);
            } else {
                adConfig.showBannerAdWithCallback(context, "HOME", adLayout, screenWidth, 90, new AdCallback() {
                    @Override
                    public void onShown() {
                        super.onShown();
                        adLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        /**
         * 缓存设置页广告
         */
        CachedAd cachedAd = adConfig.getCachedAd("SETTING");
        // Each slot below is refilled only when it holds no ad or its ad reports itself invalid,
        // so repeated resumes do not re-request ads that are still usable.
        if (cachedAd == null || !cachedAd.isValid()) {
            adConfig.cacheAd("SETTING", null);
            adConfig.preloadAd(context, "SETTING", 280, 250);
            Log.e("MainActivity", "设置页广告已缓存");
        }

        /**
         * Cache the ads of the compress, duplicates and junk photo scanning pages and the recommend dialog
         */
        CleanerAdConfig junkAdConfig = CleanerAdConfig.initMaps();
        // The scanning-page and recommend slots live in CleanerAdConfig, which fetches its own
        // remote config before its cache is checked.
        junkAdConfig.fetchRemoteConfig(context);

        CachedAd compressCachedAd = junkAdConfig.getCachedAd("COMPRESSOR_SCANNING");
        if (compressCachedAd == null || !compressCachedAd.isValid()) {
            junkAdConfig.cacheAd("COMPRESSOR_SCANNING", null);
            junkAdConfig.preloadAd(context, "COMPRESSOR_SCANNING", 300, 250);
            Log.e("MainActivity", "大图扫描广告已缓存");
        }

        CachedAd duplicateCachedAd = junkAdConfig.getCachedAd("DUPLICATES_SCANNING");
        if (duplicateCachedAd == null || !duplicateCachedAd.isValid()) {
            adConfig.cacheAd("DUPLICATES_SCANNING", null);
            adConfig.preloadAd(context, "DUPLICATES_SCANNING", 300, 250);
            Log.e("MainActivity", "相似图扫描广告已缓存");
        }

        CachedAd junkPhotosCachedAd = junkAdConfig.getCachedAd("JUNK_SCANNING");
        if (junkPhotosCachedAd == null || !junkPhotosCachedAd.isValid()) {
            junkAdConfig.cacheAd("JUNK_SCANNING", null);
            junkAdConfig.preloadAd(context, "JUNK_SCANNING", 300, 250);
            Log.e("MainActivity", "无用图扫描广告已缓存");
        }

        CachedAd waitRecommendCachedAd = junkAdConfig.getCachedAd("WAIT_RECOMMEND");
        if (waitRecommendCachedAd == null || !waitRecommendCachedAd.isValid()) {
            junkAdConfig.cacheAd("WAIT_RECOMMEND", null);
            junkAdConfig.preloadAd(context, "WAIT_RECOMMEND", 300, 250);
            Log.e("MainActivity", "缓存产品家族弹窗广告已缓存");
        }
    }

    /**
     * Tracks the drawer's last settled state. It starts false, so a drag before the drawer has
     * ever reported closed does not trigger a menu reload.
     */
    boolean drawerClosed;

    /**
     * The fragment is kept in menuFragment so the drawer listener below can ask it to reload its
     * reply count.
     */
    private void setupDrawer() {
        menuFragment = new MenuFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.side_fragment, menuFragment);
        ft.addToBackStack(null);
        ft.commit();

        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerClosed = false;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerClosed = true;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // 从关闭状态开始拖动抽屉时刷新菜单
                if (newState == DrawerLayout.STATE_DRAGGING) {
                    // drawerClosed is needed because STATE_DRAGGING is also reported when dragging
                    // an open drawer shut; only a drag that starts from closed reloads the menu.
                    if (drawerClosed && menuFragment != null) {
                        menuFragment.loadReplyCount();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Bounds serves here as a four-value record: left is the mode id tested in onModeClicked,
        // top the icon, right the title and bottom the tip text, as read back in createModeItem.
        Bounds photoItem = new Bounds(1,
                R.mipmap.icon_compress,
                R.string.photo_compressor,
                R.string.photo_compressor_tip);

        Bounds duplicatesItem = new Bounds(2,
                R.mipmap.icon_same,
                R.string.duplicates_finder,
                R.string.duplicates_finder_tip);

        Bounds junkItem = new Bounds(3,
                R.mipmap.icon_useless,
                R.string.junk_photo,
                R.string.junk_photo_tip);

        photoMode = createModeItem(R.id.mode_1, photoItem);
        duplicatesMode = createModeItem(R.id.mode_2, duplicatesItem);
        junkMode = createModeItem(R.id.mode_3, junkItem);

        // The mode items must exist before the intro runs, since its animators target their icon
        // and body views.
        playIntroAnimations();
    }

    /**
     * Looks up the card's child views inside the given slot, fills icon, title and tip from the
     * Bounds, and wires the click. A click is ignored until chartDrawn is set by the pie chart's
     * first full draw, and while navigating is already true.
     */
    private ModeItem createModeItem(int resViewId, final Bounds item) {
        View layoutMode = findViewById(resViewId);
        ModeItem modeItem = new ModeItem();
        modeItem.root = layoutMode;
        modeItem.icon = (ImageView) layoutMode.findViewById(R.id.iv_icon);
        modeItem.body = layoutMode.findViewById(R.id.layout_body);
        modeItem.title = (TextView) layoutMode.findViewById(R.id.tv_title);
        modeItem.detail = (TextView) layoutMode.findViewById(R.id.tv_detail);
        modeItem.modeCount = (TextView) layoutMode.findViewById(R.id.mode_count);
        modeItem.icon.setImageResource(item.top);
        modeItem.title.setText(item.right);
        modeItem.detail.setText(item.bottom);
        modeItem.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chartDrawn && !navigating) {
                    navigating = true;
                    onModeClicked(item);
                }
            }
        });
        return modeItem;
    }

    /**
     * Dispatches on the mode id set in initData: 1 opens the compressor, 2 duplicates, 3 junk.
     * navigating is cleared right after the launch call returns, so the card becomes clickable
     * again straight away.
     */
    private void onModeClicked(Bounds item) {
        switch (item.left) {
            case 1:
                CleanerLauncher.launchCompressor(context);
                navigating = false;
                break;
            case 2:
                CleanerLauncher.launchDuplicates(context);
                navigating = false;
                break;
            case 3:
                CleanerLauncher.launchJunk(context);
                navigating = false;
                break;
            default:
                break;
        }
    }

    private void playIntroAnimations() {
        // Posted so the views have been laid out: the slide animators read layoutListView.getY()
        // and layoutAnim.getY() as their end points, and these are captured before resetViews
        // moves both views to screenHeight.
        layoutMain.post(new Runnable() {
            @Override
            public void run() {
                // 标题
                ValueAnimator animator0 = ObjectAnimator.ofFloat(layoutTitle, "alpha", 0f, 1f);
                animator0.setDuration(1000);
                ValueAnimator animator00 = ObjectAnimator.ofFloat(drawerLogo, "alpha", 0f, 1f)
                        .setDuration(1000);

                // 伞图标0.8秒后缩放显示
                ValueAnimator animator01 = ObjectAnimator.ofFloat(ivUmbrella, "scaleX", 0f, 1f)
                        .setDuration(200);
                ValueAnimator animator02 = ObjectAnimator.ofFloat(ivUmbrella, "scaleY", 0f, 1f)
                        .setDuration(200);
                // The umbrella pops in from 800ms to 1000ms, ending together with the one-second
                // title and logo fades.
                animator01.setStartDelay(1200 - 400);
                animator02.setStartDelay(1200 - 400);

                // 模块列表从下向上
                ValueAnimator animator1 = ObjectAnimator.ofFloat(layoutListView, "y", screenHeight,
                        layoutListView.getY()).setDuration(1000);
                animator1.setInterpolator(new EaseExponentialInOutInterpolator());
                // umbrella animator
                float distance = ScreenUtils.dpToPx(context, -68.0f);
                ValueAnimator animator2 = ObjectAnimator.ofFloat(layoutAnim, "y",
                        layoutAnim.getY() - distance, layoutAnim.getY()).setDuration(100);
                animator2.setInterpolator(new EaseCircularOutInterpolator());

                // 模块各个图标开始显示
                ValueAnimator animatorIcon1X =
                        ObjectAnimator.ofFloat(photoMode.icon, "scaleX", 0f, 1f)
                                .setDuration(300);
                ValueAnimator animatorIcon1Y =
                        ObjectAnimator.ofFloat(photoMode.icon, "scaleY", 0f, 1f)
                                .setDuration(300);
                ValueAnimator animatorIcon1A =
                        ObjectAnimator.ofFloat(photoMode.body, "alpha", 0f, 1f).setDuration(100);
                animatorIcon1A.setStartDelay(400);

                // The icon timings are staggered so all three icons finish together: 0+300,
                // 100+200 and 200+100 all end at 300ms, while the bodies fade in from 400ms to
                // 500ms after the list slide ends.
                ValueAnimator animatorIcon2X =
                        ObjectAnimator.ofFloat(duplicatesMode.icon, "scaleX", 0f, 1f)
                                .setDuration(200);
                ValueAnimator animatorIcon2Y =
                        ObjectAnimator.ofFloat(duplicatesMode.icon, "scaleY", 0f, 1f)
                                .setDuration(200);
                animatorIcon2X.setStartDelay(100);
                animatorIcon2Y.setStartDelay(100);
                ValueAnimator animatorIcon2A =
                        ObjectAnimator.ofFloat(duplicatesMode.body, "alpha", 0f, 1f).setDuration(100);
                animatorIcon2A.setStartDelay(400);

                ValueAnimator animatorIcon3X =
                        ObjectAnimator.ofFloat(junkMode.icon, "scaleX", 0f, 1f)
                                .setDuration(100);
                ValueAnimator animatorIcon3Y =
                        ObjectAnimator.ofFloat(junkMode.icon, "scaleY", 0f, 1f)
                                .setDuration(100);
                animatorIcon3X.setStartDelay(200);
                animatorIcon3Y.setStartDelay(200);
                ValueAnimator animatorIcon3A =
                        ObjectAnimator.ofFloat(junkMode.body, "alpha", 0f, 1f).setDuration(100);
                animatorIcon3A.setStartDelay(400);

                introAnimator = new AnimatorSet();
                // animator1 links the two phases: the first play group starts it with the fades,
                // and the second makes the icon group wait for it to end, so the whole set lasts
                // about 1000 + 500 = 1500ms.
                introAnimator.play(animator0)
                        .with(animator00)
                        .with(animator01)
                        .with(animator02)
                        .with(animator1);
                introAnimator.play(animator1).before(animatorIcon1X);
                introAnimator.play(animatorIcon1X).with(animatorIcon1Y).with(animatorIcon1A)
                        .with(animatorIcon2X)
                        .with(animatorIcon2Y).with(animatorIcon2A).with(animatorIcon3X).with(animatorIcon3Y)
                        .with(animatorIcon3A);

                // image 3 rotate
                ValueAnimator rotate = ObjectAnimator.ofFloat(iv3, "rotation", 0f, 360f);
                rotate.setDuration(2000);
                // With an infinite repeat this set never finishes by itself; showScanResult and
                // onDestroy end it explicitly.
                rotate.setRepeatCount(ValueAnimator.INFINITE);
                rotate.setInterpolator(new LinearInterpolator());
                rotateAnimator = new AnimatorSet();
                rotateAnimator.play(rotate);

                // slide up
                umbrellaAnimator = new AnimatorSet();
                // umbrellaAnimator is built here and started together with the intro.
                umbrellaAnimator.play(animator2);

                // resetViews puts every animated view at its start value before the sets begin, so
                // nothing shows in its final state for the first frame or during start delays.
                resetViews();
                setupIntroEnd();
            }
        });
    }

    private void resetViews() {
        layoutTitle.setAlpha(0f);
        drawerLogo.setAlpha(0f);

        ivUmbrella.setScaleX(0f);
        ivUmbrella.setScaleY(0f);

        // layoutAnim is parked off-screen until umbrellaAnimator slides it back up.
        layoutAnim.setY(screenHeight);
        layoutListView.setY(screenHeight);

        photoMode.icon.setScaleX(0f);
        photoMode.icon.setScaleY(0f);
        photoMode.body.setAlpha(0f);

        duplicatesMode.icon.setScaleX(0f);
        duplicatesMode.icon.setScaleY(0f);
        duplicatesMode.body.setAlpha(0f);

        junkMode.icon.setScaleX(0f);
        junkMode.icon.setScaleY(0f);
        junkMode.body.setAlpha(0f);

        hideBgImage2();
        layoutListView.setVisibility(View.VISIBLE);
    }

    private void hideBgImage2() {
        imageBg2.setAlpha(0f);
    }

    /**
     * The end listener is added before the set starts, so the scan begins as soon as the entrance
     * finishes; umbrellaAnimator runs alongside and is not waited for.
     */
    private void setupIntroEnd() {
        introAnimator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                iv4.setVisibility(View.VISIBLE);
                viewDivider1.setVisibility(View.VISIBLE);
                viewDivider2.setVisibility(View.VISIBLE);
                showResults();
                startScan();
            }
        });

        startAnimatorSet(introAnimator);
        startAnimatorSet(umbrellaAnimator);
    }

    /**
     * stopTask is called before totalSize is zeroed and a new ScanTask is made, so sizes added by
     * the new task's messages start from zero. The task gets the handler whose messages arrive in
     * handleMessage.
     */
    private void startScan() {
        stopTask();
        totalSize = 0;
        task = new ScanTask(handler, context);
        task.execute();
    }

    /**
     * Switches the centre from the size readout to the numeric progress views, marks the umbrella
     * selected and starts iv3 spinning until showScanResult ends the rotation.
     */
    private void showResults() {
        hideBgImage2();
        // 隐藏空间大小，显示数字进度
        layoutSize.setVisibility(View.GONE);
        layoutNum.setVisibility(View.VISIBLE);
        ivUmbrella.setSelected(true);
        iv3.setVisibility(View.VISIBLE);
        imageBg2.setAlpha(0.0f);

        startAnimatorSet(rotateAnimator);
    }

    /**
     * Ending a running set first makes start replay from the beginning; end also fires the set's
     * end listeners, which for introAnimator means showResults and startScan run. Null sets are
     * skipped, as when an animator was never built.
     */
    private void startAnimatorSet(AnimatorSet animatorSet) {
        endAnimatorSet(animatorSet);
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    private void endAnimatorSet(AnimatorSet as) {
        if (as != null && as.isRunning()) {
            as.end();
        }
    }

    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_menu:
                toggleDrawer();
                break;
            case R.id.iv_ad:
                startActivity(new Intent(context, RecommendActivity.class));
                break;
            default:
                break;
        }
    }

    private void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(layoutMenu)) {
            drawerLayout.closeDrawer(layoutMenu);
        } else {
            drawerLayout.openDrawer(layoutMenu);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        preloadAds();
    }

    private long lastBackPress = 0;

    /**
     * The first press, or any press more than AppConstants.backPressInterval ms after the last,
     * only shows the exit hint and records its time. A press within the interval clears the cache,
     * runs the default back handling and then ends the process with System.exit; e.g. were the
     * interval 2000ms, presses 1500ms apart exit while 2500ms apart show the hint again.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - lastBackPress > AppConstants.backPressInterval) {
            ToastUtils.show(context, R.string.exit_hint);

            lastBackPress = System.currentTimeMillis();
        } else {

            CacheCleaner.clearCache(context);
            super.onBackPressed();
            System.exit(0);
        }
    }

    @Override
    protected void onDestroy() {
        // Running sets are ended before the activity goes away; ending introAnimator while it runs
        // also fires its end listener.
        endAnimatorSet(introAnimator);
        endAnimatorSet(rotateAnimator);
        endAnimatorSet(umbrellaAnimator);
        super.onDestroy();
    }

    @Override
    protected void handleMessage(Message msg) {
        // msg.what 1 carries a ScanTask.ScanResult whose size is added to totalSize; 2 carries the
        // final StorageUsage. Other codes are ignored.
        switch (msg.what) {
            case 1:
                accumulateSize(msg);
                break;
            case 2:
                showScanResult(msg);
                break;
            default:
                break;
        }
    }

    /**
     * Sum of ScanResult sizes since startScan last reset it; it replaces the album figure of the
     * final StorageUsage.
     */
    long totalSize;

    /**
     * A null usage leaves the screen in its progress state. Otherwise album is overwritten with
     * the accumulated total before computeOther runs, so any figure computeOther derives works
     * from the scanned size.
     */
    private void showScanResult(Message msg) {
        final StorageUsage usage = (StorageUsage) msg.obj;
        if (usage != null) {
            usage.album = totalSize;// update album
            usage.computeOther();

            endAnimatorSet(rotateAnimator);
            iv3.setVisibility(View.GONE);
            iv4.setVisibility(View.GONE);
            layoutNum.setVisibility(View.GONE);
            pieChart.setVisibility(View.VISIBLE);
            pieChart.setUsage(usage);
            // The summary texts are filled on the first completed draw only; chartDrawn then also
            // unlocks the mode cards, and stays true so a later result does not rewrite these
            // three texts.
            pieChart.setOnDrawOverListener(new PieChart.OnDrawOverListener() {
                @Override
                public void onDrawOver() {
                    if (!chartDrawn) {
                        chartDrawn = true;
                        tvPhotoPer.setText(usage.getAlbumPercent());
                        tvPhotoSize.setText(usage.getSummary(context));
                        tvFreeSize.setText(usage.getSubtitle(context));
                    }
                }
            });

            // Legend rows and their colour drawables are created on the first result and reused
            // afterwards; only the size labels change on later results.
            if (photoSpace == null) {
                photoSpace = new SpaceItem(itemSpace1);
            }
            photoSpace.sizeText.setText(usage.getAlbumLabel(context));
            if (photoColor == null) {
                photoColor = DrawableUtils.createDrawable(context,
                        getResources().getColor(R.color.space_photo));
            }
            photoSpace.viewColor.setBackgroundDrawable(photoColor);

            if (otherSpace == null) {
                otherSpace = new SpaceItem(itemSpace2);
            }
            otherSpace.sizeText.setText(usage.getOtherLabel(context));
            if (otherColor == null) {
                otherColor = DrawableUtils.createDrawable(context,
                        getResources().getColor(R.color.space_other));
            }
            otherSpace.viewColor.setBackgroundDrawable(otherColor);

            if (freeSpace == null) {
                freeSpace = new SpaceItem(itemSpace3);
            }
            freeSpace.sizeText.setText(usage.getFreeLabel(context));
            if (freeColor == null) {
                freeColor = DrawableUtils.createDrawable(context,
                        getResources().getColor(R.color.space_free));
            }
            freeSpace.viewColor.setBackgroundDrawable(freeColor);

            layoutItemSpace.setVisibility(View.VISIBLE);
            layoutSize.setVisibility(View.VISIBLE);
        }
    }

    Drawable photoColor;
    Drawable otherColor;
    Drawable freeColor;
    SpaceItem photoSpace;
    SpaceItem otherSpace;
    SpaceItem freeSpace;

    /**
     * Adds one scan result's size; a message with a null object adds nothing.
     */
    private void accumulateSize(Message msg) {
        ScanTask.ScanResult result = (ScanTask.ScanResult) msg.obj;
        if (result != null) {
            totalSize += result.size;
        }
    }

    /**
     * Holds the views of one mode card found by createModeItem, so the intro animation and click
     * handling need no further lookups.
     */
    class ModeItem {
        View root;
        View body;
        ImageView icon;
        TextView title;
        TextView detail;
        TextView modeCount;
    }

    /**
     * One legend row under the chart: a colour swatch and its size label, both looked up inside
     * the row view passed in.
     */
    class SpaceItem {

        public SpaceItem(View root) {
            viewColor = root.findViewById(R.id.view_color);
            sizeText = (TextView) root.findViewById(R.id.tv_size);
        }

        View viewColor;
        TextView sizeText;
    }

    UpdateChecker cleaner;
    RelativeLayout adLayout;

    /**
     * False until the pie chart first reports a finished draw; gates mode card clicks and the
     * one-time summary text.
     */
    boolean chartDrawn;
}
