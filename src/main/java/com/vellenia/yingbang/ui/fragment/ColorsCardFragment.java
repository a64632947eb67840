/*
 * Shows a fixed three-column grid of colour swatches from one of two lists held in Base, chosen by
 * type, with a brightness slider and a power indicator for the current device. refreshDevice
 * copies the DeviceInfo from ControlActivity into the inherited deviceInfo field. It then mirrors
 * the on/off status onto the power button and onto the rlNoClick overlay, which covers the
 * controls while the device is off. Tapping a swatch marks it as the single selection across both
 * lists and sends its red, green and blue values through DeviceUtils. Switching lists sends a page
 * number, and getDevicePageNum reports the same number.
 */
package com.vellenia.yingbang.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.vellenia.yingbang.constant.Constant;
import com.vellenia.yingbang.databinding.FragmentColorsCardBinding;
import com.vellenia.yingbang.entity.Base;
import com.vellenia.yingbang.entity.ColourAtlaInfo;
import com.vellenia.yingbang.entity.DeviceInfo;
import com.vellenia.yingbang.ui.activity.ControlActivity;
import com.vellenia.yingbang.ui.adapter.ColourAtlaAdapter;
import com.vellenia.yingbang.utils.DeviceUtils;
import com.vellenia.yingbang.widgets.SeekBarView;

import java.util.List;

public class ColorsCardFragment extends BaseControlFragment {

    private static final String TAG = "ColorsCardFragment";
    FragmentColorsCardBinding binding;
    /**
     * 0 picks mRoscoList and page 6; 1 picks mLeeList and page 5.
     */
    private int type = 0;
    private ColourAtlaAdapter adapter;
    /**
     * Holds the Base list itself, not a copy, so selection flags set here stay on that list.
     */
    private List<ColourAtlaInfo> colourAtlaInfos;
    private boolean isGetData;
    private int add = 0;
    private int upX;
    private int upY;

