package com.torrorex.photo.cleaner.listener;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener for callers that only override onAnimationEnd.
 */
public class AnimatorEndListener extends AnimatorListenerAdapter {
}
