/*
 * Gives any caller holding a Context the shader text of a raw resource id, passing the context's
 * Resources on to GlUtils.
 */
package com.torrorex.photo.image.filter.utils;

import android.content.Context;

import com.torrorex.photo.camera.GlUtils;

public class ShaderUtils {

    /**
     * The shader text of a raw resource; the same read as GlUtils.readShaderFromRawResource.
     */
    public static String readShader(Context context, int rawId) {
        return GlUtils.readShaderFromRawResource(context.getResources(), rawId);
    }
}
