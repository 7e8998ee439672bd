/*
 * Shows the photos that a previous scan stored in DataCache under four TRANSFER_ keys, grouped in
 * a sticky-header grid, and lets the user ignore or delete the selected ones. On the first resume
 * the four lists are read from the cache. refreshList then binds or refreshes the adapter, or,
 * once every list is empty, shows a toast for the last action and closes the activity. Ignore and
 * delete both count the selections, ask for confirmation through DialogManager, then run a
 * background task behind a progress dialog. The task reports through the inherited handler, and
 * handleMessage updates the progress text and reloads the grid when the task ends.
 */
package com.torrorex.photo.cleaner.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.cleaner.R;
import com.torrorex.photo.cleaner.adapter.UselessPhotoAdapter;
import com.torrorex.photo.cleaner.cache.DataCache;
import com.torrorex.photo.cleaner.data.PhotoHolder;
import com.torrorex.photo.cleaner.listener.HeaderTapForwarder;
import com.torrorex.photo.cleaner.dialog.ConfirmDialog;
import com.torrorex.photo.cleaner.dialog.DialogManager;
import com.torrorex.photo.cleaner.dialog.ProcessDialog;
import com.torrorex.photo.cleaner.model.PhotoInfo;
import com.torrorex.photo.cleaner.image.ErrorUtil;
import com.torrorex.photo.cleaner.image.PreferenceStore;
import com.torrorex.photo.cleaner.task.CleanupTask;
import com.torrorex.photo.cleaner.task.DeletePhotosTask;
import com.torrorex.photo.theme.ThemeResolver;
import com.torrorex.utils.ToastUtils;
import com.gc.materialdesign.views.ButtonIcon;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 垃圾清除
 */
public class CleanerUselessDetailActivity extends CleanerBaseActivity implements View.OnClickListener, UselessPhotoAdapter.OnItemActionListener {

    /**
     * Shows both the confirmation and the progress dialogs; one instance serves both the ignore
     * flow and the delete flow.
     */
    private DialogManager confirmDialog;

    protected View titleLayout, rootLayout;
    protected ButtonIcon backButton;
    protected TextView titleText;
    protected TextView rightText;
    protected ImageView rightIcon;
    protected TextView ignoreButton, deleteButton;
    /**
     * 主GridView
     */
    StickyGridHeadersGridView gridView;
    /**
     * Read from DataCache only on the first refresh. Later refreshes test these same fields, so
     * any change to their contents must be made on these same list objects.
     */
    private ArrayList<PhotoInfo> smallList;
    private ArrayList<PhotoInfo> screenshotList;
    private ArrayList<PhotoInfo> thumbList;
    private ArrayList<PhotoInfo> blurList;

    /**
     * Choose the toast that refreshList shows when every list has become empty: after ignoring,
     * after deleting, or with nothing to show.
     */
    private final int TYPE_IGNORED = 0;
    private final int TYPE_DELETED = 1;
    private final int TYPE_EMPTY = 2;


    private UselessPhotoAdapter adapter;
    private View bottomLayout;
    /**
     * Selection total from the latest ignore or delete press. It is a field rather than a local so
     * that the confirm and ready callbacks, which run later, can read it.
     */
    int selectedCount;
    /**
     * Failures reported by the latest delete progress message. It is read when the delete task's
     * end message arrives.
     */
    private int failedCount;

