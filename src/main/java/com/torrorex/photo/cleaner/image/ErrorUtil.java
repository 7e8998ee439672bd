/*
 * Picks one of two dialogs after a failed delete and shows nothing once the activity is finishing,
 * so no dialog is opened on a closing screen.
 */
package com.torrorex.photo.cleaner.image;

import android.app.Activity;

import com.torrorex.photo.cleaner.dialog.DialogManager;

/**
 * 删除失败提示：存储不可写时提示用户，可选地请用户授权访问存储卡。
 */
public class ErrorUtil {

    /**
     * Tells the user that photos could not be deleted: with requestAccess the prompt that opens
     * the storage picker to grant access, otherwise the "not writable" alert.
     */
    public static void showError(Activity activity, boolean requestAccess) {
        if (activity.isFinishing()) {
            return;
        }
        if (requestAccess) {
            DialogManager.showOpenDocTreePrompt(activity);
        } else {
            DialogManager.showNoExternalSdAlert(activity);
        }
    }

    /**
     * Records nothing by itself; it shows the same dialog as showError.
     */
    public static void recordDeleteResult(Activity activity, boolean requestAccess) {
        showError(activity, requestAccess);
    }
}
