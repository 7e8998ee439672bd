/*
 * Shows the similar photos that the scan screen left in DataCache under "TRANSFER_LIST", lets the
 * user change which ones are selected, and deletes photos through background tasks that report
 * back as handler messages. The adapter's callbacks drive four actions: toggling one item, opening
 * the preview, deleting a group's selected photos and ignoring a whole group. Groups are matched
 * on the PhotoInfo orientation value. The selectedCount and allSelected fields must stay in step
 * with each item's selected flag, because they set the delete-button and select-all texts.
 * Messages 10, 11 and 13 carry delete progress, completion and refresh back to the screen.
 */
package com.torrorex.photo.cleaner.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.cleaner.R;
import com.torrorex.photo.cleaner.adapter.SimilarDetailAdapter;
import com.torrorex.photo.cleaner.cache.DataCache;
import com.torrorex.photo.cleaner.data.PhotoHolder;
import com.torrorex.photo.cleaner.listener.HeaderTapForwarder;
import com.torrorex.photo.cleaner.listener.IntCallback;
import com.torrorex.photo.cleaner.listener.IntCallbackAdapter;
import com.torrorex.photo.cleaner.dialog.ConfirmDialog;
import com.torrorex.photo.cleaner.dialog.DialogManager;
import com.torrorex.photo.cleaner.dialog.ProcessDialog;
import com.torrorex.photo.cleaner.image.ErrorUtil;
import com.torrorex.photo.cleaner.image.MediaImages;
import com.torrorex.photo.cleaner.image.PreferenceStore;
import com.torrorex.photo.cleaner.model.PhotoInfo;
import com.torrorex.photo.cleaner.task.MultiDeleteTask;
import com.torrorex.photo.cleaner.task.SingleDeleteTask;
import com.torrorex.photo.theme.ThemeResolver;
import com.torrorex.utils.ToastUtils;
import com.gc.materialdesign.views.ButtonIcon;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;

public class CleanerSimilarDetailActivity extends CleanerBaseActivity implements View.OnClickListener {
    StickyGridHeadersGridView gridView;
    View rootLayout;
    LinearLayout headerLayout;
    ButtonIcon backButton;
    View headerView;
    View deleteLayout;
    View stateView;
    ImageView helpButton;
    TextView titleText;
    TextView selectAllText;
    TextView deleteAllButton;

    /**
     * Copied from the failed field of the latest delete-progress message and reset to 0 when each
     * multi-delete starts; onDeleteComplete reads it to decide whether to show the error.
     */
    int failedCount;
    SimilarDetailAdapter adapter;
    ArrayList<PhotoInfo> similarItems;
    GestureDetector gestureDetector;
    /**
     * Number of items whose selected flag is set. Taps change it by one at a time, refreshState
     * recounts it from the flags, and updateButtons clamps it at zero.
     */
    int selectedCount;
    DialogManager confirmDialog;
    /**
     * Decides what a single tap on the select-all label does. When true, the tap clears every
     * selection; when false, it selects the recommended items.
     */
    boolean allSelected;

