/*
 * Touches map the finger's x onto the min..max range and go through setSeekBarProgress, the same
 * clamping call that code uses. The listener therefore hears both kinds of change, told apart only
 * by the flag. setMaxMin reclamps the value without notifying anyone. onDraw sizes the fill by the
 * value's share of the range. Subclasses change only the fill colour, through trackColor.
 */
package com.vellenia.yingbang.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vellenia.yingbang.R;

/**
 * A labelled slider from min to max (0..100 unless the layout or setMaxMin says otherwise). It
 * draws its name, its value and the filled track; a drag reports isFromUserChange true, a value
 * set by code reports what the caller passes.
 */
public class SeekBarView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected String name;
    protected int min;
    protected int max;
    protected int progress;
    private OnChangeProgressListener listener;

    public interface OnChangeProgressListener {
        void onchange(int progress, boolean isFromUserChange);
    }

    public SeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekBarView);
        name = a.getString(R.styleable.SeekBarView_sbv_name);
        min = a.getInt(R.styleable.SeekBarView_sbv_min, 0);
        max = a.getInt(R.styleable.SeekBarView_sbv_max, 100);
        a.recycle();
        progress = min;
        float density = getResources().getDisplayMetrics().density;
        track.setColor(Color.parseColor("#444444"));
        // trackColor is called during construction, so an override runs before the subclass's own
        // fields are initialised.
        fill.setColor(trackColor());
        text.setColor(Color.WHITE);
        text.setTextSize(14 * density);
        setMinimumHeight((int) (48 * density));
    }

    protected int trackColor() {
        return Color.parseColor("#F6D046");
    }

    public void setOnChangeProgressListener(OnChangeProgressListener listener) {
        this.listener = listener;
    }

    public void setMaxMin(int max, int min) {
        this.max = max;
        this.min = min;
        // Pulls the current value into the new range: progress 80 with a new range of 0..60
        // becomes 60. The listener is not called for this change.
        progress = Math.max(min, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Sets the value (clamped to the range) and tells the listener. */
    public void setSeekBarProgress(int value, boolean isFromUserChange) {
        // Clamping: with a range of 0..100, a value of 140 is stored as 100, and the listener
        // receives 100.
        progress = Math.max(min, Math.min(max, value));
        invalidate();
        if (listener != null) {
            listener.onchange(progress, isFromUserChange);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view does not consume the event, so no drag is tracked.
        if (!isEnabled()) {
            return false;
        }
        float x = Math.max(0, Math.min(getWidth(), event.getX()));
        // x is clamped to the width first, so the value stays in range. With min 0, max 100 and
        // width 400, x = 130 gives 0 + round(32.5) = 33. A zero width falls back to min instead of
        // dividing by zero.
        int value = getWidth() == 0 ? min : min + Math.round((max - min) * x / getWidth());
        // Moves that land on the same value are dropped, but lifting the finger always reports, so
        // a listener gets a final callback even when the value is unchanged.
        if (value != progress || event.getAction() == MotionEvent.ACTION_UP) {
            setSeekBarProgress(value, true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        float top = h * 0.6f;
        float bottom = h * 0.85f;
        canvas.drawRect(0, top, w, bottom, track);
        // An empty range draws no fill instead of dividing by zero.
        float ratio = max == min ? 0 : (progress - min) / (float) (max - min);
        canvas.drawRect(0, top, w * ratio, bottom, fill);
        if (name != null) {
            canvas.drawText(name, 0, h * 0.45f, text);
        }
        String value = String.valueOf(progress);
        // Starting the number its own measured width from the right edge right-aligns it.
        canvas.drawText(value, w - text.measureText(value), h * 0.45f, text);
    }
}
