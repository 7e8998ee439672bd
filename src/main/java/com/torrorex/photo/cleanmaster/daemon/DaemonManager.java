/*
 * start takes a context and returns at once without doing anything, so a call has no effect.
 */
package com.torrorex.photo.cleanmaster.daemon;

import android.content.Context;

/**
 * Keep-alive daemon of the app. Nothing in this app runs in the background between starts, so
 * there is nothing to keep alive.
 */
public class DaemonManager {

    public static void start(Context context) {
    }
}
