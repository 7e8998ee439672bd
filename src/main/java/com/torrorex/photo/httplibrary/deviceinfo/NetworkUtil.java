/*
 * Answers simple connectivity questions through ConnectivityManager and checks whether a string is
 * an http or https address. Both network methods look only at WiFi and then at mobile. WiFi
 * therefore wins when both are connected, and any other connected network counts as none.
 */
package com.torrorex.photo.httplibrary.deviceinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /** No network */
    public static final int TYPE_NONE = -1;

    /** Mobile */
    public static final int TYPE_MOBILE = 0;

    /** WiFi */
    public static final int TYPE_WIFI = 1;

    /**
     * 是否是Http连接
     */
    public static final boolean isHttpUrl(String url) {
        boolean result = false;
        if(url != null && !"".equals(url.trim())) {
            url = url.trim();
            if(url.startsWith("http://") || url.startsWith("https://")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 判断网络类型是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if(info != null && info.isConnected()) {
            return true;
        }
        info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if(info != null && info.isConnected()) {
            return true;
        }
        // Reached when neither WiFi nor mobile reports connected, including when both infos are
        // null.
        return false;
    }

    /**
     * 获取可用网络
     */
    public static int getNetworkType(Context context) {
        int type = TYPE_NONE;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if(info != null && info.isConnected()) {
            type = TYPE_WIFI;
            return type;
        }
        info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if(info != null && info.isConnected()) {
            type = TYPE_MOBILE;
            return type;
        }
        // Still TYPE_NONE (-1) here, because neither network was connected.
        return type;
    }

}
