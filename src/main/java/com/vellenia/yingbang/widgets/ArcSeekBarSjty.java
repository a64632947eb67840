/*
 * A touch-driven arc slider: progress is a float between 0 and max, drawn as a filled part of a
 * 270-degree track, and every change goes to one OnChangeListener with the progress, the max and
 * whether a finger caused it. Touches become an angle around the view's centre, measured from the
 * arc's start.
 */
package com.vellenia.yingbang.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider drawn as a 270-degree arc, from 0 to max. A drag along the arc reports fromUser true;
 * setProgress reports false.
 */
public class ArcSeekBarSjty extends View {
    /**
     * Canvas angles run clockwise from three o'clock, so the arc starts at the lower left (135)
     * and sweeps over the top to the lower right, leaving a 90-degree gap at the bottom.
     */
    private static final float START = 135f;
    private static final float SWEEP = 270f;
    private final Paint back = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint front = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float max = 100;
    private float progress;
    private OnChangeListener listener;

    public interface OnChangeListener {
        void onStartTrackingTouch(boolean canMove);

        void onProgressChanged(float progress, float max, boolean fromUser);

        void onStopTrackingTouch(boolean canMove);

        void onSingleTapUp();
    }

    public ArcSeekBarSjty(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 12 * getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[]{back, front}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(stroke);
            p.setStrokeCap(Paint.Cap.ROUND);
        }
        back.setColor(Color.parseColor("#444444"));
        front.setColor(Color.WHITE);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        // At least 1, so the divisions by max in onDraw and touch scaling never divide by zero.
        this.max = Math.max(1, max);
        invalidate();
    }

    public int getProgress() {
        // Truncated toward zero: a progress of 49.9 reads as 49.
        return (int) progress;
    }

    public void setProgress(int value) {
        setProgress(value, false);
    }

    private void setProgress(float value, boolean fromUser) {
        // Clamped to 0..max; the listener hears of every call, even when the value did not change.
        progress = Math.max(0, Math.min(max, value));
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(progress, max, fromUser);
        }
    }

    /** Colour of the filled part and of the rest of the arc. */
    public void setProgressColor(int progressColor, int backgroundColor) {
        front.setColor(progressColor);
        back.setColor(backgroundColor);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Example: a touch straight above the centre gives angle -90, so fromStart = (-90 - 135 +
        // 720) % 360 = 135 and progress becomes max * 135 / 270, half of max. A touch straight
        // below gives 315, beyond the sweep, and is ignored.
        float angle = (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        float fromStart = (angle - START + 720f) % 360f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(true);
                }
                break;
            // Lifting the finger ends tracking and always reports a tap, even after a drag; it
            // returns before the position step, so the lift point does not move the progress.
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onStopTrackingTouch(true);
                    listener.onSingleTapUp();
                }
                return true;
            default:
                break;
        }
        if (fromStart <= SWEEP) {
            setProgress(max * fromStart / SWEEP, true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The arc is inset by a full stroke width so the stroke and its round caps, which spread
        // half a width past the oval, stay inside the view.
        float pad = back.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * pad;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, START, SWEEP, false, back);
        canvas.drawArc(oval, START, SWEEP * progress / max, false, front);
    }
}
