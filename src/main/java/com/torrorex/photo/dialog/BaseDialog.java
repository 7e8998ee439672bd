/*
 * Base dialog for the app: it removes the title bar, makes its window fullscreen and lets the
 * layout extend past the screen insets, all in the constructor. It records whether it is attached
 * to a window so that dismissIfShowing can skip dialogs that are already gone. A private Handler
 * forwards its messages to the overridable dispatchMessage hook.
 */
package com.torrorex.photo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog基类
 */
public class BaseDialog extends Dialog {
    public interface OnConfirmListener {
        void onConfirm();
    }

    protected Context context;
    /**
     * Set true in onAttachedToWindow and false in onDetachedFromWindow; dismissIfShowing reads it.
     */
    protected boolean attached = false;

    /**
     * Created with the no-argument Handler constructor, so it uses the looper of the thread that
     * builds the dialog, and each message goes to dispatchMessage.
     */
    protected Handler handler = new DialogHandler();
    private class DialogHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            BaseDialog.this.dispatchMessage(msg);
        }
    }

    /**
     * Does nothing by default; subclasses override it to handle messages sent to handler.
     */
    protected void dispatchMessage(Message msg) {
    }

	public BaseDialog(Context context, int theme) {
		super(context, theme);
        this.context = context;
        // A window feature has to be requested before any content is set, so it is done here,
        // before a subclass's onCreate calls setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupWindow();
	}

    public void setupWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // FLAG_TRANSLUCENT_NAVIGATION exists only from API 19, so older versions skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    protected void dismissIfShowing() {
        // Acts only when the dialog is both attached and showing, so a call after the window has
        // detached does nothing.
        if (attached && isShowing()) {
            dismiss();
        }
    }

}
