/*
 * Holds at most one dialog of each kind for one Activity context: slim help, delete confirmation,
 * simple ad and progress, each in its own field. Every show method first dismisses and clears the
 * previous dialog of that kind, then builds a fresh one and passes it to showSafely. The
 * confirmation and progress listeners clear their field only if the closing dialog is still the
 * current one. Two static helpers show plain alerts about external storage.
 */
package com.torrorex.photo.cleaner.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.torrorex.photo.cleaner.R2;
import com.torrorex.photo.cleaner.b.CleanerAdConfig;
import com.torrorex.photo.cleaner.model.PhotoInfo;

public class DialogManager {

    private Context context;
    private Dialog currentDialog;
    private ConfirmDialog confirmDialog;
    private SimpleAdDialog simpleDialog;
    private ProcessDialog processDialog;

    public DialogManager(Context context) {
        this.context = context;
    }

    /**
     * The context is cast to Activity, so the manager must be built with an Activity. Nothing is
     * shown while the activity is finishing or when the dialog is already up, and any exception
     * from show is printed and swallowed.
     */
    private void showSafely(Dialog dialog) {
        if (((Activity) context).isFinishing() || dialog.isShowing()) {
            return;
        }

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 图片瘦身帮助
    public void showSlimHelp(PhotoInfo item, DialogInterface.OnDismissListener listener) {
        // The caller's listener goes to SlimHelpDialog, which keeps it and calls it after
        // cancelling its compress task.
        dismissSlimHelp();
        currentDialog = new SlimHelpDialog(context, item);
        currentDialog.setCancelable(true);
        currentDialog.setCanceledOnTouchOutside(true);
        currentDialog.setOnDismissListener(listener);
        this.showSafely(currentDialog);
    }

    public void dismissSlimHelp() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so the next show always
        // builds a new dialog.
        currentDialog = null;
    }

    // 删除确认
    public void showConfirm(int count, PhotoInfo item, int titleRes, ConfirmDialog.ConfirmCallback callback) {
        dismissConfirm();
        confirmDialog = new ConfirmDialog(context, count, item, titleRes, callback);
        confirmDialog.setCancelable(true);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The identity check ignores dismiss events from a dialog that has already been
                // replaced, so closing an old dialog never clears the newer one.
                if (DialogManager.this.confirmDialog == dialog) {
                    // The dialog is no longer showing at this point, so this call only clears the
                    // field.
                    DialogManager.this.dismissConfirm();
                }
            }
        });
        this.showSafely(confirmDialog);
    }

    public void showSimpleAd() {
        dismissConfirm();
        simpleDialog = new SimpleAdDialog(context);
        simpleDialog.setCancelable(true);
        simpleDialog.setCanceledOnTouchOutside(true);
        simpleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogManager.this.dismissSimpleAd();
            }
        });

        CleanerAdConfig adKeys = CleanerAdConfig.initMaps();
        /**获取本地预加载状态*/
        if (adKeys.hasCachedAd("COMPRESSOR_RES")) {
            this.showSafely(simpleDialog);
        } else {
            Log.e("SimpleDialog", "未预加载成功");
            dismissSimpleAd();
        }
    }

    public void dismissSimpleAd() {
        if (simpleDialog != null && simpleDialog.isShowing()) {
            simpleDialog.dismiss();
        }
        simpleDialog = null;
    }

    public void dismissConfirm() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = null;
    }

    // 过程对话框
    public void showProcess(boolean cancelable, int messageResId, ProcessDialog.ReadyCallback callback, DialogInterface.OnCancelListener listener) {
        dismissProcess();
        processDialog = new ProcessDialog(context, cancelable, messageResId, callback);
        processDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (DialogManager.this.processDialog == dialog) {
                    DialogManager.this.dismissProcess();
                }
            }
        });
        // The cancel listener is set only when one is given, so a null listener leaves the
        // dialog's default cancel behavior.
        if (listener != null) {
            processDialog.setOnCancelListener(listener);
        }
        this.showSafely(processDialog);
    }

    public void updateProcess(int progress) {
        // Passes empty text, so the label shows only the percentage. For example, 40 displays as
        // "(40%)".
        this.updateProcessText("", progress);
    }

    public void updateProcessText(String text, int progress) {
        // Updates are dropped when there is no process dialog or when it is not showing.
        if (processDialog != null && processDialog.isShowing()) {
            processDialog.updateProgress(text, progress);
        }
    }

    public void dismissProcess() {
        if (processDialog != null && processDialog.isShowing()) {
            processDialog.dismiss();
        }
        processDialog = null;
    }



    // 提示配置外部存储权限
    public static void showOpenDocTreePrompt(final Activity activity) {
        // On OK, launches the system document-tree picker. The result returns to the activity with
        // request code 42.
        new AlertDialog.Builder(activity)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(activity.getString(R2.string.tip_noextsdw_5))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            i.putExtra("android.content.extra.SHOW_ADVANCED", true);
                            activity.startActivityForResult(i, 42);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    // 提示启用外部存储写权限
    public static void showNoExternalSdAlert(Context context) {
        // A one-button alert; OK only closes it.
        new AlertDialog.Builder(context)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(context.getString(R2.string.tip_noextsdw))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
