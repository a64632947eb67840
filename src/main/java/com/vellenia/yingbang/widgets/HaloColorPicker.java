/*
 * A hue and saturation disc whose one state is the hsv array: touches write it, setCurrentColor
 * overwrites it from a colour, and onDraw places the marker from it. Every writer sets brightness
 * to 1, so getCurrentColor always returns a fully bright colour.
 */
package com.vellenia.yingbang.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour disc: the angle picks the hue, the distance from the centre the saturation. A drag
 * reports onColorMove, lifting the finger onColorPickerChanger; setCurrentColor only moves the
 * marker.
 */
public class HaloColorPicker extends View {
    private final Paint hue = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint white = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint marker = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Hue in degrees, saturation from 0 to 1, value held at 1.
     */
    private final float[] hsv = {0f, 0f, 1f};
    private OnColorPickerChangerListener listener;

    public interface OnColorPickerChangerListener {
        void onColorPickerChanger(int currentColor, int r, int g, int b);

        void onColorMove(int currentColor, int r, int g, int b);
    }

    public HaloColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        marker.setStyle(Paint.Style.STROKE);
        marker.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        marker.setColor(Color.BLACK);
    }

    public void setOnColorPickerChangerListener(OnColorPickerChangerListener listener) {
        this.listener = listener;
    }

    public int getCurrentColor() {
        return Color.HSVToColor(hsv);
    }

    public void setCurrentColor(int color) {
        Color.colorToHSV(color, hsv);
        // Brightness is dropped, so a dark colour shows at its hue and saturation only; black
        // lands at the centre.
        hsv[2] = 1f;
        invalidate();
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || radius() <= 0) {
            return false;
        }
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        // Screen y grows downwards, so atan2 gives angles clockwise from three o'clock; adding 360
        // maps -180..180 into 0..360. Example: on a 200 by 200 view a touch at (150, 100) gives
        // hue 0 and saturation 50 / 100 = 0.5, a half-saturated red; a touch at (100, 50) gives
        // hue 270.
        hsv[0] = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        // Touches beyond the rim are capped at full saturation.
        hsv[1] = (float) Math.min(1, Math.hypot(dx, dy) / radius());
        hsv[2] = 1f;
        invalidate();
        int color = getCurrentColor();
        if (listener != null) {
            // Only ACTION_UP reports the final pick; down, move and cancel report a move.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                listener.onColorPickerChanger(color, Color.red(color), Color.green(color), Color.blue(color));
            } else {
                listener.onColorMove(color, Color.red(color), Color.green(color), Color.blue(color));
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        if (r <= 0) {
            return;
        }
        // Seven stops at hues 0, 60, ..., 300 and back to 0 (360 % 360) close the ring without a
        // seam; SweepGradient also starts at three o'clock and runs clockwise, matching the touch
        // angles.
        int[] colors = new int[7];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.HSVToColor(new float[]{i * 60f % 360f, 1f, 1f});
        }
        hue.setShader(new SweepGradient(cx, cy, colors, null));
        // White fades to transparent toward the rim, so the drawn colour pales toward the centre
        // as saturation does.
        white.setShader(new RadialGradient(cx, cy, r, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, r, hue);
        canvas.drawCircle(cx, cy, r, white);
        double angle = Math.toRadians(hsv[0]);
        // The marker sits at the stored hue angle, saturation times the radius from the centre.
        float mx = (float) (cx + Math.cos(angle) * hsv[1] * r);
        float my = (float) (cy + Math.sin(angle) * hsv[1] * r);
        canvas.drawCircle(mx, my, r / 12f, marker);
    }
}
