/*
 * Runs a device's hue/saturation/brightness control page. Three seek bars, a halo colour wheel and
 * preset swatches all feed one HSV state, which is mirrored into the static Constant fields (HUE,
 * SATURATION, BRIGHTNESS, r, g, b) and sent through DeviceUtils. A colour change is converted with
 * HSV value fixed at 1.0, pushed to the other controls, and queued through the handler to fill the
 * read-only R/G/B fields. Brightness is sent separately with DeviceBrightness and never changes
 * the shown colour. A power-off overlay blocks the controls, and while it shows, syncUIData
 * re-reads device state every 500 ms.
 */
package com.vellenia.yingbang.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.vellenia.yingbang.App;
import com.vellenia.yingbang.R;
import com.vellenia.yingbang.constant.Constant;
import com.vellenia.yingbang.database.MMLEDRepository;
import com.vellenia.yingbang.databinding.FragmentHslBinding;
import com.vellenia.yingbang.entity.SceneInfo;
import com.vellenia.yingbang.ui.dialog.SaveSceneDialog;
import com.vellenia.yingbang.utils.DeviceUtils;
import com.vellenia.yingbang.widgets.HaloColorPicker;
import com.vellenia.yingbang.widgets.HueSeekbarView;
import com.vellenia.yingbang.widgets.RectangleColorView;
import com.vellenia.yingbang.widgets.SeekBarView;

import java.util.List;

public class HSLFragment extends BaseControlFragment {

    /**
     * The null checks in syncUIData, refreshDeviceInfo and refreshView cover calls made before
     * the view is inflated.
     */
    private FragmentHslBinding binding;

    private static final String TAG = "HSLFragment";

    /**
     * Static, so it outlives this fragment instance and is shared by all of them; written by the
     * handler, wheel drags and swatch clicks.
     */
    private static int currColor;// 当前选中颜色

    /**
     * One scratch buffer that every RGB/HSV conversion here overwrites; wherever a colour is built
     * from it, index 2 is first set to 1.0.
     */
    private final float[] mHsv = new float[3];//色调/饱和度/明度数组由3部分组成，第一个float表示色调H(范围0..360)，第二个表示饱和度S(范围0..1)，第三个表示明度V(范围0..1)

    /**
     * When false, the handler's case 1 recomputes currColor but leaves the colour wheel alone;
     * public and static so it can be switched from outside.
     */
    public static boolean write =true;

    private boolean isGetData;

    /**
     * Timestamp of the last throttled send in changeColor; a hand-up send resets it to 0, so the
     * next drag update is sent at once.
     */
    private long mLastSendTime;


