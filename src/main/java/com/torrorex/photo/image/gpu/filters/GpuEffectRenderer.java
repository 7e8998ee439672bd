/*
 * All three entry points follow one pattern. Each builds a PixelBuffer, which also makes a GL
 * context current, does its GPU work, reads the pixels back, then destroys or releases its GL
 * objects before the buffer. The filter paths let PixelBuffer draw the filter. The effect path
 * uses the buffer only for its context: it runs an EffectFactory effect between two textures and
 * reads the output texture through a temporary framebuffer. A filter passed in is destroyed, so it
 * cannot be reused after the call.
 */
package com.torrorex.photo.image.gpu.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.effect.Effect;
import android.media.effect.EffectContext;
import android.media.effect.EffectFactory;
import android.opengl.GLES20;

import com.torrorex.photo.image.OperationUtils.GpuEffectType;
import com.torrorex.photo.image.filter3.PixelBuffer;

import java.nio.IntBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

/**
 * Renders a bitmap on the GPU through an offscreen pbuffer (PixelBuffer), with a GPUImage filter
 * or with the android.media.effect effect that a GpuEffectType names. Every call makes and ends its
 * own GL context on the calling thread.
 */
public class GpuEffectRenderer {

    /**
     * Longest side of the bitmap that applyGpuFilterToBitmapScaled renders.
     */
    private static final int MAX_SIZE = 2000;

    /**
     * EffectFactory effects in GpuEffectType order, from Gpueffect_AUTOFIX; FLIP2 flips on the
     * other axis.
     */
    private static final String[] EFFECTS = {EffectFactory.EFFECT_AUTOFIX, EffectFactory.EFFECT_BLACKWHITE,
            EffectFactory.EFFECT_BRIGHTNESS, EffectFactory.EFFECT_CONTRAST, EffectFactory.EFFECT_CROSSPROCESS,
            EffectFactory.EFFECT_DOCUMENTARY, EffectFactory.EFFECT_DUOTONE, EffectFactory.EFFECT_FILLLIGHT,
            EffectFactory.EFFECT_FISHEYE, EffectFactory.EFFECT_FLIP, EffectFactory.EFFECT_FLIP,
            EffectFactory.EFFECT_GRAIN, EffectFactory.EFFECT_GRAYSCALE, EffectFactory.EFFECT_LOMOISH,
            EffectFactory.EFFECT_NEGATIVE, EffectFactory.EFFECT_POSTERIZE, EffectFactory.EFFECT_ROTATE,
            EffectFactory.EFFECT_SATURATE, EffectFactory.EFFECT_SEPIA, EffectFactory.EFFECT_SHARPEN,
            EffectFactory.EFFECT_TEMPERATURE, EffectFactory.EFFECT_TINT, EffectFactory.EFFECT_VIGNETTE};

    /**
     * Filters src into dst, stretched to dst's size (ARGB_8888). Returns 0, -1 for a missing or
     * recycled bitmap, or PixelBuffer's code.
     */
    public static int render(Context context, GPUImageFilter filter, Bitmap src, Bitmap dst) {
        // Checked before any GL work, so bad input never creates a context.
        if (src == null || dst == null || src.isRecycled() || dst.isRecycled()) {
            return -1;
        }
        PixelBuffer buffer = new PixelBuffer(dst.getWidth(), dst.getHeight(), filter);
        buffer.loadBitmap(src, false);
        // PixelBuffer's readInto code is returned unchanged after cleanup.
        int ret = buffer.readInto(dst);
        // The filter is destroyed while the pbuffer's context is still current, which its GL
        // deletes need; buffer.release comes last.
        filter.destroy();
        buffer.release();
        return ret;
    }

    /**
     * Returns a new filtered bitmap whose longest side is at most MAX_SIZE.
     */
    public static Bitmap applyGpuFilterToBitmapScaled(Context context, GPUImageFilter filter, Bitmap bitmap) {
        // The scale is capped at 1, so small bitmaps keep their size: 4000x3000 gives 0.5 and a
        // 2000x1500 result, while 1200x800 stays as it is.
        float scale = Math.min(1f, (float) MAX_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        PixelBuffer buffer = new PixelBuffer(Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), filter);
        buffer.loadBitmap(bitmap, false);
        Bitmap result = buffer.getBitmap();
        filter.destroy();
        buffer.release();
        return result;
    }

