/*
 * Base class for the cleaner dialogs. The constructor removes the title bar, applies
 * CacheCleaner's window style, and routes messages from a WeakActivityHandler into handleMessage,
 * which subclasses override. onCreate calls initView before initData, so data work can rely on
 * views that have already been found. The attached flag tracks window attach and detach, and
 * dismissIfAttached relies on it.
 */
package com.torrorex.photo.cleaner.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;

import com.torrorex.photo.cleaner.handler.WeakActivityHandler;
import com.torrorex.photo.cleaner.image.CacheCleaner;

public class BaseDialog extends Dialog {

    Context context;
    WeakActivityHandler messageHandler;
    boolean attached = false;

    /**
     * The context is cast to Activity for the handler, so passing any other Context throws
     * ClassCastException.
     */
    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        messageHandler = new WeakActivityHandler((Activity) context, new WeakActivityHandler.MessageListener() {
            @Override
            public void onMessage(Message msg) {
                BaseDialog.this.handleMessage(msg);
            }
        });

        // requestWindowFeature must come before content is set; calling it in the constructor
        // guarantees it runs ahead of any subclass onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        CacheCleaner.applyWindowStyle(getWindow());
    }

    /**
     * Does nothing by default. Subclasses override it to react to messages posted to
     * messageHandler.
     */
    public void handleMessage(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    public void initData() {
    }

    public void initView() {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set only while the window is attached, and cleared before super runs on detach.
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    protected void dismissIfAttached() {
        // Dismisses only when the window is both attached and showing, so a dialog whose window is
        // already gone is left alone.
        if (attached && this.isShowing()) {
            this.dismiss();
        }
    }

    /*####################################################################################################
    ###############################################inner class interface and callback
     ##################################################################################################*/

    public interface ActionCallback {
        void run();
    }
}
