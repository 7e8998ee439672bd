/*
 * Implements the blend-effect interface by calling the native blendImage directly. init stores the
 * context and initializes BaseProcess with it. The RenderScript, script and allocation fields are
 * only ever set to null in this class, so release just clears those references.
 */
package com.torrorex.photo.image.blend2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.RenderScript;

import com.torrorex.photo.image.BaseProcess;
import com.torrorex.photo.image.effect.EffectProcessor;
import com.torrorex.photo.image.rs.ScriptC_bp_blend;

/**
 * RenderScript实现的图像混合模式
 */
public class RsBlendProcessor implements EffectProcessor {

    /**
     * RS 辅助工具
     */
    private RenderScript renderScript = null;
    private ScriptC_bp_blend blendScript;
    private Allocation inputAllocation = null;
    private Allocation outputAllocation = null;
    private Context context = null;

    @Override
    public boolean init(Context context) {
        this.context = context;
        BaseProcess.init(context);
        return true;
    }

    @Override
    public void release() {
        releaseAll();
    }

    /**
     * 是否支持RS的检测
     *
     * @return true:支持
     */
    private boolean isSdkSupported() {
        // The comparison is strict, so this is true only on API levels above JELLY_BEAN_MR2.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2);
    }

    @Override
    public int process(Bitmap edit, Bitmap overlay, BaseProcess.BlendMode blendMode, boolean changed) {
        // Blends at full alpha 0xff and passes the mode's ordinal as the native mode code; the
        // changed flag does not affect the call.
        return BaseProcess.blendImage(edit, overlay, 0xff, blendMode.ordinal());
    }

    /**
     * 清空内存空间
     */
    private void clearAllocations() {
        outputAllocation = null;
        inputAllocation = null;
    }

    /**
     * 释放空间
     */
    private void releaseAll() {
        clearAllocations();
        blendScript = null;
        // Only references are dropped here; no RenderScript context is destroyed.
        renderScript = null;
    }
}
