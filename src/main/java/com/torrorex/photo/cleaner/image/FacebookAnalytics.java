/*
 * Wraps Facebook App Events calls (activate, deactivate and custom events) and recovers from a
 * throwing call by replacing the SDK's executor. On failure, resetFacebookExecutor shuts down the
 * SDK's current executor if it is a ThreadPoolExecutor. It then installs
 * AsyncTask.THREAD_POOL_EXECUTOR, read by reflection, or a new bounded pool when that field can't
 * be read. The string constants are event ids kept for callers.
 */
package com.torrorex.photo.cleaner.image;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class FacebookAnalytics {
    public static final String LOAD_GOOGLE_AD = "FUNCTION_LOAD_GOOGLE_AD";
    public static final String LOAD_FACEBOOK_AD= "FUNCTION_LOAD_FACEBOOK_AD";

    public static final String LOAD_GOOGLE_AD_FAILED = "FUNCTION_LOAD_GOOGLE_AD_FAILIED";
    public static final String LOAD_GOOGLE_AD_SUCCESS = "FUNCTION_LOAD_GOOGLE_AD_SUCCESS";
    public static final String LOAD_FACEBOOK_AD_FAILED= "FUNCTION_LOAD_FACEBOOK_AD_FAILED";
    public static final String LOAD_FACEBOOK_AD_SUCCESS= "FUNCTION_LOAD_FACEBOOK_AD_SUCCESS";

    public static final String SETTING_DONATION="START_SETTING_DONATION";
    public static final String SETTING_FEEDBACK_ACTIVITY="START_SETTING_FEEDBACK_ACTIVITY";

    public static final String RECOMMEND_INSTALL="ACTIVITY_RECOMMEND_INSTALL";
    public static final String RECOMMEND_OPEN="ACTIVITY_RECOMMEND_OPEN";

    /**
     * These sizes are used only by the fallback executor that resetFacebookExecutor builds.
     */
    private static final int CORE_POOL_SIZE = 5;
    private static final int MAX_POOL_SIZE = 128;
    private static final int KEEP_ALIVE_SECONDS = 1;

    private static final String TAG = FacebookAnalytics.class.getSimpleName();

    public static void activateApp(Context appContext, String channal) {
        try {
            // Any exception from the SDK is printed and triggers an executor reset instead of
            // reaching the caller.
            AppEventsLogger.activateApp(appContext);
        } catch (Exception e) {
            resetFacebookExecutor();
            e.printStackTrace();
        }
    }

    public static void deactivateApp(Context appContext, String channelId) {
        try {
            AppEventsLogger.deactivateApp(appContext);
        } catch (Exception e) {
            resetFacebookExecutor();
            e.printStackTrace();
        }
    }

    public static void logDuration(Context context, String key, int num, long duration) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("num", String.valueOf(num));
        Bundle bundle = new Bundle();
        bundle.putInt("num", num);
        bundle.putLong("duration", duration);
    }

    public static void reportGoogleAdStub(Context context,String eventId){
    }

    public static void reportFacebookAdStub(Context context,String eventId){
    }

    public static void logFacebookEvent(Context context, String eventId) {
        // Initialization runs outside the try block, so an exception here reaches the caller and
        // does not reset the executor.
        FacebookSdk.sdkInitialize(context);
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent(eventId);
        } catch (Exception e) {
            resetFacebookExecutor();
            e.printStackTrace();
        }
    }

    /**
     * Each step has its own try block, so a failure to shut down the old executor does not stop a
     * replacement from being installed. shutdownNow discards the old executor's queued tasks and
     * interrupts its running ones.
     */
    private static void resetFacebookExecutor() {
        try {
            Executor executor = FacebookSdk.getExecutor();
            if (null != executor && executor instanceof ThreadPoolExecutor) {
                ((ThreadPoolExecutor) executor).shutdownNow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Executor executor = getAsyncTaskExecutor();
            if (null != executor) {
                FacebookSdk.setExecutor(executor);
            } else {
                // With 5 core threads and room for 10 queued tasks, a 16th concurrent task starts
                // a sixth thread. Threads grow to 128, and past that the executor's default policy
                // rejects new tasks.
                BlockingQueue<Runnable> poolWorkQueue =
                        new LinkedBlockingQueue<Runnable>(10);
                ThreadFactory threadFactory = new ThreadFactory() {
                    private final AtomicInteger counter = new AtomicInteger(0);

                    @Override
                    public Thread newThread(Runnable runnable) {
                        // Thread names are numbered from 1, giving "FacebookSdk #1", "FacebookSdk
                        // #2" and so on.
                        return new Thread(runnable, "FacebookSdk #" + counter.incrementAndGet());
                    }
                };

                FacebookSdk.setExecutor(new ThreadPoolExecutor(
                        CORE_POOL_SIZE,
                        MAX_POOL_SIZE,
                        KEEP_ALIVE_SECONDS,
                        TimeUnit.SECONDS,
                        poolWorkQueue,
                        threadFactory
                ));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the public static field by reflection. It returns null if the field is missing, can't
     * be accessed, holds null or holds something that is not an Executor.
     */
    private static Executor getAsyncTaskExecutor() {
        Executor executor = null;

        Field field;
        try {
            field = AsyncTask.class.getField("THREAD_POOL_EXECUTOR");
        } catch (NoSuchFieldException e) {
            return executor;
        }

        Object obj;
        try {
            obj = field.get(null);
        } catch (IllegalAccessException e) {
            return executor;
        }

        executor = obj == null ? null : obj instanceof Executor ? (Executor) obj : null;

        return executor;
    }
}
