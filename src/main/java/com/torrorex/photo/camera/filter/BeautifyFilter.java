/*
 * Beautify filter that pairs a fixed pass-through vertex shader with a raw-resource fragment
 * shader declaring singleStepOffset and params uniforms. After the base class creates its
 * programs, it looks up both uniform locations and applies the stored level. Each output size
 * change recomputes the sampling step from the new width and height.
 */
package com.torrorex.photo.camera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import com.app.resources.Resources2;
import com.torrorex.photo.camera.GlUtils;

/*美颜*/
public class BeautifyFilter extends GlFilter {
    private int paramsLocation;
    private int singleStepOffsetLocation;

    /**
     * Level given at construction, reapplied on every createPrograms call; setBeautifyLevel does
     * not update it.
     */
    private int beautifyLevel;

    public BeautifyFilter(Resources res) {
        this(res, 2);
    }

    public BeautifyFilter(Resources res,int level) {
        this(res, level, Resources2.FilterImageIds.beautify_fragmentnew);
    }

    // fragmentId: a raw shader with the same uniforms (singleStepOffset, params)
    protected BeautifyFilter(Resources res, int level, int fragmentId) {
        super("attribute vec4 vPosition;attribute vec2 inputTextureCoordinate;varying vec2 textureCoordinate;void main(){gl_Position = vPosition;textureCoordinate = inputTextureCoordinate;}",
                GlUtils.readShaderFromRawResource(res, fragmentId));
        beautifyLevel = level;
    }

    @Override
    public void createPrograms() {
        super.createPrograms();
        singleStepOffsetLocation = GLES20.glGetUniformLocation(getOutputWidth(), "singleStepOffset");
        paramsLocation = GLES20.glGetUniformLocation(getOutputWidth(), "params");

        // Must come after the lookups above, because the level presets write to paramsLocation.
        setBeautifyLevel(beautifyLevel);
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        setTexelSize(width, height);
    }

    private void setTexelSize(final float w, final float h) {
        // Step of two pixels in texture coordinates; for example, 720 by 1280 gives 2/720 ≈
        // 0.00278 and 2/1280 ≈ 0.00156.
        setUniformVec2(singleStepOffsetLocation, new float[]{2.0f / w, 2.0f / h});
    }

    /*设置美颜级别*/
    public void setBeautifyLevel(int level) {
        // Only levels 1 to 5 are mapped, and any other value leaves params as it was. Higher
        // levels lower the first two components and raise the last two.
        switch (level) {
            case 1:
                setUniformVec4(paramsLocation, new float[]{1.0f, 1.0f, 0.15f, 0.15f});
                break;
            case 2:
                setUniformVec4(paramsLocation, new float[]{0.8f, 0.9f, 0.2f, 0.2f});
                break;
            case 3:
                setUniformVec4(paramsLocation, new float[]{0.6f, 0.8f, 0.25f, 0.25f});
                break;
            case 4:
                setUniformVec4(paramsLocation, new float[]{0.4f, 0.7f, 0.38f, 0.3f});
                break;
            case 5:
                setUniformVec4(paramsLocation, new float[]{0.33f, 0.63f, 0.4f, 0.35f});
                break;
        }
    }
}
