/*
 * Keeps the one shared manager, made on the first getInstance call; MainAdConfig.getInstance hands
 * out this same object.
 */
package com.torrorex.photo.cleanmaster.ad;

/**
 * MainAdConfig under the name the settings screen uses; it holds the one instance of both.
 */
public class AdManager extends MainAdConfig {

    private static AdManager instance;

    public static AdManager getInstance() {
        // Only the first call creates it; every later call gets that object back.
        if (null == instance) {
            instance = new AdManager();
        }
        return instance;
    }
}
