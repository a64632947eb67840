/*
 * Draws a colour card cell from its own paints: a swatch over the top 65% of the height, two lines
 * of white text below it, and a white outline over the swatch while selected; each setter stores
 * its value and redraws.
 */
package com.vellenia.yingbang.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One gel of a colour card: its colour, number and name, outlined when selected.
 */
public class ColourAtlaView extends View {
    private final Paint swatch = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Empty by default, so drawing before the setters run shows no text.
     */
    private String typeName = "";
    private String colourAtlaName = "";
    private boolean select;

    public ColourAtlaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        text.setColor(Color.WHITE);
        text.setTextSize(11 * density);
        outline.setColor(Color.WHITE);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(3 * density);
    }

    public void setColor(int color) {
        swatch.setColor(color);
        invalidate();
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
        invalidate();
    }

    public void setColourAtlaName(String name) {
        this.colourAtlaName = name;
        invalidate();
    }

    public void setSelect(boolean select) {
        this.select = select;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Example: at 100 pixels high the swatch fills 0 to 65, and the two text baselines sit at
        // 80 and 97, 4 pixels from the left edge.
        canvas.drawRect(0, 0, w, h * 0.65f, swatch);
        if (select) {
            // The outline is a 3 dp stroke on the swatch's own rectangle, drawn over the fill.
            canvas.drawRect(0, 0, w, h * 0.65f, outline);
        }
        canvas.drawText(typeName, 4, h * 0.8f, text);
        canvas.drawText(colourAtlaName, 4, h * 0.97f, text);
    }
}
