/*
 * Persists a single integer reply count under the key replySize in the app's default
 * SharedPreferences, and reads back 0 when nothing is stored.
 */
package com.torrorex.photo.cleanmaster.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ReplyCountStore {
    private Context context;
    public SharedPreferences prefs;

    public ReplyCountStore(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean saveReplyCount(int replyCount) {
        if (prefs != null) {
            // commit writes synchronously and returns whether the write succeeded; false is also
            // returned when prefs is null.
            return prefs.edit().putInt("replySize", replyCount).commit();
        }
        return false;
    }

    public int getReplyCount() {
        int count = 0;
        if (prefs != null) {
            count = prefs.getInt("replySize", 0);
        }
        return count;
    }

}
