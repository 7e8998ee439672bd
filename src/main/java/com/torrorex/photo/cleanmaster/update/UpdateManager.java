/*
 * Lazily creates one shared instance under the class lock; startCheck returns at once and does
 * nothing, so a call to it has no effect.
 */
package com.torrorex.photo.cleanmaster.update;

/**
 * Second entry of the periodic update check. The check itself is UpdateParser's CheckTask, which
 * runs beside this call, so there is nothing more to start.
 */
public class UpdateManager {
    private static UpdateManager instance;

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public void startCheck() {
    }
}
