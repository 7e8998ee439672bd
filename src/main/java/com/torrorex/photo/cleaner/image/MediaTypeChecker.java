/*
 * Decides whether a path is a video by taking the text after its last dot, lower-casing it with a
 * fixed English locale, and asking Android's MimeTypeMap for its MIME type.
 */
package com.torrorex.photo.cleaner.image;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * Tells videos from photos by the file's extension.
 */
public class MediaTypeChecker {

    public boolean isVideo(String path) {
        if (path == null || path.lastIndexOf('.') < 0) {
            return false;
        }
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // An extension that MimeTypeMap does not know gives null, so the path counts as not a
        // video.
        return mimeType != null && mimeType.startsWith("video/");
    }
}
