/*
 * Connects MenuFragment's annotated fields and click handler to views found under a layout root.
 * bind looks up each view by id and stores four of them in the target's fields. It gives five
 * clickable views a listener that forwards to target.onClick, which tells them apart by id. unbind
 * clears those four fields again but leaves the listeners attached. bind must run before the
 * fragment touches tvVersion, ivVersion, tvReply or menuApp.
 */
package com.torrorex.photo.cleanmaster.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.photo.clean.master.R;

public class MenuFragment$$ViewBinder<T extends com.torrorex.photo.cleanmaster.fragment.MenuFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent under source; the quoted text only names the
        // field or method in that error message.
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
        // castView checks that the view fits the field's declared type, so a layout with a
        // different widget type fails here with a message naming the field.
        target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
        view = finder.findRequiredView(source, R.id.iv_version, "field 'ivVersion'");
        target.ivVersion = finder.castView(view, R.id.iv_version, "field 'ivVersion'");
        view = finder.findRequiredView(source, R.id.txt_reply, "field 'tvReply'");
        target.tvReply = finder.castView(view, R.id.txt_reply, "field 'tvReply'");
        view = finder.findRequiredView(source, R.id.menu_app, "field 'menuApp' and method 'onClick'");
        target.menuApp = view;
        // The debouncing listener drops clicks that arrive before the current one has been
        // handled, so a double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Settings, update, share and feedback get no field, only the shared click forward.
        view = finder.findRequiredView(source, R.id.menu_setting, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.menu_update, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.menu_share, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.menu_feedback, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners stay on the views and still
        // reach target.
        target.tvVersion = null;
        target.ivVersion = null;
        target.tvReply = null;
        target.menuApp = null;
    }
}
