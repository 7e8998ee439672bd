/*
 * setUsage stores the usage and starts an 800 ms animator whose frames move progress from 0 to 1
 * and invalidate the view. onDraw fits a square ring inside the padding and draws the album, other
 * and free arcs in turn. Each arc begins where the previous one ended and is scaled by progress,
 * with its angle in degrees from StorageUsage's angle getters.
 */
package com.torrorex.photo.cleanmaster.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torrorex.photo.cleanmaster.bean.StorageUsage;
import com.photo.clean.master.R;

/**
 * Ring chart of the storage: album, other and free bytes, clockwise from the top. The ring grows
 * to its full sweep when a usage is set; each draw of the full ring is reported to the listener.
 */
public class PieChart extends View {
    private static final long GROW_DURATION = 800;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private StorageUsage usage;
    private OnDrawOverListener listener;
    /**
     * Fraction of each sweep that is drawn, 0 to 1; every setUsage runs it again from 0.
     */
    private float progress;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke style draws each arc as a band of the ring rather than a filled wedge.
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setUsage(StorageUsage usage) {
        this.usage = usage;
        ValueAnimator grow = ValueAnimator.ofFloat(0f, 1f).setDuration(GROW_DURATION);
        grow.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        grow.start();
    }

    public void setOnDrawOverListener(OnDrawOverListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (usage == null) {
            return;
        }
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // The ring's thickness is a sixth of the square's side, e.g. 60 px for a 360 px square.
        float ringWidth = size / 6;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // Inset by half the stroke because a stroke is centred on its path; without the inset the
        // outer half of the ring would be cut off at the square's edge.
        oval.set(left + ringWidth / 2, top + ringWidth / 2, left + size - ringWidth / 2, top + size - ringWidth / 2);
        paint.setStrokeWidth(ringWidth);

        // -90 degrees is the top; positive sweeps go clockwise.
        float start = -90;
        start = drawArc(canvas, start, usage.getAlbumAngle(), R.color.space_photo);
        start = drawArc(canvas, start, usage.getOtherAngle(), R.color.space_other);
        drawArc(canvas, start, usage.getFreeAngle(), R.color.space_free);

        // Reached only once the last animation frame has set progress to 1, and again on every
        // redraw after that.
        if (progress >= 1f && listener != null) {
            listener.onDrawOver();
        }
    }

    private float drawArc(Canvas canvas, float start, int angle, int colorRes) {
        // E.g. a 120-degree album angle at progress 0.5 sweeps 60 degrees, and the next arc starts
        // 60 degrees further on.
        float sweep = angle * progress;
        paint.setColor(getResources().getColor(colorRes));
        canvas.drawArc(oval, start, sweep, false, paint);
        return start + sweep;
    }

    public interface OnDrawOverListener {
        void onDrawOver();
    }
}
