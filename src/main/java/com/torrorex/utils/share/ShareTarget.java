/*
 * Holds one share destination: label, icon, package and activity class. It round-trips the package
 * and class through a small JSON string: toString writes {"pkg":...,"cls":...} and fromJson reads
 * it back with a null label and icon. matches compares only the package and class.
 */
package com.torrorex.utils.share;

import android.graphics.drawable.Drawable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享目标
 */
public class ShareTarget {
    /**
     * 标题
     */
    public String label;
    /**
     * 包名
     */
    public String packageName;
    /**
     * 类名
     */
    public String className;
    /**
     * 图标
     */
    public Drawable icon;

    public ShareTarget(String mLabel, Drawable mIcon, String mPackageName, String mClassName) {
        this.label = mLabel;
        this.packageName = mPackageName;
        this.icon = mIcon;
        this.className = mClassName;
    }

    @Override
    public String toString() {
        return "{\"pkg\":\"" + packageName + "\",\"cls\":\"" + className + "\"}";
    }

    public static ShareTarget fromJson(String json) {
        ShareTarget st = null;
        try {
            JSONObject obj = new JSONObject(json);
            // optString yields an empty string for a missing key, so the parsed fields are not
            // null; unparseable input prints the error and returns null.
            st = new ShareTarget(null, null, obj.optString("pkg"), obj.optString("cls"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return st;
    }

    public boolean matches(ShareTarget st) {
        return packageName.equals(st.packageName) && className.equals(st.className);
    }

}