    @Override
    public void initView() {
        // When there is nothing to show, the activity finishes before any layout or view is set,
        // which is why initData checks isFinishing first.
        similarItems = DataCache.getInstance(context).getList("TRANSFER_LIST");
        if (similarItems == null || similarItems.isEmpty()) {
            finish();
            return;
        }
        setContentView(R.layout.cleaner_activity_similar_detail);
        rootLayout = findViewById(R.id.layout_root);
        headerLayout = (LinearLayout) findViewById(R.id.layout_header);
        backButton = (ButtonIcon) findViewById(R.id.iv_left);
        headerView = findViewById(R.id.layout_header);
        deleteLayout = findViewById(R.id.layout_del);
        stateView = findViewById(R.id.tv_state);
        helpButton = (ImageView) findViewById(R.id.iv_help);
        gridView = (StickyGridHeadersGridView) findViewById(R.id.stickyGridHeadersGridView);
        titleText = (TextView) findViewById(R.id.tv_title);
        selectAllText = (TextView) findViewById(R.id.tv_right);
        deleteAllButton = (Button) findViewById(R.id.btn_del_all);
        gridView.setAreHeadersSticky(false);
        HeaderTapForwarder.attach(gridView);
        adapter = new SimilarDetailAdapter(context, similarItems);
        // The int passed to these two callbacks is compared with PhotoInfo.orientation to find a
        // group's members; it is not a list position.
        adapter.setCallback(new IntCallback() {
            @Override
            public void onSelected(int which) {
                confirmDelete(which);
            }

            @Override
            public void onRemoved(int which) {
                confirmIgnore(which);
            }
        });
        adapter.setInteractionCallback(new IntCallbackAdapter() {
            @Override
            public void notifyUpdate(int which) {
                // Flips one item's flag and moves the count by one. For example, with 3 selected,
                // tapping a selected item leaves 2 and the delete button shows that number.
                if (which >= 0 && which < similarItems.size()) {
                    PhotoInfo item = similarItems.get(which);
                    if (item.selected) {
                        item.selected = false;
                        selectedCount--;
                    } else {
                        item.selected = true;
                        selectedCount++;
                    }
                    updateButtons();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void notifyStop(int which) {
                if (similarItems != null && !similarItems.isEmpty() && which >= 0 && which < similarItems.size()) {
                    // The whole list goes to the PhotoHolder singleton so the preview can page
                    // through every photo, starting at the tapped position.
                    PhotoHolder.getInstance().setPhotos(similarItems);
                    Intent intent = new Intent(context, CleanerPreviewActivity.class);
                    intent.putExtra("from", 2);
                    intent.putExtra("POSITION", which);
                    startActivity(intent);
                }
            }
        });
        gridView.setAdapter(adapter);
        selectAllText.setText(R.string.txt_select_all);
        selectAllText.setVisibility(View.VISIBLE);
        selectAllText.setClickable(true);
        selectAllText.setOnClickListener(this);
        gestureDetector = new GestureDetector(CleanerSimilarDetailActivity.this, new GestureListener());
        // Touches on the label go to the gesture detector, so single taps and double taps can be
        // told apart in GestureListener.
        selectAllText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        titleText.setText(R.string.btn_txt_similar);
        backButton.setDrawableIcon(super.getResources().getDrawable(R.drawable.btn_back_selector));
        backButton.setOnClickListener(this);
        deleteAllButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        confirmDialog = new DialogManager(this);
    }

    @Override
    protected void initData() {
        // Returns early when initView has already finished the activity, because in that case the
        // adapter and views were never created.
        if (isFinishing()) {
            return;
        }
        allSelected = false;
        refreshSelection();
    }

    @Override
    protected void onResume() {
        applyTheme();
        super.onResume();
        // The REFRESH preference works as a one-shot flag: it is cleared as soon as it is read, so
        // the recount runs once each time the flag is set.
        if (PreferenceStore.getBoolean(context, "REFRESH", false)) {
            PreferenceStore.putDefaultValue(context, "REFRESH", false);
            refreshState();
        }
    }

    /**
     * Resets the count and then either clears everything or selects the recommended set.
     * selectAll(false) sets allSelected to false and selectRecommended sets it to true, so
     * repeated single taps alternate between the two.
     */
    private void refreshSelection() {
        selectedCount = 0;
        if (allSelected) {
            selectAll(false);
        } else {
            //select recommended when there were no select items
            selectRecommended();
        }
        adapter.notifyDataSetChanged();
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            refreshSelection();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Resetting the count is redundant here because selectAll overwrites it, but selectAll
            // needs the negated flag to toggle between all and none.
            selectedCount = 0;
            selectAll(!allSelected);
            adapter.notifyDataSetChanged();
            return true;
        }
    }

    /**
     * Counts the group's members and keeps the first one as the dialog's sample image. On
     * confirmation the whole group is handed to SingleDeleteTask, which is started with run(),
     * whereas the multi-delete path calls execute().
     */
    private void confirmIgnore(final int orientation) {
        if (similarItems == null || similarItems.isEmpty()) {
            return;
        }
        PhotoInfo example = null;
        int total = 0;
        for (PhotoInfo info : similarItems) {
            if (info.orientation == orientation) {
                //keep the first photo of the group
                example = (example != null) ? example : info;
                total++;
            }
        }
        if (example == null) {
            return;
        }
        final int count = total;
        confirmDialog.showConfirm(count, example, R.string.dialog_title_ignore, new ConfirmDialog.ConfirmCallback() {
            @Override
            public void run() {
                runSingleDelete(orientation);
            }
        });
    }

    private void runSingleDelete(int orientation) {
        stopTask();
        task = new SingleDeleteTask(handler, context, similarItems, orientation);
        task.run();
    }

    /**
     * Only members of the group that are also selected are counted. If there are none, a toast
     * asks the user to select one and no dialog opens.
     */
    private void confirmDelete(final int orientation) {
        PhotoInfo example = null;
        int total = 0;
        for (PhotoInfo info : similarItems) {
            if (info.orientation == orientation && info.selected) {
                example = (example != null) ? example : info;
                total++;
            }
        }
        if (total <= 0) {
            ToastUtils.show(context, R.string.tip_select_one);
            return;
        }
        if (example == null) {
            return;
        }
        final int count = total;
        confirmDialog.showConfirm(count, example, R.string.dialog_title_del, new ConfirmDialog.ConfirmCallback() {
            @Override
            public void run() {
                // Deletion starts only once the progress dialog reports that it is ready, and
                // cancelling that dialog stops the running task.
                confirmDialog.showProcess(true, R.string.txt_deal, new ProcessDialog.ReadyCallback() {
                    @Override
                    public void run() {
                        deleteItems(count, orientation);
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        stopTask();
                    }
                });
            }
        });
    }

    /**
     * Rebuilds the count from the items' flags after outside changes. An empty list hides the
     * select-all label and the delete bar, and updateEmptyState switches to the empty-state view.
     */
    private void refreshState() {
        selectedCount = 0;
        if (similarItems.isEmpty()) {
            selectAllText.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.GONE);
        } else {
            for (PhotoInfo item : similarItems) {
                if (item.selected) {
                    selectedCount++;
                }
            }
        }
        updateButtons();
        updateEmptyState();
        adapter.notifyDataSetChanged();
    }

