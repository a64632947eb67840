/*
 * Paints a rectangle filled with a settable colour and a line of text centred on it. The
 * constructor sets a fixed fill colour and white, centred 14dp text. Each setter stores its value
 * and invalidates, so onDraw repaints the rectangle first and the text on top.
 */
package com.vellenia.yingbang.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled rectangle with an optional text on it: the current colour and its hex value.
 */
public class RectangleBackgroundView extends View {
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String content = "";

    public RectangleBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setColor(Color.parseColor("#333333"));
        text.setColor(Color.WHITE);
        // Text size is 14 scaled by screen density, so it is 28 px on a density-2 screen.
        text.setTextSize(14 * getResources().getDisplayMetrics().density);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setBGCurrentColor(int color) {
        background.setColor(color);
        invalidate();
    }

    public void setTextContent(String content) {
        this.content = content;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), background);
        // The baseline is the vertical centre minus half of ascent plus descent, which centres the
        // glyphs. With ascent -13 and descent 3 that is -5, so the baseline sits 5 px below the
        // centre.
        canvas.drawText(content, getWidth() / 2f, getHeight() / 2f - (text.ascent() + text.descent()) / 2, text);
    }
}