    @Override
    public void initView() {
        setContentView(R.layout.cleaner_activity_useless_photo_result);
        bottomLayout = findViewById(R.id.bottom_layout);
        rootLayout = findViewById(R.id.layout_root);
        titleLayout = findViewById(R.id.title_layout);
        backButton = (ButtonIcon) findViewById(R.id.iv_left);
        titleText = (TextView) findViewById(R.id.tv_title);
        rightText = (TextView) findViewById(R.id.tv_right);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        ignoreButton = (TextView) findViewById(R.id.ignore_select_pic);
        deleteButton = (TextView) findViewById(R.id.del_pic_btn);
        gridView = (StickyGridHeadersGridView) findViewById(R.id.stickyGridHeadersGridView);
        confirmDialog = new DialogManager(this);
        rightText.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        backButton.setDrawableIcon(getResources().getDrawable(R.drawable.btn_back_selector));
        titleText.setText(R.string.useless_photo);

        ignoreButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Separates the first resume, which loads the lists from the cache, from later resumes, which
     * reload only when the REFRESH preference asks for it.
     */
    private boolean firstResume = true;

    @Override
    protected void onResume() {
        // The theme is reapplied on every resume, so a theme change made while another screen was
        // on top shows when the user returns.
        applyTheme();
        super.onResume();
        if (firstResume) {
            firstResume = false;
            // Initial load: if the scan left every list empty, the activity closes at once with no
            // toast, because isInit is true.
            refreshList(true, TYPE_EMPTY);
        } else {
            // 刷新图片
            if (PreferenceStore.getBoolean(context, "REFRESH", false)) {
                // The flag is cleared before reloading so that one request causes only one reload.
                PreferenceStore.putDefaultValue(context, "REFRESH", false);
                refreshList(false, TYPE_EMPTY);
            }
        }
    }

    /**
     * When isInit is true, the lists are read from the cache first. type matters only when every
     * list is empty and isInit is false; it then picks the toast shown before finish. Example:
     * deleting the last selected photos leaves all four lists empty, so a TYPE_DELETED call shows
     * the all-deleted toast and closes the screen.
     */
    private void refreshList(boolean isInit, int type) {
        if (isInit) {
            smallList = DataCache.getInstance(context).getList("TRANSFER_SMALL_LIST");
            screenshotList = DataCache.getInstance(context).getList("TRANSFER_SCREENSHOT_LIST");
            thumbList = DataCache.getInstance(context).getList("TRANSFER_THUMB_LIST");
            blurList = DataCache.getInstance(context).getList("TRANSFER_BLUR_LIST");
        }
        if ((smallList != null && !smallList.isEmpty()) || (screenshotList != null && !screenshotList.isEmpty()) || (thumbList != null && !thumbList.isEmpty()) || (blurList != null && !blurList.isEmpty())) {
            // The adapter is created only once, on the first call that finds photos. Later calls
            // only notify it that the data changed.
            if (gridView.getAdapter() == null) {
                gridView.setAreHeadersSticky(false);
                HeaderTapForwarder.attach(gridView);
                adapter = new UselessPhotoAdapter(this, smallList, screenshotList, thumbList, blurList, this);
                gridView.setAdapter(adapter);
            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            if (!isInit) {
                switch (type) {
                    case TYPE_IGNORED:
                        ToastUtils.show(this, R.string.ignore_photo_complete);
                        break;
                    case TYPE_DELETED:
                        ToastUtils.show(this, R.string.all_useless_photo_deleted);
                        break;
                    case TYPE_EMPTY:
                        ToastUtils.show(this, R.string.useless_photo_empty);
                        break;
                }
            }
            finish();
        }
    }

    @Override
    public void onItemClick(int position, PhotoInfo photoInfo, int groupPosition) {

    }

    @Override
    public void onItemLongClick(int position, PhotoInfo photoInfo, int groupPosition) {
        // Only groups 3, 4 and 5 open a preview; they map to the small, screenshot and thumb
        // lists. A long press in any other group does nothing.
        if (groupPosition == 3) {
            openPreview(smallList, position, groupPosition);
        } else if (groupPosition == 4) {
            openPreview(screenshotList, position, groupPosition);
        } else if (groupPosition == 5) {
            openPreview(thumbList, position, groupPosition);
        }
    }

    /**
     * Hands the whole list to PhotoHolder and passes the group and index as extras, so the preview
     * can open at the pressed photo. A null or empty list, or a position out of range, starts
     * nothing.
     */
    private void openPreview(ArrayList<PhotoInfo> list, int position, int groupPosition) {
        if (list != null && !list.isEmpty() && position >= 0 && position < list.size()) {
            PhotoHolder.getInstance().setPhotos(list);
            Intent intent = new Intent(context, CleanerPreviewActivity.class);
            intent.putExtra("from", groupPosition);
            intent.putExtra("POSITION", position);
            startActivity(intent);
        }
    }

    @Override
    public void onHeaderClick(boolean isSelect, long headerId) {

    }

    @Override
    public void onHeaderLongClick(boolean isSelect, long headerId) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ignore_select_pic) {
            ignoreSelected();
        } else if (v.getId() == R.id.del_pic_btn) {
            deleteSelected();
        } else if (v.getId() == R.id.iv_left) {
            onBackPressed();
        }
    }

