/*
 * getStatus ignores its context and always returns STATUS_ON; STATUS_OFF is defined but never
 * returned here.
 */
package com.torrorex.photo.cleanmaster.util;

import android.content.Context;

/**
 * On/off switch of the app's background services (update checks). No server or setting turns
 * it off in this app, so it stays on.
 */
public class DaemonStatus {
    public static final int STATUS_ON = 1;
    public static final int STATUS_OFF = 0;

    public static int getStatus(Context context) {
        return STATUS_ON;
    }
}
