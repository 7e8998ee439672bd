/*
 * Prepares the style-transfer model once per process. On the first call it optionally loads the
 * native library, resolves a model directory, extracts the style model zip into it and records
 * success in a static flag that is never reset.
 */
package com.torrorex.photo.classify;

import android.content.Context;

import com.torrorex.photo.face.AssetPathResolver;
import com.torrorex.photo.face.NativeLibLoader;

public class StyleModelLoader {
    private static final String TAG = "TensorflowClassifier";

    private static boolean initialized = false;

    public static String STYLE_MODEL_NAME = "style_transform_va108";
    public static String modelPath = "";

    public static boolean initModels(Context context, boolean initLib) {
        if (!initialized) {
            if (initLib) {
                NativeLibLoader.loadAi(context);
            }
            modelPath = AssetPathResolver.getModelPath(context, "prismav108");
            AssetPathResolver.extractAsset(context, STYLE_MODEL_NAME + ".zip", modelPath);
            initialized = true;
        }
        return initialized;
    }

}
