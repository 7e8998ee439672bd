/*
 * check takes a context and returns at once; it shows nothing and records nothing.
 */
package com.torrorex.photo.cleanmaster.update.util;

import android.content.Context;

/**
 * "Rate us" prompt at start. The app ships no texts or screen for such a prompt, so the check
 * finds nothing to show.
 */
public class RateHelper {

    public static void check(Context context) {
    }
}
