/*
 * Shows toasts while suppressing rapid repeats of the same text, keeping the last message and time
 * in static fields shared by every caller. showOnUiThread moves the call onto an activity's UI
 * thread first.
 */
package com.torrorex.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ToastUtils
{
    private static long lastShowTime = 0; //记录上次调用show（）方法执行Toast显示 的时间
    private static String lastMessage; //记录上次要Toast显示的内容
    private static long now = 0; //记录当前要show（）的时间，以便同时lastShowTime作差，比较时间间隔长度，用于判断是否显示

    /**
     * 防止Toast重复出现
     **/
    private static void showToast(Context context, String message, int length)
    {
        Toast toast = Toast.makeText(context, message, length);
        now = System.currentTimeMillis();
        // A repeat shows only if the gap since the previous call exceeds length. A new text is
        // always shown and becomes the one later calls compare against.
        if (message.equals(lastMessage))
        {
            if (now - lastShowTime > length)
            {
                toast.show();
            }
        } else
        {
            lastMessage = message;
            toast.setText(message);
            toast.show();
        }
        // Updated even when a repeat is suppressed, so calls arriving faster than the gap keep a
        // repeated message hidden.
        lastShowTime = now;
    }

    public static void show(Context c, String msg)
    {
        showToast(c, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context c, String msg)
    {
        showToast(c, msg, Toast.LENGTH_LONG);
    }

    public static void show(Context c, int msg)
    {
        if (c == null)
        {
            return;
        }
        show(c, c.getString(msg));
    }

    public static void showLong(Context c, int msg)
    {
        showLong(c, c.getString(msg));
    }

    public static void showOnUiThread(final Activity activity, final String msg)
    {
        if (activity == null || activity.isFinishing())
        {
            return;
        }
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                show(activity, msg);
            }
        });
    }


}
