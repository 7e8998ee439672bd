/*
 * A loading dialog that shows a message and a frame animation, closes itself after a timeout and
 * then reports its request code to a callback. show posts a delayed MSG_TIMEOUT to timeoutHandler.
 * When that message arrives, onTimeout dismisses the dialog if it is still showing and then calls
 * the callback. dismiss removes any pending timeout message. A timeout of 0 means
 * DEFAULT_TIMEOUT_MS, and a negative one, such as the field's starting value of -1, means no
 * timeout at all.
 */
package com.torrorex.photo.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.constants.R2;

import java.lang.ref.WeakReference;

/**
 * 加载过程提示框
 */
public class LoadingDialog extends BaseDialog {

    /**
     * 30 * 1000 = 30000 ms, which is used whenever a timeout of 0 is given.
     */
    public static final int DEFAULT_TIMEOUT_MS = 30 * 1000;
	private TextView messageView;

    private String message;

    public interface OnProcessFinishedListener {
        void onProcessFinished(LoadingDialog dialog, int rc);
    }

    private OnProcessFinishedListener callback = null;

	public LoadingDialog(Context context, int theme, int requestCode, int timeoutMs) {
		super(context, theme);
        // Stored as given; 0 and negative values are only interpreted later, in show or
        // scheduleTimeout.
        timeout = timeoutMs;
        this.requestCode = requestCode;
	}

    public LoadingDialog(Context context, int requestCode, int timeoutMs) {
        this(context, R2.Style.MyDialog, requestCode, timeoutMs);
    }

    public LoadingDialog(Context context, int requestCode, int timeoutMs, OnProcessFinishedListener callback) {
        this(context, R2.Style.MyDialog, requestCode, timeoutMs);
        this.callback = callback;
    }

    /**
     * A non-empty message replaces the default loading text when onCreate runs.
     */
    public LoadingDialog(Context context, String message, int requestCode, int timeoutMs) {
        this(context, requestCode, timeoutMs);
        this.message = message;
    }

    public void setCallback(OnProcessFinishedListener callback) {
        this.callback = callback;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R2.Layouts.dialog_process3);

		messageView = (TextView) findViewById(R2.Ids.tv_process);

        // A null or empty message falls back to the txt_loading string.
        if (message != null && !message.isEmpty()) {
            messageView.setText(message);
        } else {
            messageView.setText(R2.Strings.txt_loading);
        }

        // 不变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The dim flag stays set, but with an amount of 0 the content behind the dialog keeps its
        // full brightness.
        lp.dimAmount = 0;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        
        ImageView iv = (ImageView) findViewById(R2.Ids.load_content_iv);
        // The cast requires the ImageView's drawable to be an AnimationDrawable; start() then
        // plays its frames.
        AnimationDrawable imageLoadingAnim = (AnimationDrawable) iv.getDrawable();
        imageLoadingAnim.start();
	}

    /**
     * 矫正超时时间
     */
    public void setTimeout(int timeoutMs) {
        // Only stores the value and posts nothing, so it takes effect at the next show.
        this.timeout = timeoutMs;
    }

    /**
     * Any pending timeout is cleared before rescheduling, so only one timeout is ever queued from
     * here. 0 schedules DEFAULT_TIMEOUT_MS; negative values schedule nothing.
     */
    public void scheduleTimeout(int timeoutMs) {
        timeout = timeoutMs;
        if (timeout == 0) {
            timeout = DEFAULT_TIMEOUT_MS;
        }
        if (timeout > 0) {
            timeoutHandler.removeMessages(TimeoutHandler.MSG_TIMEOUT);
            timeoutHandler.sendEmptyMessageDelayed(TimeoutHandler.MSG_TIMEOUT, timeout);
        }
    }

    @Override
    public void show() {
        // Example: with timeoutMs 0, show posts MSG_TIMEOUT for 30000 ms later; with -1 it posts
        // nothing. Unlike scheduleTimeout, show does not first remove a message that is already
        // pending.
        if (timeout == 0) {
            timeout = DEFAULT_TIMEOUT_MS;
        }
        if (timeout > 0) {
            timeoutHandler.sendEmptyMessageDelayed(TimeoutHandler.MSG_TIMEOUT, timeout);
        }
        // An exception from super.show() is printed and swallowed, and the timeout message posted
        // above stays queued.
        try {
            super.show();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void onTimeout() {
        // The callback runs only when the timeout closes a dialog that is still visible; a dialog
        // closed in any other way gets no callback from here.
        if (isShowing()) {
            dismiss();
            if (callback != null) {
                callback.onProcessFinished(this, requestCode);
            }
        }
    }

    @Override
    public void dismiss() {
        // Removing the message before the real dismiss keeps a queued timeout from firing once the
        // dialog has closed.
        timeoutHandler.removeMessages(TimeoutHandler.MSG_TIMEOUT);
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 超时毫秒
     */
    private int timeout = -1;

    /**
     * Dialog请求code
     */
    private int requestCode = 0;

    /**
     * 超时Handler消息
     */
    private final int timeoutWhat = 100;
    /**
     * Built by the field initialiser, so it runs on the looper of the thread that constructs the
     * dialog.
     */
    private Handler timeoutHandler = new TimeoutHandler();

    /**
     * 超时Handler
     */
    private class TimeoutHandler extends Handler {
        /**
         * The only what-code that handleMessage acts on; any other message is ignored.
         */
        public static final int MSG_TIMEOUT = 100;

        private WeakReference<LoadingDialog> owner;
        public TimeoutHandler() {
            owner = new WeakReference<LoadingDialog>(LoadingDialog.this);
        }

        @Override
        public void handleMessage(Message msg) {
            // Does nothing once the weak reference no longer yields the dialog.
            if (owner == null || owner.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_TIMEOUT:
                    onTimeout();
                    break;
                default:
                    break;
            }
        }
    }

}
