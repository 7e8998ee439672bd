/*
 * Starts view animations loaded from R2.anim resources and sets the view's visibility when they
 * finish: slide-ins end with the view VISIBLE and slide-outs end with it GONE. The bottom slides
 * delegate to the WithListener variants, and a caller-supplied listener replaces that default
 * visibility handling. The circle and clear helpers skip a null view, but every slide method needs
 * a non-null view.
 */
package com.torrorex.photo.cleaner.image;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.torrorex.photo.cleaner.R2;
import com.torrorex.photo.cleaner.listener.AnimationListenerAdapter;

public class AnimationHelper {
    public static void startCircleAnimation(Context context, View view) {
        if (view != null) {
            Animation animation = AnimationUtils.loadAnimation(context, R2.anim.circle);
            view.startAnimation(animation);
        }
    }

    public static void clearAnimation(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }

    public static void slideInFromTop(final Context context, final View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R2.anim.dialog_push_top_in);
        animation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility changes only after the slide ends. Until then it stays as the caller
                // left it.
                view.setVisibility(View.VISIBLE);
            }
        });
        view.startAnimation(animation);
    }

    public static void slideOutToTop(final Context context, final View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R2.anim.dialog_push_top_out);
        animation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
        });
        view.startAnimation(animation);
    }

    public static void slideInFromBottom(final Context context, final View view) {
        AnimationListenerAdapter animationListener = new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }
        };
        slideInFromBottomWithListener(context, view, animationListener);
    }

    /**
     * The given listener is the only one attached, so visibility changes only if that listener
     * changes it.
     */
    public static void slideInFromBottomWithListener(final Context context, final View view, AnimationListenerAdapter animationListener){
        Animation animation = AnimationUtils.loadAnimation(context, R2.anim.dialog_push_bottom_in);
        animation.setAnimationListener(animationListener);
        view.startAnimation(animation);
    }

    public static void slideOutToBottom(final Context context, final View view) {
        AnimationListenerAdapter animationListener = new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view is made visible at the start so that the outgoing slide is drawn even
                // if the view was hidden before the call.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the view at the end keeps it from reappearing in its old place after the
                // slide-out finishes.
                view.setVisibility(View.GONE);
            }
        };
        slideOutToBottomWithListener(context, view ,animationListener);
    }

    public static void slideOutToBottomWithListener(final Context context,final View view,AnimationListenerAdapter animationListener){
        Animation animation = AnimationUtils.loadAnimation(context, R2.anim.dialog_push_bottom_out);
        animation.setAnimationListener(animationListener);
        view.startAnimation(animation);
    }

}
