/*
 * Chooses the base URL for server requests from region checks tried in order: China, then En1,
 * then En. The first match wins; otherwise the en2 host is used.
 */
package com.torrorex.utils;

import android.content.Context;

public class ServerHost {
    public static String getHost(Context c) {
        if (RegionChecker.isChina()) {
            return "http://zh.res.imagehub.example/";
        }else if (RegionChecker.isEn1()){
            return "http://en1.gallery.imagehub.example/";
        }else if (RegionChecker.isEn()){
            return "http://en.gallery.imagehub.example/";
        }
        return "http://en2.gallery.imagehub.example/";
    }
}
