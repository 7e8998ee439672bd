/*
 * Supplies the blend2 processors behind MultiBitmapProcessor and EffectProcessor, calling init
 * with the context before returning each one. Nothing here calls release, so that stays with
 * whoever holds the processor.
 */
package com.torrorex.photo.image.effect;

import android.content.Context;

import com.torrorex.photo.image.blend2.BlendProcessor;
import com.torrorex.photo.image.blend2.RsBlendProcessor;

public class ProcessorProvider {

    public static MultiBitmapProcessor createMultiBitmap(Context context) {
        MultiBitmapProcessor processor = new BlendProcessor();
        processor.init(context);
        return processor;
    }

    public static EffectProcessor createEffect(Context context) {
        EffectProcessor processor = new RsBlendProcessor();
        processor.init(context);
        return processor;
    }

}