    /**
     * 忽略选中
     */
    private void ignoreSelected() {
        // Counts selected photos in the screenshot, small and thumb lists only, in that order, and
        // keeps the first selected photo met as the dialog sample. Example: 2 selected screenshots
        // and 1 selected small photo give selectedCount 3, with the first selected screenshot as
        // the sample.
        selectedCount = 0;
        int count1 = 0, count2 = 0, count3 = 0;
        PhotoInfo photoInfo = null;
        if (screenshotList != null) {
            for (PhotoInfo info : screenshotList) {
                if (info.selected) {
                    count1++;
                    if (photoInfo == null) {
                        photoInfo = info;
                    }
                }
            }
        }

        if (smallList != null) {
            for (PhotoInfo info : smallList) {
                if (info.selected) {
                    count2++;
                    if (photoInfo == null) {
                        photoInfo = info;
                    }
                }
            }
        }

        if (thumbList != null) {
            for (PhotoInfo info : thumbList) {
                if (info.selected) {
                    count3++;
                    if (photoInfo == null) {
                        photoInfo = info;
                    }
                }
            }
        }
        selectedCount = count1 + count2 + count3;
        if (selectedCount > 0) {
            // photoInfo is set whenever a count rises, so this check holds whenever selectedCount
            // is positive.
            if (photoInfo != null) {
                confirmDialog.showConfirm(selectedCount, photoInfo, R.string.dialog_title_ignore, new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void run() {
                        // Runs only after the user confirms. The lists passed are the fields as
                        // they stand at confirm time.
                        startIgnoreTask(smallList, screenshotList, thumbList, selectedCount);
                    }
                });
            }
        } else {
            ToastUtils.show(context, R.string.tip_select_one);
        }
    }

    /**
     * 开始忽略任务
     */
    private void startIgnoreTask(final List<PhotoInfo> smallList, final List<PhotoInfo> screenshotList, final List<PhotoInfo> thumbList, final int selectedCount) {
        // Nothing starts when the small, screenshot and thumb lists are all null or empty;
        // blurList is not part of this check.
        if ((smallList != null && !smallList.isEmpty()) || (screenshotList != null && !screenshotList.isEmpty()) || (thumbList != null && !thumbList.isEmpty())) {
            // Any running task is stopped first so the inherited task field holds only the new
            // one.
            stopTask();
            confirmDialog.showProcess(true, R.string.txt_deal, new ProcessDialog.ReadyCallback() {
                @Override
                public void run() {
                    // The task is created inside the ready callback, so it starts only once the
                    // progress dialog is up; cancelling the dialog stops it.
                    task = new CleanupTask(handler, context, smallList, screenshotList, thumbList, selectedCount);
                    task.execute();
                }
            }, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    stopTask();
                }
            });
        }
    }

    /**
     * 删除选中
     */
    private void deleteSelected() {
        // Uses the same counting as ignoreSelected: screenshot, small and thumb lists, with the
        // first selected photo as the dialog sample.
        selectedCount = 0;
        int count1 = 0, count2 = 0, count3 = 0;
        PhotoInfo photoInfo = null;
        if (screenshotList != null) {
            for (PhotoInfo info : screenshotList) {
                if (info.selected) {
                    count1++;
                    if (photoInfo == null) {
                        photoInfo = info;
                    }
                }
            }
        }

        if (smallList != null) {
            for (PhotoInfo info : smallList) {
                if (info.selected) {
                    count2++;
                    if (photoInfo == null) {
                        photoInfo = info;
                    }
                }
            }
        }

        if (thumbList != null) {
            for (PhotoInfo info : thumbList) {
                if (info.selected) {
                    count3++;
                    if (photoInfo == null) {
                        photoInfo = info;
                    }
                }
            }
        }
        selectedCount = count1 + count2 + count3;
        if (selectedCount > 0) {
            if (photoInfo != null) {
                confirmDialog.showConfirm(selectedCount, photoInfo, R.string.dialog_title_del, new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void run() {
                        startDeleteTask(smallList, screenshotList, thumbList);
                    }
                });
            }
        } else {
            ToastUtils.show(context, R.string.tip_select_one);
        }
    }

    private void startDeleteTask(final List<PhotoInfo> smallList, final List<PhotoInfo> screenshotList, final List<PhotoInfo> thumbList) {
        if ((smallList != null && !smallList.isEmpty()) || (screenshotList != null && !screenshotList.isEmpty()) || (thumbList != null && !thumbList.isEmpty())) {
            stopTask();
            confirmDialog.showProcess(true, R.string.txt_deal, new ProcessDialog.ReadyCallback() {
                @Override
                public void run() {
                    // selectedCount is read from the field when the dialog becomes ready;
                    // deleteSelected set it just before showing the confirmation.
                    task = new DeletePhotosTask(handler, context, smallList, screenshotList, thumbList, selectedCount);
                    task.execute();
                }
            }, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    stopTask();
                }
            });
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes 12 and 18 carry progress objects from the cleanup task and the delete task. Codes
        // 17 and 19 close the dialog and reload after ignoring and after deleting.
        switch (msg.what) {
            case 12:
                CleanupTask.CleanupProgress cProgress = (CleanupTask.CleanupProgress) msg.obj;
                if (cProgress != null) {
                    // The percentage uses integer division; for example, index 3 of total 8 gives
                    // 37. total must not be zero.
                    this.confirmDialog.updateProcessText(getString(R.string.txt_ignore), cProgress.index * 100 / cProgress.total);
                }
                break;
            case 17:
                this.confirmDialog.dismissProcess();
                // 刷新图片
                refreshList(false, TYPE_IGNORED);
                break;
            case 18:
                DeletePhotosTask.DeleteProgress dProgress = (DeletePhotosTask.DeleteProgress) msg.obj;
                if (dProgress != null) {
                    // Keeps the failure count from the latest progress message, so the end message
                    // can tell if any photo stayed.
                    failedCount = dProgress.failed;
                    this.confirmDialog.updateProcessText(getString(R.string.txt_delete), dProgress.index * 100 / dProgress.total);
                }
                break;
            case 19:
                // The delete result is recorded only when at least one photo could not be deleted
                // in this run.
                if (failedCount > 0) {
                    ErrorUtil.recordDeleteResult(this, false);
                }
                this.confirmDialog.dismissProcess();
                // 刷新图片
                refreshList(false, TYPE_DELETED);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        stopTask();
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops any task also when the activity is destroyed without a back press, for example
        // after refreshList calls finish.
        stopTask();
        super.onDestroy();
    }

    /**
     * Resets the theme state and applies its colours to the root, the title bar, the bottom bar,
     * the title and both action buttons. The back icon is replaced with the theme's version,
     * overriding the one set in initView.
     */
    private void applyTheme() {
        ThemeResolver.resetTheme(context);
        ThemeResolver.setRootBackground(context, rootLayout);
        ThemeResolver.setBarBackground(context, titleLayout);
        ThemeResolver.setTextViewColor(context, new TextView[]{titleText, ignoreButton, deleteButton});
        backButton.setDrawableIcon(getResources().getDrawable(ThemeResolver.getBackButtonRes()));
        bottomLayout.setBackgroundColor(getResources().getColor(ThemeResolver.getBarColor()));
    }

}