    private void updateEmptyState() {
        if (similarItems == null || similarItems.isEmpty()) {
            stateView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            return;
        }
        stateView.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_del_all) {
            deleteSelected();
        } else if (v.getId() == R.id.iv_left) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_help) {
            hideHelp();
        }
    }

    private void hideHelp() {
        // The listener is removed before the view is hidden, so the help button cannot fire a
        // second time.
        helpButton.setOnClickListener(null);
        helpButton.setVisibility(View.GONE);
    }

    private void selectAll(boolean selected) {
        for (PhotoInfo item : similarItems) {
            item.selected = selected;
        }
        // The count is set directly from the list size rather than counted, because every flag now
        // matches the selected argument.
        selectedCount = (selected) ? similarItems.size() : 0;
        selectAllText.setText((selected) ? R.string.btn_cancel : R.string.txt_select_all);
        allSelected = selected;
        updateButtons();
    }

    /**
     * Selects every item that is not hidden and clears the flag on hidden ones. It adds to
     * selectedCount, so the caller must zero the count first. For example, 5 items with 2 hidden
     * gives a count of 3, and the button shows that number.
     */
    private void selectRecommended() {
        for (PhotoInfo item : similarItems) {
            if (item.hidden) {
                item.selected = false;
                continue;
            }
            item.selected = true;
            selectedCount++;
        }
        if (selectedCount < 0) {
            selectedCount = 0;
        }
        if (selectedCount > 0) {
            deleteAllButton.setText(String.format(getString(R.string.btn_del_num), selectedCount));
        } else {
            deleteAllButton.setText(R.string.btn_del_all);
        }
        // The label switches to cancel and allSelected becomes true even when nothing could be
        // selected.
        selectAllText.setText(R.string.btn_cancel);
        allSelected = true;
    }

    private void deleteSelected() {
        if (selectedCount <= 0) {
            ToastUtils.show(context, R.string.tip_select_one);
            return;
        }
        PhotoInfo example = null;
        for (PhotoInfo info : similarItems) {
            if (info.selected) {
                example = (example != null) ? example : info;
            }
        }
        if (example == null) {
            return;
        }
        // The ready callback reads selectedCount when it fires rather than when the dialog opens.
        // It passes -1 in place of an orientation value, unlike the per-group path.
        confirmDialog.showConfirm(selectedCount, example, R.string.dialog_title_del, new ConfirmDialog.ConfirmCallback() {
            @Override
            public void run() {
                confirmDialog.showProcess(true, R.string.txt_deal, new ProcessDialog.ReadyCallback() {
                    @Override
                    public void run() {
                        deleteItems(selectedCount, -1);
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        stopTask();
                    }
                });
            }
        });
    }

    private void deleteItems(int count, int which) {
        // Any running task is stopped before it is replaced, and failedCount is cleared so that
        // failures from an earlier run cannot trigger the error.
        stopTask();
        failedCount = 0;
        task = new MultiDeleteTask(handler, context, similarItems, count, which);
        task.execute();
    }

    private void updateButtons() {
        if (selectedCount < 0) {
            selectedCount = 0;
        }
        if (selectedCount > 0) {
            deleteAllButton.setText(getString(R.string.btn_del_num, selectedCount));
        } else {
            deleteAllButton.setText(R.string.btn_del_all);
        }
        selectAllText.setText((selectedCount == 0) ? R.string.txt_select_all : R.string.btn_cancel);
        // allSelected follows the count, so after any selection a single tap on the label clears
        // everything.
        allSelected = (selectedCount != 0);
    }

    @Override
    public void onBackPressed() {
        stopTask();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        stopTask();
        super.onDestroy();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 13:
                onRefreshMessage(msg);
                break;
            case 10:
                onDeleteProgress(msg);
                break;
            case 11:
                onDeleteComplete();
                break;
            default:
                break;
        }
    }

    private void onRefreshMessage(Message msg) {
        adapter.notifyDataSetChanged();
        Object param = msg.obj;
        // A full recount runs only when the message carries Boolean true; otherwise the grid is
        // just redrawn.
        if (param != null && param instanceof Boolean) {
            boolean empty = (boolean) param;
            if (empty) {
                refreshState();
            }
        }
    }

    private void onDeleteComplete() {
        // The list's duplicate marks are recomputed after deletion, and then the selection count
        // and the empty state are rebuilt from it.
        MediaImages.markDuplicateItems(similarItems);
        refreshState();
        adapter.notifyDataSetChanged();
        // failedCount holds progress.failed from the last progress message. Any positive value
        // shows the error message.
        if (failedCount > 0) {
            ErrorUtil.showError(this, false);
        }
    }

    private void onDeleteProgress(Message msg) {
        MultiDeleteTask.Progress progress = (MultiDeleteTask.Progress) msg.obj;
        if (progress == null) {
            return;
        }
        failedCount = progress.failed;
        // Integer arithmetic truncates the percentage. For example, 1 of 3 gives 33 and 3 of 12
        // gives 25.
        int percent = progress.current * 100 / progress.total;
        confirmDialog.updateProcessText(getString(R.string.txt_delete), percent);
    }

    private void applyTheme() {
        ThemeResolver.resetTheme(context);
        ThemeResolver.setRootBackground(context, rootLayout);
        ThemeResolver.setBarBackground(context, headerLayout);
        ThemeResolver.setTextViewColor(context, titleText, selectAllText);
        backButton.setDrawableIcon(getResources().getDrawable(ThemeResolver.getBackButtonRes()));
    }
}
