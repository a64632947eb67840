package com.vellenia.yingbang.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The hue slider: a SeekBarView whose range is set by setSeekBarMax(min, max) and whose fill
 * shows the chosen hue.
 */
public class HueSeekbarView extends SeekBarView {

    public interface OnChangeProgressListener extends SeekBarView.OnChangeProgressListener {
    }

    public HueSeekbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSeekBarName(String name) {
        this.name = name;
        invalidate();
    }

    public void setSeekBarMax(int min, int max) {
        setMaxMin(max, min);
    }

    @Override
    protected int trackColor() {
        return Color.RED;
    }
}
