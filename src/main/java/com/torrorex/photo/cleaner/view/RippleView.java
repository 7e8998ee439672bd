/*
 * Draws mode concentric stroked rings whose radius and fading both come from one phase between 0
 * and 1, taken from the time elapsed since start(). onDraw schedules its own redraw every 40 ms,
 * so the animation keeps going with no timer. Before start(), startTime is -1 and nothing is
 * drawn.
 */
package com.torrorex.photo.cleaner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings that grow from the centre and fade while the photos are being slimmed, a new one every
 * PERIOD_MILLIS / mode; it runs from start() for as long as it is shown.
 */
public class RippleView extends View {
    private static final long PERIOD_MILLIS = 1500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = 1;
    private long startTime = -1;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // A 4 dp stroke, converted to pixels with the display density.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * How many rings grow at once (at least 1).
     */
    public void setMode(int mode) {
        this.mode = Math.max(1, mode);
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void startRipple() {
        start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (startTime < 0) {
            return;
        }
        // Half the smaller side, so the largest ring stays inside the view.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long elapsed = SystemClock.uptimeMillis() - startTime;
        for (int i = 0; i < mode; i++) {
            // Ring i is offset by i × PERIOD_MILLIS / mode in long arithmetic. With mode 3 and
            // elapsed 600, the offsets 0, 500 and 1000 give phases 0.4, about 0.733 and about
            // 0.067.
            float phase = ((elapsed + i * PERIOD_MILLIS / mode) % PERIOD_MILLIS) / (float) PERIOD_MILLIS;
            // Alpha falls as the ring grows; at phase 0.4 it is 153.
            paint.setColor(Color.argb((int) (255 * (1 - phase)), 0x4F, 0xC3, 0xF7));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * phase, paint);
        }
        postInvalidateDelayed(40);
    }
}
