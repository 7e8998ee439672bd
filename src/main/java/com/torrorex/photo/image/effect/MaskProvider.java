/*
 * Returns a CacheFacade as the MaskProcessor after one init call, so callers receive a non-null
 * processor even when init throws.
 */
package com.torrorex.photo.image.effect;

import android.content.Context;

import com.torrorex.photo.image.blend2.CacheFacade;

public class MaskProvider {

    public static MaskProcessor createMask(Context context) {
        MaskProcessor processor = new CacheFacade();
        try {
            processor.init(context);
        } catch (Exception | Error e) {
            // the processor is returned even if initialization fails
        }
        return processor;
    }

}