    /**
     * True from initView until onDestroyView or onDestroy.
     */
    public boolean loaded = false;
    /**
     * As an ARGB int, -1 is opaque white (Color.WHITE), the colour initView starts from;
     * syncUIData uses it to spot a colour that has not been synced yet.
     */
    private int nomColor=-1;
    /**
     * Set by any user change of colour, hue, saturation or brightness; once it is true and the
     * device is on, syncUIData stops overwriting the controls.
     */
    private boolean isChangedColor=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView reads binding, so it must run after inflation.
        binding = FragmentHslBinding.inflate(inflater,container,false);
        View root = binding.getRoot();
        initView();
        return root;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            // A hide/show transaction does not call onResume, so the controls are synced here as
            // well.
            syncUIData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        syncUIData();
    }

    private void syncUIData() {
        // Syncs only when the device is off (overlay visible) or the colour is still white and
        // untouched. Example: device on, currColor white, no change yet → sync; after one seek bar
        // move → skipped.
        if (binding!=null && (binding.rlNoClick.getVisibility()==View.VISIBLE || (currColor==nomColor && !isChangedColor))){
            refreshDeviceInfo();
            refreshView();
            // Removing first stops onResume and onHiddenChanged from stacking several 500 ms
            // pollers.
            binding.rlNoClick.removeCallbacks(runnable);
            binding.rlNoClick.postDelayed(runnable,500);
        }
    }

    /**
     * Unlike syncUIData, this refreshes every time and starts no polling.
     */
    public void resumed() {
            refreshDeviceInfo();
            refreshView();
    }

    Runnable runnable = new Runnable() {
        public void run() {
            // The loop ends when the fragment is hidden, or when syncUIData's condition turns
            // false and it stops reposting.
            if(!isHidden()){
                syncUIData();
            }
        }
    };

    public void sendPage() {
        Log.d("dddddddd", "onResume: hsl");
        resumed();
        // Page 2 is the same number getDevicePageNum returns.
        DeviceUtils.DevicePage(2);
    }

    private void initView() {
        // The R/G/B fields only display values the handler writes.
        binding.editR.setFocusable(false);
        binding.editG.setFocusable(false);
        binding.editB.setFocusable(false);
        initRGB(getResources().getColor(R.color.white));
        // Value stays at 1.0 because brightness is handled by its own seek bar.
        mHsv[2] = 1.0f;
        // Hue is in degrees, matching mHsv[0].
        binding.seekbar2.setSeekBarMax(0, 360);
        binding.seekbar2.setSeekBarName(getString(R.string.hue));
        initListener();
        // The wheel only knows its colour after layout, so the first read waits for the pre-draw
        // pass.
        binding.haloColorPicker.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the callback runs once.
                binding.haloColorPicker.getViewTreeObserver().removeOnPreDrawListener(this);
                int currentColor = binding.haloColorPicker.getCurrentColor();
                Log.e(TAG, "onPreDraw: currentColor = " + currentColor);
                initRGB(currentColor);
                // With isSendData false, changeColor only refreshes mHsv and sends nothing.
                changeColor(currentColor, false, true);
                // Returning true lets this frame draw.
                return true;
            }
        });
        loaded = true;
        // Keeps drags on these controls from being taken over by a scrolling parent.
        scrollView(binding.seekbar1);
        scrollView(binding.seekbar2);
        scrollView(binding.seekbar3);
        scrollView(binding.haloColorPicker);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loaded=false;
    }

    @Override
    public void onDestroyView() {
        Log.d("dddddddddd", "onDestroyView: ");
        super.onDestroyView();
        loaded=false;
    }

    @Override
    protected void refreshDeviceInfo() {
        super.refreshDeviceInfo();
        if (binding==null)return;
        binding.hslDevicePower.setSelected(deviceInfo.isStatus());

            binding.hslDeviceFan.setSelected(deviceInfo.isFanStatus());
        // The overlay has a do-nothing click listener, so while the device is off it swallows taps
        // meant for the controls beneath it.
        binding.rlNoClick.setVisibility(deviceInfo.isStatus()?View.GONE:View.VISIBLE);
    }

    private void initRGB(int i) {
        // Queued, not applied at once: the R/G/B fields update after the current callback returns.
        Message message = new Message();
        message.obj = i;
        message.what = 0;
        handler.sendMessage(message);
    }

    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    // Case 0 stores the colour as currColor and its channels in Constant.r/g/b,
                    // then shows them.
                    int currentColor = (int) msg.obj;
                    currColor = currentColor;
                    Constant.r = Color.red(currentColor);
                    Constant.g = Color.green(currentColor);
                    Constant.b = Color.blue(currentColor);
                    binding.editR.setText("" + Constant.r);
                    binding.editG.setText("" + Constant.g);
                    binding.editB.setText("" + Constant.b);
                    break;
                }
                case 1: {
                    // Case 1 goes the other way, rebuilding currColor from Constant.r/g/b.
                    currColor = Color.rgb(Constant.r,Constant.g,Constant.b);
                    if (write){
                        binding.haloColorPicker.setCurrentColor(currColor);
                    }
                }
            }
        }
    };

    private void changeColor(int currentColor, boolean isSendData, boolean isHandUp) {
        // mHsv is updated even when nothing is sent.
        Color.RGBToHSV(Color.red(currentColor), Color.green(currentColor), Color.blue(currentColor), mHsv);
        if (!isSendData) {
            return;
        }
        // A hand-up send is never throttled.
        if (isHandUp) {
            mLastSendTime = 0;
            DeviceUtils.DeviceRGB(Color.red(currentColor), Color.green(currentColor), Color.blue(currentColor));
        } else {
            // Drag sends are spaced more than 100 ms apart. Example: sent at 0 ms, 150 ms passes
            // (150 > 100), 220 ms is dropped (70 since the last).
            if ((System.currentTimeMillis() - mLastSendTime) > 100) {
                mLastSendTime = System.currentTimeMillis();
                DeviceUtils.DeviceRGB(Color.red(currentColor), Color.green(currentColor), Color.blue(currentColor));
            }
        }
    }

    /**
     * 抽离出的检查数据方法，数据变化时也可调用
     */
    public void refreshView() {
        // Pushes the Constant values into the three seek bars and the wheel; the RGB fields follow
        // through the handler.
        if (binding==null)return;
        Log.e(TAG, "refreshView: " +
                "BRIGHTNESS:" + Constant.BRIGHTNESS +
                " HUE:" + Constant.HUE +
                " SATURATION:" + Constant.SATURATION);
        binding.seekbar1.setSeekBarProgress(Constant.BRIGHTNESS, false);
        binding.seekbar2.setSeekBarProgress(Constant.rangeHUE(), false);
        binding.seekbar3.setSeekBarProgress(Constant.SATURATION, false);
        // Example: HUE 120, SATURATION 50 → {120, 0.5, 1.0} → about rgb(128, 255, 128).
        mHsv[0] = Constant.rangeHUE();
        mHsv[1] = Constant.SATURATION / 100f;
        mHsv[2] = 1.0f;
        int color = Color.HSVToColor(mHsv);
        binding.haloColorPicker.setCurrentColor(color);
        initRGB(color);
    }

    private void initListener() {
        // Empty, but it makes the overlay consume clicks.
        binding.rlNoClick.setOnClickListener(view -> {});
        binding.hslDeviceFan.setOnClickListener(view -> {
            changeFan();
        });
        binding.seekbar1.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean is) {
                HSLFragment.this.isChangedColor=true;
                // An unchanged value returns before anything is sent.
                if(Constant.BRIGHTNESS == progress)return;
                mHsv[0] = binding.seekbar2.getProgress();
                mHsv[1] = binding.seekbar3.getProgress() / 100f;
                mHsv[2] = 1.0f;
                Constant.BRIGHTNESS = progress;
                Log.e(TAG, "onchange 1 : " +
                        "BRIGHTNESS:" + Constant.BRIGHTNESS +
                        " HUE:" + Constant.HUE +
                        " SATURATION:" + Constant.SATURATION);
                // The second argument gates the send; a change with it false only updates
                // Constant.
                if (is) {
                    DeviceUtils.DeviceBrightness(progress);
                }
            }
        });

        binding.seekbar2.setOnChangeProgressListener(new HueSeekbarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean fromUser) {
                HSLFragment.this.isChangedColor=true;
                // Callers write Constant.HUE before moving this bar, so any callback that move
                // fires returns here.
                if(Constant.HUE == progress)return;
                mHsv[0] = progress;
                mHsv[1] = binding.seekbar3.getProgress() / 100f;
                mHsv[2] = 1.0f;
                int color = Color.HSVToColor(mHsv);
                binding.haloColorPicker.setCurrentColor(color);
                Constant.HUE = progress;
                // BRIGHTNESS is re-read so the HSL send carries the bar's current value.
                Constant.BRIGHTNESS = binding.seekbar1.getProgress();
                Log.e(TAG, "onchange 2 : " +
                        "BRIGHTNESS:" + Constant.BRIGHTNESS +
                        " HUE:" + Constant.HUE +
                        " SATURATION:" + Constant.SATURATION);

                if (fromUser){
                    DeviceUtils.DeviceHSL(Constant.HUE, Constant.SATURATION, Constant.BRIGHTNESS, true);
                }
                // Hue and saturation changes also refresh the RGB fields; brightness changes do
                // not.
                initRGB(color);
            }
        });

        binding.seekbar3.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean is) {
                // Here the guard comes before isChangedColor, so an unchanged value does not mark
                // the colour as changed.
                if(Constant.SATURATION == progress)return;
                HSLFragment.this.isChangedColor=true;
                mHsv[0] = binding.seekbar2.getProgress();
                mHsv[1] = progress / 100f;
                mHsv[2] = 1.0f;
                int color = Color.HSVToColor(mHsv);
                binding.haloColorPicker.setCurrentColor(color);
                Constant.SATURATION = progress;
                Log.e(TAG, "onchange 3 : " +
                        "BRIGHTNESS:" + Constant.BRIGHTNESS +
                        " HUE:" + Constant.HUE +
                        " SATURATION:" + Constant.SATURATION);
                if (is) {
                    DeviceUtils.DeviceHSL(Constant.HUE, Constant.SATURATION, Constant.BRIGHTNESS, true);
                }
                initRGB(color);
            }
        });
        binding.hslSave.setOnClickListener(view -> {
            SaveSceneDialog saveSceneDialog = new SaveSceneDialog(getActivity());
            saveSceneDialog.show();
            saveSceneDialog.setOnItemClick(new SaveSceneDialog.OnItemClick() {

                @Override
                public void setConfirm() {
                    // An empty name shows a toast and leaves the dialog open.
                    if (TextUtils.isEmpty(saveSceneDialog.getModifyName())){
                        Toast.makeText(getActivity(),getString(R.string.limit),Toast.LENGTH_SHORT).show();
                    }else{
                        List<SceneInfo> list = MMLEDRepository.getInstance(App.getInstance()).findAllSceneInfo();
                        // Exact, case-sensitive match against every stored scene; a duplicate
                        // keeps the dialog open.
                        for (SceneInfo e : list) {
                            if (e.getSceneName().equals(saveSceneDialog.getModifyName())) {
                                Toast.makeText(getContext(), getString(R.string.scene_name_exist), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        SceneInfo info = new SceneInfo();
                        info.setSceneName(saveSceneDialog.getModifyName());
                        // Type 1 with data1/2/3 = brightness, hue, saturation progress as strings.
                        info.setType(1);
                        info.setData1(binding.seekbar1.getProgress()+"");
                        info.setData2(binding.seekbar2.getProgress()+"");
                        info.setData3(binding.seekbar3.getProgress()+"");
                        MMLEDRepository.getInstance(App.getInstance()).insert(info);
                        Log.d("dddd", "setConfirm: " + MMLEDRepository.getInstance(App.getInstance()).findAllSceneInfo().size());
                        saveSceneDialog.dismiss();
                    }
                }
            });
        });

        binding.haloColorPicker.setOnColorPickerChangerListener(new HaloColorPicker.OnColorPickerChangerListener() {
            @Override
            public void onColorPickerChanger(int currentColor, int currentColorR, int currentColorG, int currentColorB) {
                isChangedColor=true;
                // Hue is truncated and saturation scaled to 0..100. Example: rgb(255,128,0) →
                // H≈30.1, S=1 → HUE 30, SATURATION 100.
                Color.RGBToHSV(currentColorR, currentColorG, currentColorB, mHsv);
                Constant.HUE = (int) mHsv[0];
                Constant.SATURATION = (int) (mHsv[1] * 100);
                binding.seekbar2.setSeekBarProgress(Constant.HUE, false);
                binding.seekbar3.setSeekBarProgress(Constant.SATURATION, false);
                // Sent on every callback; these paths do not go through changeColor's throttle.
                DeviceUtils.DeviceHSL(Constant.HUE,Constant.SATURATION,Constant.BRIGHTNESS,true);
            }

            @Override
            public void onColorMove(int currentColor, int currentColorR, int currentColorG, int currentColorB) {
                // Unlike onColorPickerChanger, this also updates currColor and the R/G/B fields.
                currColor = currentColor;
                Color.RGBToHSV(currentColorR, currentColorG, currentColorB, mHsv);
                Constant.HUE = (int) mHsv[0];
                Constant.SATURATION = (int) (mHsv[1] * 100);
                binding.seekbar2.setSeekBarProgress(Constant.HUE, false);
                binding.seekbar3.setSeekBarProgress(Constant.SATURATION, false);
                initRGB(currentColor);
                DeviceUtils.DeviceHSL(Constant.HUE,Constant.SATURATION,Constant.BRIGHTNESS,true);
            }
        });

        binding.rcvRed.setOnClickListener(v -> colorsViewClick(binding.rcvRed));
        binding.rcvYellow.setOnClickListener(v -> colorsViewClick(binding.rcvYellow));
        binding.rcvCyan.setOnClickListener(v -> colorsViewClick(binding.rcvCyan));
        binding.rcvGreen.setOnClickListener(v -> colorsViewClick(binding.rcvGreen));
        binding.rcvAzure.setOnClickListener(v -> colorsViewClick(binding.rcvAzure));
        binding.rcvBlue.setOnClickListener(v -> colorsViewClick(binding.rcvBlue));
        binding.rcvIndigo.setOnClickListener(v -> colorsViewClick(binding.rcvIndigo));
        binding.rcvPink.setOnClickListener(v -> colorsViewClick(binding.rcvPink));
        binding.rcvOrange.setOnClickListener(v -> colorsViewClick(binding.rcvOrange));
        binding.rcvWhite.setOnClickListener(v -> colorsViewClick(binding.rcvWhite));
    }


    public void changeFan() {

        // Sends the new fan state first, then updates the button and deviceInfo.
        boolean b = !deviceInfo.isFanStatus();
        DeviceUtils.DeviceFanSwitch(b);
        binding.hslDeviceFan.setSelected(b);
        deviceInfo.setFanStatus(b);
    }

    public void changePower() {

        // Mirrors deviceInfo's current status into the power button and overlay; nothing is sent
        // to the device.
        boolean b = deviceInfo.isStatus();
        Log.e(TAG, "changePower: isStatus：" + deviceInfo.isStatus() + " deviceInfo：" + deviceInfo);
        binding.hslDevicePower.setSelected(b);
        deviceInfo.setStatus(b);
        binding.rlNoClick.setVisibility(deviceInfo.isStatus()?View.GONE:View.VISIBLE);
    }


    private void colorsViewClick(RectangleColorView colorsView) {
        // Example: a white swatch gives H=0, S=0, so HUE 0 and SATURATION 0.
        currColor = colorsView.getColor();
        this.isChangedColor=true;

        Color.RGBToHSV(Color.red(currColor), Color.green(currColor), Color.blue(currColor), mHsv);
        Constant.HUE = (int) mHsv[0];
        Constant.SATURATION = (int) (mHsv[1] * 100);

        binding.seekbar2.setSeekBarProgress(Constant.HUE, false);
        binding.seekbar3.setSeekBarProgress(Constant.SATURATION, false);
        initRGB(currColor);
        // Swatches also move the wheel, which drags and seek bars get through their own listeners.
        binding.haloColorPicker.setCurrentColor(currColor);

        DeviceUtils.DeviceHSL(Constant.HUE, Constant.SATURATION, Constant.BRIGHTNESS, true);
    }

    private void scrollView(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Any event except ACTION_UP asks the root's parents not to intercept; ACTION_UP
                // hands touches back to them.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    binding.getRoot().requestDisallowInterceptTouchEvent(false);
                }else {

                    binding.getRoot().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false lets the view still handle the event itself.
                return false;
            }
        });
    }

    @Override
    public int getDevicePageNum() {
        // Same page number that sendPage sends through DeviceUtils.DevicePage.
        return 2;
    }


}
