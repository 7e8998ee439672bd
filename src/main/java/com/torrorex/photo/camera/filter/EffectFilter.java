/*
 * Wraps an android.media.effect Effect, chosen by name, so frames are processed by that framework
 * rather than by a shader of its own. The effect and its context are created together with the
 * programs and released on destroy.
 */
package com.torrorex.photo.camera.filter;

import android.content.Context;
import android.media.effect.Effect;
import android.media.effect.EffectContext;
import android.media.effect.EffectFactory;

/**
 * 特效过滤器 (android.media.effect, 如鱼眼)
 */
public class EffectFilter extends GlFilter {

    private Context context;
    private EffectContext effectContext;
    private Effect effect;
    private String effectType;

    // effectType: one of EffectFactory's EFFECT_* names
    public EffectFilter(Context context, String effectType) {

        this.context = context;
        this.effectType = effectType;

        if (Thread.currentThread().getContextClassLoader() == null) {
            Thread.currentThread().setContextClassLoader(context.getClassLoader());
        }

    }

    @Override
    public void createPrograms() {
        super.createPrograms();

        // Binds to the GL context current on the calling thread, so this must run on the rendering
        // thread.
        effectContext = EffectContext.createWithCurrentGlContext();

        EffectFactory effectFactory = effectContext.getFactory();

        effect = effectFactory.createEffect(effectType);
        if (EffectFactory.EFFECT_FISHEYE.equals(effectType)) {
            // Fisheye gets a fixed scale of 0.5; other effects keep their defaults.
            effect.setParameter("scale",0.5f);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The effect is released before the context that created it.
        effect.release();
        effectContext.release();
    }

    @Override
    public DrawType getDrawType() {
        return DrawType.DRAW_EFFECTDRAW;
    }

    @Override
    public Effect getEffect() {
        return effect;
    }
}
