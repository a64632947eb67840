/*
 * Shows a fixed three-column grid of effects from Base.mSpecialEfficiencyManager in one of two
 * modes chosen by type. Alongside it are brightness and speed sliders, power and fan buttons, and
 * the rlNoClick overlay that covers the controls while the device is off. syncUIData is the
 * central refresh: it reloads the device state, copies the shared Constant.BRIGHTNESS and
 * Constant.SPEED onto the sliders, installs a fresh adapter, and shows or hides the two mode tabs
 * according to Constant.TYPE. After each reset of syncUIDataCount it repeats itself every 500 ms a
 * bounded number of times. Taps on an effect, the sliders, the tabs and the fan send commands
 * through DeviceUtils.
 */
package com.vellenia.yingbang.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.vellenia.yingbang.constant.Constant;
import com.vellenia.yingbang.constant.ProductType;
import com.vellenia.yingbang.databinding.FragmentFxEffectBinding;
import com.vellenia.yingbang.entity.Base;
import com.vellenia.yingbang.ui.adapter.SpecialEfficiencyAdapter;
import com.vellenia.yingbang.utils.DeviceUtils;
import com.vellenia.yingbang.widgets.SeekBarView;

public class FXEffectFragment extends BaseControlFragment {

    private static final String TAG = "FXEffectFragment";
    /**
     * Null until onCreateView runs; several methods return early while it is null.
     */
    FragmentFxEffectBinding binding;
    /**
     * 0 selects the lengNuan tab, DeviceFX1 and page 3; 1 selects the rgb tab, DeviceFX2 and page
     * 4.
     */
    private int type = 0;
    private SpecialEfficiencyAdapter mEfficiencyAdapter;

    public boolean loaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentFxEffectBinding.inflate(inflater, container, false);

        View view = binding.getRoot();
        initView();
        // Runs after initView has created the first adapter, so the adapter-replacing branch of
        // syncUIData is taken from the very first sync.
        syncUIData();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // Resetting the counter before syncing starts a fresh series of delayed re-syncs each
            // time the page is shown.
            syncUIDataCount = 0;

