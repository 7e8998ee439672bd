/*
 * Builds three equal-width ListViews in a row and scrolls them from a Runnable that reposts itself
 * every FRAME_MILLIS. Each frame, every list moves by its own step in its current direction, and a
 * list that cannot go further that way turns first. setAdapters supplies the contents, and
 * setStop(false) starts the loop. The stop flag, the removed callbacks and detaching from the
 * window end it.
 */
package com.torrorex.photo.cleaner.listbuddies.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Three columns of photos side by side that scroll by themselves, each at its own speed, turning
 * at either end, until stopped.
 */
public class ListBuddiesLayout extends LinearLayout implements Runnable {
    private static final int FRAME_MILLIS = 40;
    /**
     * Pixels per frame for each column; at 2 px every 40 ms a column moves 50 px a second.
     */
    private static final int[] SPEEDS = {2, 3, 2};

    private final ListView[] lists = new ListView[3];
    /**
     * Current direction per column, positive toward the list's end; the middle column starts
     * opposite to its neighbours.
     */
    private final int[] directions = {1, -1, 1};
    private boolean stop = true;

    public ListBuddiesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < lists.length; i++) {
            lists[i] = new ListView(context);
            lists[i].setDivider(null);
            lists[i].setVerticalScrollBarEnabled(false);
            lists[i].setEnabled(false);
            // Width 0 with weight 1 splits the row's width equally among the three lists.
            addView(lists[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setAdapters(ListAdapter first, ListAdapter second, ListAdapter third) {
        lists[0].setAdapter(first);
        lists[1].setAdapter(second);
        lists[2].setAdapter(third);
    }

    /**
     * true stops the scrolling, false starts it.
     */
    public void setStop(boolean stop) {
        this.stop = stop;
        // Removing pending callbacks first keeps repeated setStop(false) calls from starting a
        // second loop that would double the speed.
        removeCallbacks(this);
        if (!stop) {
            postDelayed(this, FRAME_MILLIS);
        }
    }

    @Override
    public void run() {
        if (stop) {
            return;
        }
        for (int i = 0; i < lists.length; i++) {
            // The direction is flipped before scrolling, so a list at an end turns back in this
            // same frame instead of stalling.
            if (!lists[i].canScrollList(directions[i])) {
                directions[i] = -directions[i];
            }
            lists[i].scrollListBy(directions[i] * SPEEDS[i]);
        }
        postDelayed(this, FRAME_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the reposting loop so it does not keep running after the view has left the window.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
