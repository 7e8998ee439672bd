/*
 * A plain ViewPager subclass with the two standard constructors, one for code and one for layout
 * inflation with attributes; it adds no behaviour beyond ViewPager's own.
 */
package com.torrorex.photo.cleaner.listbuddies.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The preview's pager; its adapter's changes move the page and tell the page listener.
 */
public class AutoNotifyViewPager extends ViewPager {

    public AutoNotifyViewPager(Context context) {
        super(context);
    }

    public AutoNotifyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
