/*
 * Passes each message to the listener only while the Activity given at construction is still
 * reachable, and holds that Activity through a weak reference so that queued messages don't keep
 * it alive.
 */
package com.torrorex.photo.cleaner.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 安全的使用Handler避免内存泄露：Activity已被回收时不再分发消息
 */
public class WeakActivityHandler extends Handler {

    private final WeakReference<Activity> activityRef;
    MessageListener listener;

    public WeakActivityHandler(Activity activity, MessageListener mListener) {
        activityRef = new WeakReference<Activity>(activity);
        listener = mListener;
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = activityRef.get();
        if (activity == null) {
            // Once the Activity is gone, a null token drops every pending message and callback on
            // this handler, so nothing more is delivered.
            removeCallbacksAndMessages(null);
            return;
        }

        if (listener != null) {
            listener.onMessage(msg);
        }
    }

    // 消息回调，由外部实现
    public interface MessageListener {
        void onMessage(Message msg);
    }
}
