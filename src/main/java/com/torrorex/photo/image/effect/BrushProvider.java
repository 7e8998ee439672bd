package com.torrorex.photo.image.effect;

import android.content.Context;
import android.os.Build;

import com.torrorex.photo.image.blend2.RsMaskBlend;
import com.torrorex.photo.image.blend2.ShapeMaskProcessor;

public class BrushProvider {

    /**
     * Only RsMaskBlend and ShapeMaskProcessor are chosen between here, and initSize is not called, so
     * the caller must call initSize with its size limits.
     */
    public static BrushProcessor createBrush(Context context) {

        if (isApi19Plus()) {
            return new RsMaskBlend();
        }
        return new ShapeMaskProcessor();
    }

    private static boolean isApi19Plus() {
        // JELLY_BEAN_MR2 is API 18, so strictly greater means API 19 (KitKat) and up.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
