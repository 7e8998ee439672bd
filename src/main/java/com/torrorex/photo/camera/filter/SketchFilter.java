/*
 * A sketch-style filter whose fragment shader is read from an app resource; it adds a texel-sized
 * step offset and a strength uniform to the programs that SingleStepFilter builds, and sends both
 * values through the base class's draw-time queue.
 */
package com.torrorex.photo.camera.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.app.resources.Resources2;
import com.torrorex.photo.image.filter.utils.ShaderUtils;

public class SketchFilter extends SingleStepFilter {

    private int singleStepOffsetLoc;

    private int strengthLoc;

    private Context context;


    public SketchFilter(Context context) {
        super(GlFilter.VERTEX_SHADER, ShaderUtils.readShader(context, Resources2.FilterImageIds.sketch));
        this.context = context;
    }

    @Override
    public void createPrograms() {
        super.createPrograms();
        // getOutputWidth returns the OES program id, so both locations come from that program; a
        // name the shader lacks yields -1, which GL ignores on upload.
        singleStepOffsetLoc = GLES20.glGetUniformLocation(getOutputWidth(), "singleStepOffset");
        strengthLoc = GLES20.glGetUniformLocation(getOutputWidth(), "strength");
        setUniformFloat(strengthLoc, 0.5f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void setSingleStepOffset(float width, float height) {
        // Sets one texel in texture coordinates, so 720x1280 gives about (0.00139, 0.00078).
        // createPrograms must have run first, otherwise the location field is still 0.
        setUniformVec2(singleStepOffsetLoc, new float[]{1.0f / width, 1.0f / height});
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        setSingleStepOffset(width, height);
    }
}
