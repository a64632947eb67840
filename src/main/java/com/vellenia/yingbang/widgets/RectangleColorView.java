/*
 * Draws a rounded rectangle in one colour, read once from the rcv_color layout attribute with
 * white as the default. getColor returns that same colour.
 */
package com.vellenia.yingbang.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vellenia.yingbang.R;

/**
 * A preset colour swatch; its colour comes from the layout (rcv_color).
 */
public class RectangleColorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;

    public RectangleColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RectangleColorView);
        color = a.getColor(R.styleable.RectangleColorView_rcv_color, Color.WHITE);
        a.recycle();
        paint.setColor(color);
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius is a sixth of the shorter side, so a 360x480 view gets 60 px corners.
        float r = Math.min(getWidth(), getHeight()) / 6f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), r, r, paint);
    }
}