    /**
     * Applies the effect of the GpuEffectType ordinal to src and draws it into dst. Returns 0, -1
     * for a missing or recycled bitmap, or -3 for an ordinal outside AUTOFIX..VIGNETTE.
     */
    public static int render(Context context, int effect, Bitmap src, Bitmap dst) {
        // Valid ordinals lie strictly between Gpueffect_None and Gpueffect_Test. This check runs
        // before the null check, so a bad ordinal returns -3 even when the bitmaps are missing.
        if (effect <= GpuEffectType.Gpueffect_None.ordinal() || effect >= GpuEffectType.Gpueffect_Test.ordinal()) {
            return -3;
        }
        if (src == null || dst == null || src.isRecycled() || dst.isRecycled()) {
            return -1;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        // the pbuffer only makes a GL context current for the effect
        PixelBuffer buffer = new PixelBuffer(width, height, new GPUImageFilter());
        // Must follow the PixelBuffer constructor, because it binds to whichever GL context is
        // current on this thread.
        EffectContext effectContext = EffectContext.createWithCurrentGlContext();
        // EFFECTS has no entry for Gpueffect_None, which sits just before AUTOFIX, hence the index
        // effect - 1. FLIP and FLIP2 both get EFFECT_FLIP and differ only in setParameters.
        Effect fx = effectContext.getFactory().createEffect(EFFECTS[effect - 1]);
        setParameters(fx, GpuEffectType.values()[effect]);
        // Both textures are loaded from src, so the second already has src's size when apply
        // writes the effect output into it.
        int[] textures = {OpenGlUtils.loadTexture(src, OpenGlUtils.NO_TEXTURE, false),
                OpenGlUtils.loadTexture(src, OpenGlUtils.NO_TEXTURE, false)};
        fx.apply(textures[0], width, height, textures[1]);

        // reads the output texture back through a framebuffer
        int[] frame = new int[1];
        GLES20.glGenFramebuffers(1, frame, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frame[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textures[1], 0);
        // glReadPixels writes RGBA bytes, the same byte order as ARGB_8888 storage, so
        // copyPixelsFromBuffer below needs no channel swap.
        IntBuffer pixels = IntBuffer.allocate(width * height);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        // The framebuffer, textures, effect and EffectContext all live in the pbuffer's context,
        // so they are freed before buffer.release ends that context.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, frame, 0);
        GLES20.glDeleteTextures(2, textures, 0);
        fx.release();
        effectContext.release();
        buffer.release();

        // The result is rebuilt at src's size and then drawn scaled into dst's full rectangle, so
        // dst may differ in size from src.
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.copyPixelsFromBuffer(pixels);
        // drawBitmap blends over whatever dst holds, so clearing first keeps old content from
        // showing through transparent output pixels.
        dst.eraseColor(Color.TRANSPARENT);
        new Canvas(dst).drawBitmap(out, null, new Rect(0, 0, dst.getWidth(), dst.getHeight()), null);
        out.recycle();
        return 0;
    }

    /**
     * Sets fixed strengths for the effects that take parameters; any effect not listed, such as
     * CROSSPROCESS or SEPIA, runs with its defaults.
     */
    private static void setParameters(Effect fx, GpuEffectType type) {
        switch (type) {
            case Gpueffect_AUTOFIX:
            case Gpueffect_FISHEYE:
            case Gpueffect_SATURATE:
            case Gpueffect_SHARPEN:
            case Gpueffect_VIGNETTE:
                fx.setParameter("scale", 0.5f);
                break;
            case Gpueffect_TEMPERATURE:
                fx.setParameter("scale", 0.8f);
                break;
            case Gpueffect_BLACKWHITE:
                fx.setParameter("black", 0.1f);
                fx.setParameter("white", 0.7f);
                break;
            case Gpueffect_BRIGHTNESS:
                fx.setParameter("brightness", 1.3f);
                break;
            case Gpueffect_CONTRAST:
                fx.setParameter("contrast", 1.4f);
                break;
            case Gpueffect_DUOTONE:
                // Colours are ARGB ints from android.graphics.Color.
                fx.setParameter("first_color", Color.YELLOW);
                fx.setParameter("second_color", Color.DKGRAY);
                break;
            case Gpueffect_FILLLIGHT:
            case Gpueffect_GRAIN:
                fx.setParameter("strength", 0.6f);
                break;
            case Gpueffect_FLIP:
                // This parameter alone tells FLIP apart from FLIP2, since both use EFFECT_FLIP.
                fx.setParameter("horizontal", true);
                break;
            case Gpueffect_FLIP2:
                fx.setParameter("vertical", true);
                break;
            case Gpueffect_ROTATE:
                // 180 keeps the output's width and height equal to src's, which the read-back
                // after apply relies on.
                fx.setParameter("angle", 180);
                break;
            case Gpueffect_TINT:
                fx.setParameter("tint", Color.MAGENTA);
                break;
            default:
                break;
        }
    }
}
