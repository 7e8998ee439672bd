package com.torrorex.photo.cleanmaster;

import android.app.Application;
import android.content.Context;

import com.torrorex.ads.util.AppContextHolder;
import com.torrorex.photo.cleanmaster.update.util.FileUtils;
import com.torrorex.photo.cleanmaster.update.util.LocaleUtils;

/**
 * The app's Application (named in the manifest): one instance per process, reachable from code
 * that has no Context of its own.
 */
public class AppContext extends Application {
    private static AppContext instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The ad-config manager reads its context from here.
        AppContextHolder.appContext = this;
        // The language chosen in the settings ("device" keeps the system one).
        LocaleUtils.changeLocale(this, FileUtils.getLocaleName());
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Id of the last update download handed to DownloadManager, saved with the update's state
     * (FileUtils) so that a restarted process still knows it when the download completes.
     */
    public long getDownloadId() {
        return FileUtils.getDownloadId();
    }

    public void setDownloadId(long downloadId) {
        FileUtils.setDownloadId(downloadId);
    }
}