    /**
     * Set true at the end of initView and false again in onDestroyView and onDestroy.
     */
    public boolean loaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflated before initView, because initView and the listeners it wires all read binding.
        binding = FragmentColorsCardBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        initView();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);//当Fragment显示或者隐藏时会回调该方法

        if (!hidden) {
            // Showing the page again re-checks the power state and restarts the overlay poll if
            // the device is still off.
            syncUIData();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        syncUIData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the overlay poll while the page is away; onResume starts it again.
        if (binding != null) {
            binding.rlNoClick.removeCallbacks(runnable);
        }
    }

    private void syncUIData() {
        // This only runs while the rlNoClick overlay is showing. It re-runs every 500 ms until
        // refreshDeviceInfo hides the overlay, which happens once the status is on, or until the
        // fragment is hidden or paused.
        if (binding != null && binding.rlNoClick.getVisibility() == View.VISIBLE) {

            refreshDeviceInfo();
            // Removing first keeps only one pending run when resume, unhide and the runnable
            // itself call in together.
            binding.rlNoClick.removeCallbacks(runnable);
            binding.rlNoClick.postDelayed(runnable, 500);
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // A hidden fragment ends the poll here, and onHiddenChanged restarts it when the page
            // is shown.
            if (!isHidden())
                syncUIData();
        }
    };

    @Override
    protected void refreshDeviceInfo() {
        super.refreshDeviceInfo();
        if (binding == null) return;

        Log.d("dddd", "device.name : " + deviceInfo.getName());
        binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);

    }

    private void initView() {
        // Runs before the grid is built, but binding already exists, so the button, overlay and
        // slider take the device state at once.
        refreshDevice();

        // Scrolling is disabled in both directions, so the grid never scrolls on its own.
        GridLayoutManager manager = new GridLayoutManager(requireContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        binding.rcvColorCard.setLayoutManager(manager);
        colourAtlaInfos = (type == 0) ? Base.mRoscoList : Base.mLeeList;
        adapter = new ColourAtlaAdapter(requireContext(), colourAtlaInfos);
        binding.rcvColorCard.setAdapter(adapter);

        binding.rosco.setSelected(type == 0);
        binding.lee.setSelected(type == 1);

        initListener();
        loaded = true;

        // Keeps a brightness drag from being taken over by a scrolling parent.
        scrollView(binding.seekbarBrightness);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loaded = false;
    }

    @Override
    public void onDestroyView() {

        Log.d("dddddddddd", "onDestroyView: ");
        super.onDestroyView();
        loaded = false;

    }

    public void resumed() {
        refreshDevice();

    }

    public void sendPage() {
        Log.d("dddddddd", "onResume: colorcard");
        // Refreshes the device state, then sends the open list: 6 for type 0 and 5 otherwise.
        resumed();
        if (type == 0) {
            DeviceUtils.DevicePage(6);
        }
        else {
            DeviceUtils.DevicePage(5);

        }

    }

    private void refreshDevice() {
        // Returns without change when there is no ControlActivity or no current device, and
        // deviceInfo keeps its old value.
        if (getActivity() == null || !(getActivity() instanceof ControlActivity)) return;
        DeviceInfo info = ((ControlActivity) getActivity()).getCurrentDeviceInfo();
        if (info == null) return;
        deviceInfo = info;

        Log.e(TAG, "refreshDevice: isStatus " + deviceInfo.isStatus());

        // deviceInfo is already updated at this point, so it holds the new state even when the
        // view is gone.
        if (binding == null) return;

        binding.colorsCardDevicePower.setSelected(deviceInfo.isStatus());
        binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);
        Log.e(TAG, "resumed: seekbarBrightness Constant.BRIGHTNESS " + Constant.BRIGHTNESS);
        // Restores the shared brightness, so a value set on the effects page shows here too.
        binding.seekbarBrightness.setSeekBarProgress(Constant.BRIGHTNESS, false);

    }

    public void changeToLEE(boolean lee) {
        // true picks the LEE list and false the Rosco list. Unlike the tab clicks, this sends no
        // page number.
        type = lee ? 1 : 0;
        changeAdapter();
    }

    private void initListener() {

        binding.rosco.setOnClickListener(v -> {
            type = 0;
            changeAdapter();
            DeviceUtils.DevicePage(6);
        });
        binding.lee.setOnClickListener(v -> {
            type = 1;
            changeAdapter();
            DeviceUtils.DevicePage(5);
        });
        binding.seekbarBrightness.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean fromUser) {
                Log.e(TAG, "onchange: progress = " + progress + " fromUser：" + fromUser);
                // Only user drags reach the device, but the stored brightness follows every
                // change.
                if (fromUser) {
                    Log.e(TAG, "亮度 onchange: " + progress + " " + fromUser);
                    DeviceUtils.DeviceBrightness(progress);
                }

                Constant.BRIGHTNESS = progress;
            }
        });
        adapter.setOnClickListener(new ColourAtlaAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                ColourAtlaInfo info = colourAtlaInfos.get(position);
                // Tapping a swatch that is already selected does nothing and sends nothing.
                if (!info.isSelect()) {
                    for (ColourAtlaInfo i : colourAtlaInfos) {
                        if (i.getNumber().equals(info.getNumber())) {
                            i.setSelect(!i.isSelect());
                        } else {
                            i.setSelect(false);

                        }
                    }
                    // Clears the other list as well, so at most one swatch in either brand is
                    // marked. For example, picking a Rosco swatch while a LEE one is marked leaves
                    // only the Rosco one marked.
                    if (type == 0) {
                        for (ColourAtlaInfo i : Base.mLeeList) {
                            i.setSelect(false);

                        }
                    } else if (type == 1) {
                        for (ColourAtlaInfo i : Base.mRoscoList) {
                            i.setSelect(false);

                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Splits the packed colour into channels. For 0xFF336699 this sends 51, 102
                    // and 153.
                    DeviceUtils.DeviceRGB(Color.red(info.getColor()), Color.green(info.getColor()), Color.blue(info.getColor()));
                }
            }
        });

        // The empty listener makes the overlay clickable, so it swallows taps on the controls
        // beneath it while the device is off.
        binding.rlNoClick.setOnClickListener(v -> {
        });

    }

    public void changePower() {
        if (binding == null) return;
        // Only mirrors the status already in deviceInfo. It neither flips that status nor starts
        // the overlay poll.
        boolean c = deviceInfo.isStatus();
        Log.e(TAG, "changePower: isStatus：" + deviceInfo.isStatus() + " deviceInfo：" + deviceInfo);
        binding.colorsCardDevicePower.setSelected(c);
        binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);

    }

    private void changeAdapter() {
        // Repoints colourAtlaInfos so that later taps index the same list the adapter shows.
        colourAtlaInfos = (type == 0) ? Base.mRoscoList : Base.mLeeList;
        adapter.refreshList(colourAtlaInfos);
        adapter.notifyDataSetChanged();
        binding.rosco.setSelected(type == 0);
        binding.lee.setSelected(type == 1);
    }


    private void scrollView(View ll) {
        ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Lifting the finger gives touch interception back to the parents. Every other
                    // action keeps them from stealing the drag. Returning false still lets the
                    // slider handle the event.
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
            return 6;
        else
            return 5;

    }
}
