/*
 * Holds an application Context in a static field for code that has none passed in.
 */
package com.torrorex.ads.util;

import android.content.Context;

public class AppContextHolder {
    /**
     * get app context
     */
    public static Context appContext;

}
