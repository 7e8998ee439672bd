// Stand-in for Facebook's analytics SDK (com.facebook.FacebookSdk), which is not rebuilt here:
// the members that FacebookAnalytics calls. Nothing is sent anywhere, so no work is queued.
package com.facebook;

import android.content.Context;

import java.util.concurrent.Executor;

public final class FacebookSdk {
    private static Executor executor;

    public static void sdkInitialize(Context context) {
    }

    /**
     * Null until setExecutor; the SDK instead supplies a default executor.
     */
    public static synchronized Executor getExecutor() {
        return executor;
    }

    public static synchronized void setExecutor(Executor newExecutor) {
        executor = newExecutor;
    }
}
