/*
 * Holds byte totals for a storage pie chart: total, free, album and a derived other share. It
 * turns them into slice angles, an album percentage and labels formatted from string resources.
 * Callers fill total, free and album, then call computeOther before reading any angle or label
 * that uses other.
 */
package com.torrorex.photo.cleanmaster.bean;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.Formatter;

import com.photo.clean.master.R;

public class StorageUsage {
    public long total;
    public long free;
    public long album;
    public long other;

    public void computeOther() {
        other = total - free - album;
        // Clamped at zero so that an album figure larger than the used space never yields a
        // negative slice.
        if (other < 0) {
            other = 0;
        }
    }

    public int getAlbumAngle() {
        // Integer division truncates, and total must be nonzero or this throws
        // ArithmeticException; for example album 25 with total 100 gives 90.
        return (int) (album * 360 / total);
    }

    public int getFreeAngle() {
        // Free takes whatever remains, so the three angles always sum to exactly 360 despite
        // truncation.
        return 360 - getAlbumAngle() - getOtherAngle();
    }

    public int getOtherAngle() {
        return (int) (other * 360 / total);
    }

    public String getAlbumPercent() {
        int p = (int) (album * 100 / total);
        // A share under 1% truncates to 0 and is shown as 1 instead; a zero album also shows 1.
        if (p == 0) {
            p = 1;
        }
        return String.valueOf(p);
    }

    public String getSummary(Context context) {
        return Formatter.formatFileSize(context, album) + " / " + Formatter.formatFileSize(context, total);
    }

    public String getSubtitle(Context context) {
        return "";
    }

    public String getAlbumLabel(Context context) {
        return formatLabel(context, R.string.item_space_album, album);
    }

    public String getOtherLabel(Context context) {
        return formatLabel(context, R.string.item_space_other, other);
    }

    public String getFreeLabel(Context context) {
        return formatLabel(context, R.string.item_space_free, free);
    }

    private String formatLabel(Context context, int type, long size) {
        Resources res = context.getResources();
        String typeStr = res.getString(type);
        String sizeStr = Formatter.formatFileSize(context, size);
        return res.getString(R.string.item_space, typeStr, sizeStr);
    }
}
