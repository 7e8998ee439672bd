/*
 * Builds an ACTION_SEND or ACTION_SEND_MULTIPLE intent for text or for image and video URIs, and
 * starts it through the system chooser, optionally aimed at one app component.
 */
package com.torrorex.photo.cleaner.image;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.torrorex.photo.cleaner.R2;

import java.util.ArrayList;

/**
 * Shares text or media files through the system chooser.
 */
public final class ShareHelper {

    /**
     * @param comp_PackageName 分享的程序包名
     * @param comp_ClassName 分享的程序类名
     */
    public static void share(Context context, String desc, ArrayList<Uri> attached, String comp_PackageName, String comp_ClassName) {
        Intent intent = new Intent();
        // With no attachments, desc is sent as plain text under both EXTRA_TEXT and a custom
        // "Kdescription" extra.
        if (attached == null || attached.isEmpty()) {
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra("Kdescription", desc);
            intent.putExtra(Intent.EXTRA_TEXT, desc);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            boolean isVideo = false;
            // One video among the attachments marks the whole share as video, and the scan stops
            // at the first one found.
            for (Uri uri : attached) {
                if (new MediaTypeChecker().isVideo(uri.getPath())) {
                    isVideo = true;
                    break;
                }
            }

            if (attached.size() == 1) {
                intent.setAction(Intent.ACTION_SEND);
                intent.setType(isVideo ? "video/*" : "image/*");
                intent.putExtra(Intent.EXTRA_STREAM, attached.get(0));
            } else {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.setType(isVideo ? "*/*" : "image/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attached);
            }
        }
        // The component is set only when both the package and class names are non-empty.
        if (!TextUtils.isEmpty(comp_PackageName) && !TextUtils.isEmpty(comp_ClassName))
            intent.setComponent(new ComponentName(comp_PackageName, comp_ClassName));
        Intent chooser = Intent.createChooser(intent, context.getString(R2.PrefKeys.tip_share));
        if (chooser != null) {
            try {
                context.startActivity(chooser);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }
}
