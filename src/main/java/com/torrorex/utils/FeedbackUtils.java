/*
 * Builds a diagnostic report and opens an email app to send it. sendFeedback collects the Android
 * release, app info, memory use, screen size, device model with an architecture label, and locale.
 * It passes the subject and body to sendEmail, which fires a mailto ACTION_SENDTO intent.
 */
package com.torrorex.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Locale;

public class FeedbackUtils {

    /**
     * Rounds to one decimal, half up. Values of 1024 or more are divided by 1024 and get G, others
     * get M. Example: 3800 gives 3.7109 and prints 3.7G, while 512 prints 512.0M.
     */
    private static String formatMemory(float v) {
        BigDecimal b;
        if (v >= 1024f) {
            b = new BigDecimal(v / 1024f);
            v = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            return v + "G";
        } else {
            b = new BigDecimal(v);
            v = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            return v + "M";
        }
    }

    public static boolean sendFeedback(Context context, String subject) {
        String content = "The follow info will be used for diagnosis:\n------------------------------";
        // The memory line is dropped when the total is not positive. Used memory is total minus
        // available.
        float memoryT = MemoryUtils.readTotalMemory() / 1024f;
        float memoryU = MemoryUtils.getAvailableMemory(context) / 1024f;
        String memoryInfo = null;
        if (memoryT > 0) {
            memoryInfo = "Memory:" + formatMemory(memoryT - memoryU) + "/" + formatMemory(memoryT) + "\n";
        }
        // The appended app info appears in both the subject and the body.
        subject = subject + AppInfo.getAppInfo(context);
        boolean isSuper = NativeLoader.is64Bit();
        String notice="You can remove this part if don't like it. Please send screenshots if you have any problem\n\n";
        
        content = content + "\nAndroid:" + Build.VERSION.RELEASE + "\n"
                + subject + "\n"
                + (memoryInfo == null ? "" : memoryInfo)
                + "Size:" + ScreenUtils.getScreenWidth(context) + "x" + ScreenUtils.getScreenHeight(context) + "\n"
                + "Model:" + Build.MODEL + ":" + (isSuper ? "armv8" : "armV7") + "\n"
                + "Lang:" + Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry() + "\n"
                + "------------------------------\n"+notice;
        String toEmail = "support@feedback.example";

        return sendEmail(context, toEmail, subject, content);
    }

    /**
     * Returns true once an activity was started, not when mail is sent, and false on any
     * exception, such as no app handling mailto. An empty title or content is left out of the
     * intent.
     */
    public static boolean sendEmail(Context context, String toEmail, String title, String content) {
        try {
            Intent data = new Intent(Intent.ACTION_SENDTO);
            data.setData(Uri.parse("mailto:" + toEmail));
            if (!TextUtils.isEmpty(title)) {
                data.putExtra(Intent.EXTRA_SUBJECT, title);
            }
            if (!TextUtils.isEmpty(content)) {
                data.putExtra(Intent.EXTRA_TEXT, content);
            }
            context.startActivity(data);
            return true;
        } catch (Exception e) {

        }
        return false;
    }
}
