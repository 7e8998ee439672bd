/*
 * attach installs one instance as both the grid's touch listener and its header-click listener, so
 * the two callbacks share downX. onTouch records where the finger went down. The later header
 * click then uses that x to choose the visible child whose horizontal bounds contain it, and
 * clicks that child.
 */
package com.torrorex.photo.cleaner.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

/**
 * Hands a tap on a header of a StickyGridHeadersGridView to the header's child under it. The grid
 * draws its headers itself and gives a tap on one only to its header-click listener, so the click
 * listeners that an adapter sets on a header's views are reached through here. The grid draws a
 * header from its left padding on, so the child is found by the tap's x less that padding. The
 * header layouts block their views' focus, as the grid passes a tap over a header that can take focus.
 */
public class HeaderTapForwarder implements View.OnTouchListener, StickyGridHeadersGridView.OnHeaderClickListener {
    private float downX;

    public static void attach(StickyGridHeadersGridView grid) {
        HeaderTapForwarder forwarder = new HeaderTapForwarder();
        // setOnTouchListener replaces any touch listener already on the grid.
        grid.setOnTouchListener(forwarder);
        grid.setOnHeaderClickListener(forwarder);
    }

    @Override
    public boolean onTouch(View grid, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The x is converted to header coordinates; a touch at x 120 with 16 px left padding
            // is stored as 104.
            downX = event.getX() - grid.getPaddingLeft();
        }
        // Returning false leaves the event to the grid, so scrolling and its own header-click
        // detection still run.
        return false;
    }

    @Override
    public void onHeaderClick(AdapterView<?> parent, View header, long id) {
        ViewGroup row = (ViewGroup) header;
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            // The right edge is exclusive, so a tap on the border between two children goes to the
            // right-hand one. A tap in a gap or on a hidden child clicks nothing.
            if (child.getVisibility() == View.VISIBLE && downX >= child.getLeft() && downX < child.getRight()) {
                child.performClick();
                return;
            }
        }
    }
}
