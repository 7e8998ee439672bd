/*
 * Gives the cleaner screens a shared lifecycle. onCreate sets the context and builds a handler
 * that forwards each message to the overridable handleMessage. It then runs the subclass's
 * initView and initData, and only after those initializes the database holder. The class also
 * reports resume and pause to the analytics helper, cancels one running PoolTask on request, and
 * can push views below the status bar.
 */
package com.torrorex.photo.cleaner.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torrorex.photo.cleaner.handler.WeakActivityHandler;
import com.torrorex.photo.cleaner.image.DatabaseHolder;
import com.torrorex.photo.cleaner.image.FacebookAnalytics;
import com.torrorex.photo.cleaner.state.manager.PoolTask;

import java.lang.reflect.Field;

/**
 * 基础Activity。
 * handler、context统一配置； 各阶段数据初始化；
 */
public abstract class CleanerBaseActivity extends FragmentActivity {

    protected WeakActivityHandler handler;
    protected Context context;
    protected PoolTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the handler and initView so that subclasses can use context while
        // building their views.
        context = this;
        handler = new WeakActivityHandler(this, new WeakActivityHandler.MessageListener() {
            @Override
            public void onMessage(Message msg) {
                handleMessage(msg);
            }
        });
        // Views exist before initData runs, and both steps finish before DatabaseHolder.init is
        // called.
        initView();
        initData();
        DatabaseHolder.init(context);
    }

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * handler消息处理
     *
     * @param msg
     */
    protected void handleMessage(Message msg) {
    }

    /**
     * 停止当前任务
     */
    protected void stopTask() {
        Log.d("test", "stopActor");
        // Clearing the field after cancel makes later calls, such as one from onBackPressed and
        // another from onDestroy, do nothing.
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The simple class name tags the event, so each subclass is reported under its own name.
        FacebookAnalytics.activateApp(this, getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        FacebookAnalytics.deactivateApp(this, getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 沉浸式
     *
     * 给view的顶部边距加上状态栏高度
     *
     * @param view
     */
    protected void adjustTopMargin(View view) {
        // Below API 19 nothing changes, and LayoutParams of other types are ignored.
        if (Build.VERSION.SDK_INT < 19) return;
        if (view == null || view.getLayoutParams() == null) return;

        // Each call adds the height again, so calling this twice on one view doubles the shift.
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin += getStatusBarHeight();
            view.requestLayout();
        } else if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin += getStatusBarHeight();
            view.requestLayout();
        } else if (view.getLayoutParams() instanceof DrawerLayout.LayoutParams) {
            ((DrawerLayout.LayoutParams) view.getLayoutParams()).topMargin += getStatusBarHeight();
            view.requestLayout();
        }
    }

    private int getStatusBarHeight() {
        int result = 0;
        try {
            // Finds the status_bar_height resource id in the platform's internal dimen class by
            // reflection and resolves it to pixels. Any failure leaves the result at 0, so the
            // margin is unchanged.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, so queued work is dropped
        // before the activity goes away.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
