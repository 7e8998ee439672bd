/*
 * Wires SettingActivity's views with the ButterKnife library. bind looks up each required view by
 * id in the source, stores it in the matching target field, and sends clicks on the back button,
 * the two switch rows and the language row to the target's single onClick. unbind sets those same
 * six fields back to null.
 */
package com.torrorex.photo.cleanmaster.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gc.materialdesign.views.ButtonIcon;
import com.photo.clean.master.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is not in the layout, so each
    // of these ids must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    // DebouncingOnClickListener ignores further clicks until the main thread runs the reset it
    // posts after each click, so a quick double tap fires onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.layout_big, "field 'layoutBig' and method 'onClick'");
    // layoutBig and layoutSimilar are declared as plain View fields, so they take the found view
    // without a cast.
    target.layoutBig = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_similar, "field 'layoutSimilar' and method 'onClick'");
    target.layoutSimilar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_language, "field 'layout_language' and method 'onClick'");
    target.layout_language = finder.castView(view, R.id.layout_language, "field 'layout_language'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ad container gets no listener; the activity only places an ad inside it.
    view = finder.findRequiredView(source, R.id.setting_ad_container, "field 'setting_ad_container'");
    target.setting_ad_container = finder.castView(view, R.id.setting_ad_container, "field 'setting_ad_container'");
  }

  @Override public void unbind(T target) {
    target.ivLeft = null;
    target.tvTitle = null;
    target.layoutBig = null;
    target.layoutSimilar = null;
    target.layout_language = null;
    target.setting_ad_container = null;
  }
}
