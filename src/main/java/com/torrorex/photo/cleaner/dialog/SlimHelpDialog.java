/*
 * Shows a photo's size before and after compression. initView fills in the original size and image
 * and starts a spinner, then initData starts a CompressTask that posts back through the inherited
 * messageHandler. Message 4 shows the item's precomputed compressedSize, and message 5 carries a
 * CompressResult with a size and an output path. The dialog always registers itself as its dismiss
 * listener, cancels the task when it closes, and then forwards the event to any listener a caller
 * supplied.
 */
package com.torrorex.photo.cleaner.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.cleaner.R2;
import com.torrorex.photo.cleaner.image.AnimationHelper;
import com.torrorex.photo.cleaner.model.PhotoInfo;
import com.torrorex.photo.cleaner.state.manager.PoolTask;
import com.torrorex.photo.cleaner.task.CompressTask;
import com.torrorex.photo.theme.ThemeResolver;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * 瘦身帮助
 */
public class SlimHelpDialog extends BaseDialog implements DialogInterface.OnDismissListener {

    LinearLayout rootLayout;
    TextView titleView;
    TextView coverText;
    TextView tipText;
    TextView beforeSizeText;
    TextView afterSizeText;
    ImageView beforeImage;
    TextView beforeLabel;
    ImageView afterImage;
    TextView afterSizeLabel;
    TextView okButton;
    View loadingView;

    long beforeSize;
    long afterSize;
    PoolTask task;
    PhotoInfo item;
    /**
     * The caller's listener is stored here because the dialog registers itself as the dismiss
     * listener.
     */
    DialogInterface.OnDismissListener dismissListener;

    public SlimHelpDialog(Context context, PhotoInfo item) {
        super(context, R2.style.DialogWithBounce);
        this.item = item;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes other than 4 and 5 are ignored.
        switch (msg.what) {
            case 4:
                showEstimatedSize();
                break;
            case 5:
                showCompressResult(msg);
                break;
        }
    }

    private void showCompressResult(Message msg) {
        CompressTask.CompressResult result = (CompressTask.CompressResult) msg.obj;

        // A null result leaves the spinner running and the labels unchanged.
        if (result != null) {
            afterSize = result.size;
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
            // A null or empty outputPath counts as failure, so the label shows the failure string
            // instead of a size.
            if (TextUtils.isEmpty(result.outputPath)) {
                // 显示失败消息
                afterSizeLabel.setText(R2.string.slim_help_fail);
                // 显示原图
                loadImage(item.path, afterImage);
            } else {
                afterSizeLabel.setText(Formatter.formatFileSize(context, afterSize));
                loadImage(item.path, afterImage);
            }
        }
    }

    private void showEstimatedSize() {
        // Stops the spinner started in initView before hiding it.
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
        // Shows the precomputed compressedSize, formatted as a file size for the device locale.
        afterSizeLabel.setText(Formatter.formatFileSize(context, item.compressedSize));
        loadImage(item.path, afterImage);
    }

    @Override
    public void initView() {
        setContentView(R2.layout.cleaner_dialog_help);
        rootLayout = (LinearLayout) findViewById(R2.id.layout_root);
        titleView = (TextView) findViewById(R2.id.tv_title);
        coverText = (TextView) findViewById(R2.id.slim_help_cover);
        tipText = (TextView) findViewById(R2.id.slim_help_tip);
        beforeSizeText = (TextView) findViewById(R2.id.txt_slim_before);
        afterSizeText = (TextView) findViewById(R2.id.txt_slim_after);
        beforeImage = (ImageView) findViewById(R2.id.iv_help_before);
        beforeLabel = (TextView) findViewById(R2.id.tv_help_before);
        afterImage = (ImageView) findViewById(R2.id.iv_help_after);
        afterSizeLabel = (TextView) findViewById(R2.id.tv_help_after);
        okButton = (TextView) findViewById(R2.id.tv_ok);
        loadingView = findViewById(R2.id.iv_help_loading);
        // The dialog is its own dismiss listener, so the compress task is cancelled on close; a
        // listener that DialogManager set earlier is kept and told after that.
        setOnDismissListener(this);

        // The original size comes from item.size and is shown at once, before any task result
        // arrives.
        beforeSize = item.size;
        beforeLabel.setText(Formatter.formatFileSize(context, beforeSize));
        loadImage(item.path, beforeImage);
        loadingView.setVisibility(View.VISIBLE);
        // The spinner keeps running until message 4 or a non-null message 5 stops it.
        AnimationHelper.startCircleAnimation(context, loadingView);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only while attached and showing; the close triggers onDismiss, which
                // cancels the task.
                dismissIfAttached();
            }
        });
        applyViewStyle();
    }

    @Override
    public void initData() {
        // Any earlier task is cancelled first, so the dialog holds at most one task at a time.
        cancelTask();
        // Results are posted to messageHandler, which BaseDialog routes to handleMessage above.
        task = new CompressTask(messageHandler, context, item);
        task.execute();
    }

    public void cancelTask() {
        // Does nothing when no task is held. Clearing the field turns repeat calls into no-ops.
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    private void loadImage(String file, ImageView view) {
        // The path is wrapped in the file scheme of Universal Image Loader's ImageDownloader
        // before it is displayed.
        com.a.a.b.e.ImageLoaderConfig.getLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(file), view, com.a.a.b.e.ImageLoaderConfig.getStretchedOptions());
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // this is skipped so that the dialog's own registration in initView keeps the caller's
        // listener. For example, DialogManager's listener set before onCreate survives the later
        // setOnDismissListener(this).
        if (listener != this) {
            dismissListener = listener;
        }
        // The platform listener is always this dialog, whatever is passed in.
        super.setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The task is cancelled before the caller hears of the dismiss.
        cancelTask();
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    private void applyViewStyle() {
        //主题
        ThemeResolver.setRootBackground(context, rootLayout);

        // The OK button gets the same themed background as the root layout.
        ThemeResolver.setRootBackground(context, okButton);
        /*文字适配主题*/
        ThemeResolver.setTextViewColor(context, new TextView[]{
                titleView, coverText, tipText, beforeSizeText, afterSizeText
        });
    }
}
