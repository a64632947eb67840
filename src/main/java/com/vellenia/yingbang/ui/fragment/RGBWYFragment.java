/*
 * Drives an RGB plus white/yellow light from five sliders and a brightness bar, keeping the
 * current values in static fields of Constant. onCreateView inflates the layout, and initView sets
 * slider ranges and starting positions from Constant, wires the listeners and paints the colour
 * swatch once before its first draw. A drag on any colour bar sets isTouchScroll, and only while
 * it is set do progress changes reach changeRGBWYText. That method copies every slider position
 * back into Constant, updates the hex text, swatch and number labels, and sends either the RGB
 * triple or the yellow/white pair to the device. An overlay covers the controls while the device
 * status is off.
 */
package com.vellenia.yingbang.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vellenia.yingbang.constant.Constant;
import com.vellenia.yingbang.databinding.FragmentRgbwyBinding;
import com.vellenia.yingbang.utils.DeviceUtils;
import com.vellenia.yingbang.widgets.SeekBarView;

public class RGBWYFragment extends BaseControlFragment {
    FragmentRgbwyBinding binding;
    private static final String TAG = "RGBWYFragment";
    /**
     * One instance serves the red, green and blue bars, and drags through it send the RGB triple
     * to the device.
     */
    private seekBarChangeListener seekBarChangeListener = new seekBarChangeListener();
    /**
     * Shared by the white and yellow bars, and drags through it send the yellow/white pair
     * instead.
     */
    private seekBarChangeListenerWY seekBarChangeListenerWY = new seekBarChangeListenerWY();
    /**
     * Attached to every colour row layout so that the rows consume all touches on their
     * background.
     */
    private myTouchListener listener = new myTouchListener();
    /**
     * 触摸滑动
     */
    private boolean isTouchScroll;
    /**
     * Set to true at the end of initView and back to false in both onDestroyView and onDestroy.
     */
    public boolean loaded = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRgbwyBinding.inflate(inflater, container, false);
        ScrollView root = binding.getRoot();
        initView();
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshDeviceInfo();
        }
    }

    /**
     * Re-reads the power state and moves the sliders to the current Constant values without
     * animation, with no device command sent.
     */
    public void resumed() {
        refreshDeviceInfo();
        initSeekbar();
    }

    public void sendPage() {
        Log.d("dddddddd", "onResume: rgbwy");
        resumed();
    }

    @Override
    public void onDestroyView() {
        Log.d("dddddddddd", "onDestroyView: ");
        super.onDestroyView();
        loaded = false;
    }

    @Override
    protected void refreshDeviceInfo() {
        super.refreshDeviceInfo();
        if (binding == null) {
            return;
        }
        // The rlNoClick overlay is visible only while the status is false, and its empty click
        // handler swallows taps meant for the controls beneath it.
        binding.rgbwyDevicePower.setSelected(deviceInfo.isStatus());
        binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);
    }

    private void initView() {
        refreshDeviceInfo();
        initSeekbar();
        // Red, green and blue use 0 to 255 to match the Color.rgb channels, while white and yellow
        // use 0 to 100.
        binding.seekbarRed.setMax(255);
        binding.seekbarGreen.setMax(255);
        binding.seekbarBlue.setMax(255);
        binding.seekbarWhite.setMax(100);
        binding.seekbarYellow.setMax(100);
        binding.seekbarRed.setProgress(Constant.RED);
        binding.seekbarGreen.setProgress(Constant.GREEN);
        binding.seekbarBlue.setProgress(Constant.BLUE);
        binding.seekbarWhite.setProgress(Constant.WHITE);
        binding.seekbarYellow.setProgress(Constant.YELLOW);
        // Runs once, just before rbvColor first draws, and removes itself first so later frames
        // skip it. Mode -1 refreshes the swatch and labels without sending anything to the device.
        binding.rbvColor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                binding.rbvColor.getViewTreeObserver().removeOnPreDrawListener(this);
                changeRGBWYText(-1);
                return true;
            }
        });
        initListener();
        loaded = true;
        // Each bar, including the brightness bar, stops the root ScrollView from taking over the
        // gesture while a finger is down, so vertical drift during a drag doesn't scroll the page.
        scrollView(binding.seekbarRed);
        scrollView(binding.seekbarGreen);
        scrollView(binding.seekbarBlue);
        scrollView(binding.seekbarWhite);
        scrollView(binding.seekbarYellow);
        scrollView(binding.sbvBrightness);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loaded = false;
    }

    /**
     * These programmatic moves still fire the bar listeners, but those act only while
     * isTouchScroll is set by a drag. The final refresh uses -1, so nothing is sent.
     */
    private void initSeekbar() {
        if (binding == null) {
            return;
        }
        binding.seekbarRed.setProgress(Constant.RED, false);
        binding.seekbarGreen.setProgress(Constant.GREEN, false);
        binding.seekbarBlue.setProgress(Constant.BLUE, false);
        binding.seekbarWhite.setProgress(Constant.WHITE, false);
        binding.seekbarYellow.setProgress(Constant.YELLOW, false);
        binding.sbvBrightness.setSeekBarProgress(Constant.BRIGHTNESS,false);
        changeRGBWYText(-1);
    }

    private void initListener() {
        //点击空间
        binding.rlNoClick.setOnClickListener(v -> {

        });

        binding.seekbarRed.setOnSeekBarChangeListener(seekBarChangeListener);
        binding.seekbarGreen.setOnSeekBarChangeListener(seekBarChangeListener);
        binding.seekbarBlue.setOnSeekBarChangeListener(seekBarChangeListener);
        binding.seekbarWhite.setOnSeekBarChangeListener(seekBarChangeListenerWY);
        binding.seekbarYellow.setOnSeekBarChangeListener(seekBarChangeListenerWY);
        // Brightness goes to the device only for user changes, but Constant.BRIGHTNESS follows
        // every reported change, including programmatic ones.
        binding.sbvBrightness.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean fromUser) {
                Log.e(TAG, "onchange: progress = " + progress + " fromUser：" + fromUser);
                if (fromUser) {
                    Log.e(TAG, "亮度 onchange: " + progress + " " + fromUser);
                    DeviceUtils.DeviceBrightness(progress);
                }
                Constant.BRIGHTNESS = progress;
            }
        });
        binding.llRed.setOnTouchListener(listener);
        binding.llGreen.setOnTouchListener(listener);
        binding.llBlue.setOnTouchListener(listener);
        binding.llWhite.setOnTouchListener(listener);
        binding.llYellow.setOnTouchListener(listener);
    }

    /**
     * Does the same view update as refreshDeviceInfo but without calling super.refreshDeviceInfo,
     * so it shows whatever deviceInfo holds at that moment.
     */
    public void changePower() {
        if (binding == null) {
            return;
        }
        boolean selected = deviceInfo.isStatus();
        Log.e(TAG, "changePower: isStatus：" + deviceInfo.isStatus() + " deviceInfo：" + deviceInfo);
        binding.rgbwyDevicePower.setSelected(selected);
        binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);
    }

    class myTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //消费触摸事件
            return true;
        }

    }

    @Override
    public int getDevicePageNum() {
        return 8;
    }

    /**
     * Progress changes are applied only between onStartTrackingTouch and onStopTrackingTouch. The
     * stop call applies the final position once more and then clears the flag.
     */
    public class seekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // isTouchScroll is shared with the white/yellow listener, so whichever bar started the
            // drag enables sends until its stop call.
            if (isTouchScroll) {
                changeRGBWYText(0);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isTouchScroll = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (isTouchScroll) {
                isTouchScroll = false;
                changeRGBWYText(0);
            }

        }
    }

    /**
     * Same drag gating as the colour listener, but it uses mode 1, so the device receives the
     * yellow and white values.
     */
    public class seekBarChangeListenerWY implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (isTouchScroll) {
                changeRGBWYText(1);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isTouchScroll = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (isTouchScroll) {
                isTouchScroll = false;
                changeRGBWYText(1);
            }
        }
    }

    /**
     * Mode i picks the command: 0 sends RGB, 1 sends yellow and white, and any other value, such
     * as the -1 used at setup, only refreshes the screen. Every call first copies all five slider
     * positions into Constant, so afterwards Constant mirrors the bars whatever the mode.
     */
    private void changeRGBWYText(int i) {
        Constant.BLUE = binding.seekbarBlue.getProgress();
        Constant.GREEN = binding.seekbarGreen.getProgress();
        Constant.RED = binding.seekbarRed.getProgress();
        Constant.WHITE = binding.seekbarWhite.getProgress();
        Constant.YELLOW = binding.seekbarYellow.getProgress();

        // Masking with 0xFFFFFF drops the alpha byte that Color.rgb sets, so %06X gives exactly
        // six hex digits. For example, red 255, green 128 and blue 0 gives FF8000.
        String color = String.format("%06X", 0xFFFFFF & Color.rgb(Constant.RED, Constant.GREEN, Constant.BLUE));

        binding.rbvHue.setTextContent(color);
        binding.rbvColor.setBGCurrentColor(Color.rgb(Constant.RED, Constant.GREEN, Constant.BLUE));

        binding.tvBlueValue.setText(Constant.BLUE + "");
        binding.tvGreenValue.setText(Constant.GREEN + "");
        binding.tvRedValue.setText(Constant.RED + "");
        binding.tvWhiteValue.setText(Constant.WHITE + "");
        binding.tvYellowValue.setText(Constant.YELLOW + "");
        if (i == 0) {
            DeviceUtils.DeviceRGB(Constant.RED, Constant.GREEN, Constant.BLUE);
        } else {
            if (i == 1) {
                DeviceUtils.DeviceLightYW(Constant.YELLOW, Constant.WHITE);
            }
        }
    }

    /**
     * Returns false so the bar still handles the touch itself. ACTION_UP lets the ScrollView
     * intercept again, and every other action keeps it blocked.
     */
    private void scrollView(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    binding.getRoot().requestDisallowInterceptTouchEvent(false);
                } else {
                    binding.getRoot().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }
}
