/*
 * No-op implementation of Animation.AnimationListener, so a subclass or anonymous class overrides
 * only the callbacks it needs and inherits empty bodies for the rest.
 */
package com.torrorex.photo.cleaner.listener;

import android.view.animation.Animation;

/**
 * Animation listener with empty methods; callers override the ones they need.
 */
public class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