            syncUIData();

        }

    }

    public void resumed() {
        syncUIDataCount = 0;
        syncUIData();
    }

    private void syncUIData() {

        if (binding != null ) {

            Log.e(TAG, "syncUIData Constant.TYPE: " + Constant.TYPE);
            refreshDeviceInfo();

            // The sliders are reset from the shared Constant values on every sync, so brightness
            // changed on the colour page appears here.
            initSeekBar();


            // This is true whenever initView has run, so every sync swaps in a new adapter over
            // the shared list. The mode and the item click listener have to be set again on that
            // new adapter.
            if( mEfficiencyAdapter != null){
                mEfficiencyAdapter = new SpecialEfficiencyAdapter(getContext(), Base.mSpecialEfficiencyManager);
                mEfficiencyAdapter.setType(type);
                binding.rcvSpecialEffectList.setAdapter(mEfficiencyAdapter );
                setAdapterListener();
            }
            // TYPE_RGB hides lengNuan, while TYPE_SINGLE, TYPE_WARM_COOL and TYPE_WARM_RG_COOL
            // hide rgb; any other TYPE shows both. Each setVisibility runs only when the state
            // differs.
            if (Constant.TYPE == ProductType.Type.TYPE_RGB) {
                if(binding.lengNuan.getVisibility() != View.INVISIBLE)
                    binding.lengNuan.setVisibility(View.INVISIBLE);

            } else {
                if(binding.lengNuan.getVisibility() != View.VISIBLE)
                    binding.lengNuan.setVisibility(View.VISIBLE);

            }
            if ((Constant.TYPE == ProductType.Type.TYPE_SINGLE || Constant.TYPE == ProductType.Type.TYPE_WARM_COOL || Constant.TYPE == ProductType.Type.TYPE_WARM_RG_COOL)) {
                if(binding.rgb.getVisibility() != View.INVISIBLE)
                    binding.rgb.setVisibility(View.INVISIBLE);

            } else {
                if(binding.rgb.getVisibility() != View.VISIBLE)
                    binding.rgb.setVisibility(View.VISIBLE);
            }
            // With either tab hidden only one mode is offered, so the whole switch row is removed.
            if (binding.lengNuan.getVisibility() == View.INVISIBLE || binding.rgb.getVisibility() == View.INVISIBLE) {
                if(binding.typwSwtichLl.getVisibility() != View.GONE)
                    binding.typwSwtichLl.setVisibility(View.GONE);
            } else {
                if(binding.typwSwtichLl.getVisibility() != View.VISIBLE)
                    binding.typwSwtichLl.setVisibility(View.VISIBLE);

            }

            // Dropping any pending run first keeps a single chain when several callers sync close
            // together.
            binding.rlNoClick.removeCallbacks(runnable);

            // Re-sync a few more times after becoming visible
            if(syncUIDataCount < 5){
                syncUIDataCount++;
                binding.rlNoClick.postDelayed(runnable, 500);
            }

        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!isHidden())
                syncUIData();
        }
    };
    /**
     * Counts delayed re-syncs since the last reset; only resumed and onHiddenChanged set it back
     * to 0.
     */
    int syncUIDataCount = 0;
    boolean move = false;

    public void sendPage() {


        Log.d("dddddddd", "onResume: fx");
        // Re-syncs first, then sends the current mode: 3 for type 0 and 4 otherwise.
        resumed();
        if (type == 0) {
            DeviceUtils.DevicePage(3);
        }
        else {
            DeviceUtils.DevicePage(4);
        }

    }

    @Override
    protected void refreshDeviceInfo() {
        super.refreshDeviceInfo();
        if (binding == null) return;
        // Each view is written only when it differs from deviceInfo.
        if (binding.fxDevicePower.isSelected() != deviceInfo.isStatus()) {

            binding.fxDevicePower.setSelected(deviceInfo.isStatus());
        }
        if (binding.fxDeviceFan.isSelected() != deviceInfo.isFanStatus()) {
            binding.fxDeviceFan.setSelected(deviceInfo.isFanStatus());

        }
        // True only when the overlay disagrees with the power state, meaning not gone while on or
        // not visible while off. Because && binds tighter than ||, each pair is tested on its own.
        if (binding.rlNoClick.getVisibility() != View.GONE && deviceInfo.isStatus() || binding.rlNoClick.getVisibility() != View.VISIBLE && !deviceInfo.isStatus()) {
            binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loaded = false;
    }

    @Override
    public void onDestroyView() {
        Log.d("FXEffectFragment", "onDestroyView: ");
        super.onDestroyView();
        loaded = false;

    }

    private void initView() {
        // The first adapter; syncUIData later swaps in new adapters over the same list.
        mEfficiencyAdapter = new SpecialEfficiencyAdapter(getContext(), Base.mSpecialEfficiencyManager);
        // Scrolling is disabled in both directions, so the grid never scrolls on its own.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        binding.rcvSpecialEffectList.setLayoutManager(manager);
        binding.rcvSpecialEffectList.setAdapter(mEfficiencyAdapter);
        binding.lengNuan.setSelected(type == 0);
        binding.rgb.setSelected(type == 1);
        mEfficiencyAdapter.setType(type);
        mEfficiencyAdapter.notifyDataSetChanged();

        initSeekBar();
        initListener();

        loaded = true;

        // Both sliders keep their drags from being taken by scrolling parents.
        scrollView(binding.seekbarBrightness);
        scrollView(binding.seekbarSpeed);
    }

    private void initSeekBar() {

        if (binding == null) return;
        binding.seekbarBrightness.setSeekBarProgress(Constant.BRIGHTNESS, false);
        binding.seekbarSpeed.setSeekBarProgress(Constant.SPEED, false);


    }

    private void initListener() {

        // The empty listener makes the overlay clickable, so it swallows taps on the controls
        // below it while the device is off.
        binding.rlNoClick.setOnClickListener(v -> {
        });
        binding.fxDeviceFan.setOnClickListener(v -> changeFan());

        binding.lengNuan.setOnClickListener(v -> {
            type = 0;
            changeAdapter();
            DeviceUtils.DevicePage(3);

        });
        binding.rgb.setOnClickListener(v -> {
            type = 1;
            changeAdapter();
            DeviceUtils.DevicePage(4);

        });

        binding.seekbarBrightness.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean fromUser) {
                Log.e(TAG, "seekbarBrightness onchange: progress = " + progress + " fromUser：" + fromUser);

                // A user drag sends the brightness and also stores the speed slider's value, so
                // both shared values match the sliders. The stored brightness updates on every
                // change.
                if (fromUser) {
                    Log.e(TAG, "亮度 onchange: " + progress + " " + fromUser);
                    DeviceUtils.DeviceBrightness(progress);
                    Constant.SPEED = binding.seekbarSpeed.getProgress();

                }
                Constant.BRIGHTNESS = progress;
            }
        });

        binding.seekbarSpeed.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean fromUser) {
                Log.e(TAG, "seekbarSpeed onchange: progress = " + progress + " fromUser：" + fromUser);

                if (fromUser) {
                    // Mirrors the brightness handler: it sends the speed and copies the brightness
                    // slider into Constant.BRIGHTNESS.
                    DeviceUtils.DeviceSpeed(progress);
                    Constant.BRIGHTNESS = binding.seekbarBrightness.getProgress();

                }
                Constant.SPEED = progress;

            }
        });

        setAdapterListener();

    }

    private void setAdapterListener() {
        mEfficiencyAdapter.setOnItemClickListener(new SpecialEfficiencyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // The tapped position is sent unchanged to one of two effect commands, picked by
                // the current mode.
                if (type == 0) {

                    DeviceUtils.DeviceFX1(position);
                }
                else {
                    DeviceUtils.DeviceFX2(position);

                }
            }
        });
    }

    public void changeFan() {
        // Flips the stored fan state rather than the button state, then sends it, updates the
        // button and stores it, so a second tap flips it back.
        boolean isSelect = !deviceInfo.isFanStatus();

        DeviceUtils.DeviceFanSwitch(isSelect);
        binding.fxDeviceFan.setSelected(isSelect);
        deviceInfo.setFanStatus(isSelect);

    }

    //改变电源
    public void changePower() {
        if (binding == null) return;

        // Only mirrors the status already in deviceInfo onto the power button and overlay. It
        // neither flips that status nor sends anything.
        boolean c = deviceInfo.isStatus();
        Log.e(TAG, "changePower: isStatus：" + deviceInfo.isStatus()+ " deviceInfo："+deviceInfo);
        binding.fxDevicePower.setSelected(c);
        binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);


    }

    public void changeToRGB(boolean rgb) {
        // true selects mode 1 and false selects mode 0. The adapter is updated, but no page number
        // is sent.
        type = rgb ? 1 : 0;
        changeAdapter();
    }

    private void changeAdapter() {
        binding.lengNuan.setSelected(type == 0);
        binding.rgb.setSelected(type == 1);
        // Keeps the current adapter and only changes its mode; the next syncUIData builds a new
        // adapter and carries type over.
        mEfficiencyAdapter.setType(type);
        mEfficiencyAdapter.notifyDataSetChanged();
    }

    private void scrollView(View ll) {
        ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    binding.getRoot().requestDisallowInterceptTouchEvent(false);
                } else {
                    binding.getRoot().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    @Override
    public int getDevicePageNum() {
        // Matches the numbers sent by sendPage and by the tab clicks.
        if (type == 0)
            return 3;
        else
            return 4;
    }
}
