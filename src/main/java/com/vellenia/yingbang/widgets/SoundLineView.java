/*
 * Draws 30 vertical bars of random height around the view's horizontal midline as a playback
 * progress strip, colouring bars up to the current index in one colour and the rest in another.
 * onSizeChanged regenerates the heights and fits the bar spacing to the width. While play is true,
 * the handler advances the index every 200 ms, and each change goes through setIndex so onDraw
 * repaints.
 */
package com.vellenia.yingbang.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vellenia.yingbang.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SoundLineView extends View {
    private int viewWid = 1000;
    private int viewHeight = 100;
    List<Integer> heights = new ArrayList<>();
    private final Paint paint = new Paint();
    private int leftColor = getResources().getColor(R.color.button_color);
    private int rightColor = getResources().getColor(R.color.grey);
    private float barWidDp = 2;
    private float barWidPx = barWidDp * 2;
    private final int barCount = 30;
    private float barGapPx = barWidPx * 4;

    public SoundLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SoundLineView(Context context) {
        this(context, null);
    }

    public SoundLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWid = w;
        viewHeight = h;
        heights.clear();
        for (int i = 0; i < barCount; i++) {
            // nextInt(92) + 8 gives 8..99, used as a half-length from the midline, so each bar
            // spans 16..198 px whatever the view height.
            int height = new Random().nextInt(92) + 8;
            heights.add(height);
        }
        // Integer division sets the bar pitch: a 1000 px width gives 1000 / 30 = 33, so the gap is
        // 33 - 4 = 29 px.
        barGapPx = (viewWid / barCount - barWidPx);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < heights.size(); i++) {
            float b = heights.get(i);
            float x = (barWidPx + barGapPx) * i;
            if (x < 0) {
                continue;
            }
            if (x > viewWid) {
                return;
            }
            // With index -1 no bar matches, so every bar takes the right colour.
            if (i <= index) {
                paint.setColor(leftColor);
            } else {
                paint.setColor(rightColor);
            }
            paint.setStrokeWidth(barWidPx);
            canvas.drawLine(x, viewHeight / 2 - b, x, viewHeight / 2 + b, paint);
        }
    }

    boolean play = false;
    private final int PLAY = 1;
    private final int PAUSE = 2;

    // Advances the highlighted bar and re-schedules itself while playing.
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PLAY:
                    index++;
                    if (index >= barCount) {
                        // Wraps past the last bar, so 30 becomes 0 and the highlight restarts from
                        // the first bar.
                        index = index % barCount;
                    }
                    setIndex(index);
                    if (play) {
                        doPlay();
                    } else {
                        doPause();
                    }
                    break;
            }
        }
    };

    public void doPlay() {
        this.play = true;
        // Dropping any pending tick first keeps a single message queued, so repeated doPlay calls
        // don't speed up the advance.
        handler.removeMessages(PLAY);
        handler.sendEmptyMessageDelayed(PLAY, 200);
    }

    /**
     * A tick already queued still fires and advances one bar, then sees play false and schedules
     * no further tick.
     */
    public void doPause() {
        this.play = false;
    }

    public void doStop() {
        this.play = false;
        handler.removeMessages(PLAY);
        setIndex(-1);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops queued ticks from changing the index after the view leaves the window.
        handler.removeMessages(PLAY);
    }


    private int index = -1;

    void setIndex(int index) {
        this.index = index;
        this.invalidate();
    }

    private OnEvent onEventListener;

    public interface OnEvent {
        void onDragTouchEvent(MotionEvent ev);

        void onMoveEnd();
    }
}
