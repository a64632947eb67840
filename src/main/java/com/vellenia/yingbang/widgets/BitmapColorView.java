/*
 * Holds the picture given by setBitmap and, on each touch, maps the finger from view coordinates
 * to bitmap pixels and reports that pixel's colour to the listener.
 */
package com.vellenia.yingbang.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a still picture; a touch on it reports the colour of the pixel under the finger.
 */
public class BitmapColorView extends AppCompatImageView {
    private Bitmap bitmap;
    private OnColorPickListener listener;

    public interface OnColorPickListener {
        void onColorPick(int color);
    }

    public BitmapColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretching the picture to fill the view lets touch coordinates scale to pixels by a
        // plain ratio on each axis.
        setScaleType(ScaleType.FIT_XY);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
    }

    public void setOnColorPickListener(OnColorPickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a picture or a laid-out view the touch is not consumed.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        // Example: on a 1000-wide view showing a 640-wide picture, a touch at x 999 gives
        // 999*640/1000 = 639.36, pixel 639; positions outside the view are clamped to its edge
        // first.
        int x = (int) (Math.max(0, Math.min(getWidth() - 1, event.getX())) * bitmap.getWidth() / getWidth());
        int y = (int) (Math.max(0, Math.min(getHeight() - 1, event.getY())) * bitmap.getHeight() / getHeight());
        // OR with Color.BLACK forces full alpha.
        int color = bitmap.getPixel(x, y) | Color.BLACK;
        // Down, move and up all report a colour; a cancelled gesture does not.
        if (listener != null && event.getAction() != MotionEvent.ACTION_CANCEL) {
            listener.onColorPick(color);
        }
        return true;
    }
}
