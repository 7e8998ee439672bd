/*
 * Static helpers over FileUtils' get and put, using the keys updatePromptShown and newVersion;
 * getLocale forwards to getLocaleName.
 */
package com.torrorex.photo.cleanmaster.update.util;

/**
 * The update checker's view of the saved update state (same store as FileUtils).
 */
public class CleanPrefs extends FileUtils {

    public static boolean isUpdatePromptShown() {
        // False until setUpdatePromptShown stores true; nothing in this class resets it.
        return (Boolean) get("updatePromptShown", false);
    }

    public static void setUpdatePromptShown() {
        put("updatePromptShown", true);
    }

    public static String getNewVersion() {
        return (String) get("newVersion", "");
    }

    public static void setNewVersion(String version) {
        put("newVersion", version);
    }

    public static String getLocale() {
        return getLocaleName();
    }
}
