/*
 * Drives the brightness, colour-temperature and green-magenta controls for the current device.
 * Each slider has a row of preset buttons, and the slider change listeners keep the two in step.
 * Slider values live in shared static fields of Constant: initView seeds the preset highlights
 * from them, onResume restores the sliders from them, and user-made changes are sent through
 * DeviceUtils. Power and fan state come from the inherited deviceInfo, which is refreshed on
 * resume and when the fragment is shown again. The current slider values can be saved as a named
 * scene in the repository.
 */
package com.vellenia.yingbang.ui.fragment;

import static com.vellenia.yingbang.constant.Constant.BRIGHTNESS;
import static com.vellenia.yingbang.constant.Constant.COLOR_TEMPERATURE;
import static com.vellenia.yingbang.constant.Constant.COLOR_TEMPERATURE_MAX;
import static com.vellenia.yingbang.constant.Constant.COLOR_TEMPERATURE_MIN;
import static com.vellenia.yingbang.constant.Constant.GM;
import static com.vellenia.yingbang.constant.Constant.TYPE;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vellenia.yingbang.App;
import com.vellenia.yingbang.R;
import com.vellenia.yingbang.constant.ProductType;
import com.vellenia.yingbang.database.MMLEDRepository;
import com.vellenia.yingbang.databinding.FragmentCctBinding;
import com.vellenia.yingbang.entity.SceneInfo;
import com.vellenia.yingbang.ui.activity.ControlActivity;
import com.vellenia.yingbang.ui.adapter.CCTButtonAdapter;
import com.vellenia.yingbang.ui.dialog.SaveSceneDialog;
import com.vellenia.yingbang.utils.DeviceUtils;
import com.vellenia.yingbang.widgets.SeekBarView;

import java.util.ArrayList;
import java.util.List;

public class CCTFragment extends BaseControlFragment {

    private static final String TAG = "CCTFragment";
    /**
     * Null until onCreateView runs; refreshDeviceInfo, initSeekbar and changePower return early
     * while it is null.
     */
    FragmentCctBinding binding;

    CCTButtonAdapter adapter1;
    CCTButtonAdapter adapter2;
    CCTButtonAdapter adapter3;
    /**
     * Set true once initView has built the preset rows and listeners, and set back to false in
     * onDestroyView and onDestroy.
     */
    public boolean loaded = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: " + this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView: " + this);
        binding = FragmentCctBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        // Posted so that initView runs later on the UI thread, once the view is attached, rather
        // than during inflation.
        view.post(this::initView);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so the device state is refreshed here
        // instead.
        if (!hidden) {
            refreshDeviceInfo();
        }

    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: cct"+this);
        super.onResume();
        resumed();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e(TAG, "onAttach: ");
    }

    /**
     * Reloads power and fan state, then restores the sliders from the shared Constant values; it
     * is public, so it can also be called from outside the fragment.
     */
    public void resumed() {
        refreshDeviceInfo();
        initSeekbar();
        Log.e(TAG, "resumed: " + this);
    }

    private void initView() {
        Log.e(TAG, "initView: " + this);
        Log.e(TAG, "initView binding : " + binding);
        // Label order matters: the click handlers in initListener map positions 0 to 3 to 25, 50,
        // 75 and 100 by index.
        ArrayList<String> list1 = new ArrayList<String>() {
            {
                add(getString(R.string.percent_25));
                add(getString(R.string.percent_50));
                add(getString(R.string.percent_75));
                add(getString(R.string.percent_100));
            }
        };
        binding.rv1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter1 = new CCTButtonAdapter(getActivity(), list1);
        // The starting highlight comes from the shared value; a brightness of 60 matches no preset
        // and gives position -1.
        adapter1.setCurposition(getAdapter1CurPosition(BRIGHTNESS));
        binding.rv1.setAdapter(adapter1);

        ArrayList<String> list2 = new ArrayList<String>() {
            {
                add(getString(R.string.color_temp_2700k));
                add(getString(R.string.color_temp_3200k));
                add(getString(R.string.color_temp_5600k));
                add(getString(R.string.color_temp_6500k));
            }
        };
        binding.rv2.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter2 = new CCTButtonAdapter(getActivity(), list2);
        adapter2.setCurposition(getAdapter2CurPosition(COLOR_TEMPERATURE));
        binding.rv2.setAdapter(adapter2);

        ArrayList<String> list3 = new ArrayList<String>() {
            {
                add(getString(R.string.gm_negative_25));
                add(getString(R.string.gm_0));
                add(getString(R.string.gm_25));
            }
        };
        binding.rv3.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter3 = new CCTButtonAdapter(getActivity(), list3);
        adapter3.setCurposition(getAdapter3CurPosition(GM));
        binding.rv3.setAdapter(adapter3);
        // Listeners are attached only after all three adapters exist, because the slider listeners
        // call into them.
        initListener();
        loaded = true;

        scrollView(binding.seekbar1);
        scrollView(binding.seekbar2);
        scrollView(binding.seekbar3);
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

    @Override
    protected void refreshDeviceInfo() {
        super.refreshDeviceInfo();
        if (binding == null) {
            return;
        }
        Log.d("dddd", "device.name : " + deviceInfo.getName());
        binding.cctDevicePower.setSelected(deviceInfo.isStatus());
        binding.cctDeviceFan.setSelected(deviceInfo.isFanStatus());
        // The click-swallowing overlay is visible exactly when the device is off.
        binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);
    }

    private void initSeekbar() {
        if (binding == null) {
            return;
        }
        Log.e(TAG, "initSeekbar: " + this);
        // Passes false here, unlike the preset buttons, which pass true; the change listeners
        // forward to DeviceUtils only when their isFromUserChange flag is set.
        binding.seekbar1.setSeekBarProgress(BRIGHTNESS, false);
        // The range is set before the progress so the stored temperature is applied against the
        // colour-temperature bounds.
        binding.seekbar2.setMaxMin(COLOR_TEMPERATURE_MAX, COLOR_TEMPERATURE_MIN);
        binding.seekbar2.setSeekBarProgress(COLOR_TEMPERATURE, false);
        binding.seekbar3.setSeekBarProgress(GM, false);
        // Single-channel types hide both the temperature and GM rows, warm/cool types show only
        // temperature, and every other type shows both.
        if (TYPE == ProductType.Type.TYPE_SINGLE || TYPE == ProductType.Type.TYPE_SINGLE_RGB) {
            binding.seekbar2Ll.setVisibility(View.GONE);
            binding.seekbar3Ll.setVisibility(View.GONE);
        } else if (TYPE == ProductType.Type.TYPE_WARM_COOL || TYPE == ProductType.Type.TYPE_WARM_RG_COOL) {
            binding.seekbar2Ll.setVisibility(View.VISIBLE);
            binding.seekbar3Ll.setVisibility(View.GONE);
        } else {
            binding.seekbar2Ll.setVisibility(View.VISIBLE);
            binding.seekbar3Ll.setVisibility(View.VISIBLE);
        }

        // Checked after the type rules, so this sub type hides the GM row even for types that
        // would otherwise show it.
        if (getActivity() != null && ((ControlActivity) getActivity()).subTypes.contains(ProductType.SubType.SUB_TYPE_4_NO_GM)) {
            binding.seekbar3Ll.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        binding.seekbar1.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean isFromUserChange) {
                // Only user changes reach the device, but every change updates the shared
                // BRIGHTNESS and the preset highlight; for example, progress 50 selects button 1,
                // while 60 gives -1 and matches no button.
                if (isFromUserChange) {
                    DeviceUtils.DeviceBrightness(progress);
                }
                BRIGHTNESS = progress;
                adapter1.setCurposition(getAdapter1CurPosition(progress));
            }
        });
        binding.seekbar2.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean isFromUserChange) {
                if (isFromUserChange) {
                    DeviceUtils.DeviceColorTemp(progress);
                }
                COLOR_TEMPERATURE = progress;
                adapter2.setCurposition(getAdapter2CurPosition(progress));
            }
        });
        binding.seekbar3.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean isFromUserChange) {
                if (isFromUserChange) {
                    DeviceUtils.DeviceGM(progress);
                }
                GM = progress;
                adapter3.setCurposition(getAdapter3CurPosition(progress));
            }
        });

        binding.cctDeviceFan.setOnClickListener(v -> {
            changeFan();
        });
        // Preset taps move the slider with the flag true, so the slider listener sends the value
        // and re-highlights the tapped button.
        adapter1.setOnItemClickListener(new CCTButtonAdapter.OnItemClickListener() {
            @Override
            public void onSelect(int position) {
                switch (position) {
                    case 0:
                        binding.seekbar1.setSeekBarProgress(25, true);
                        break;
                    case 1:
                        binding.seekbar1.setSeekBarProgress(50, true);
                        break;
                    case 2:
                        binding.seekbar1.setSeekBarProgress(75, true);
                        break;
                    case 3:
                        binding.seekbar1.setSeekBarProgress(100, true);
                        break;
                }
            }
        });
        adapter2.setOnItemClickListener(new CCTButtonAdapter.OnItemClickListener() {
            @Override
            public void onSelect(int position) {
                switch (position) {
                    case 0:
                        binding.seekbar2.setSeekBarProgress(2700, true);
                        break;
                    case 1:
                        binding.seekbar2.setSeekBarProgress(3200, true);
                        break;
                    case 2:
                        binding.seekbar2.setSeekBarProgress(5600, true);
                        break;
                    case 3:
                        binding.seekbar2.setSeekBarProgress(6500, true);
                        break;
                }
            }
        });

        adapter3.setOnItemClickListener(new CCTButtonAdapter.OnItemClickListener() {
            @Override
            public void onSelect(int position) {
                switch (position) {
                    case 0:
                        // Green-magenta presets are -50, 0 and 50, the same values
                        // getAdapter3CurPosition maps back to positions.
                        binding.seekbar3.setSeekBarProgress(-50, true);
                        break;
                    case 1:
                        binding.seekbar3.setSeekBarProgress(0, true);
                        break;
                    case 2:
                        binding.seekbar3.setSeekBarProgress(50, true);
                        break;
                }
            }
        });

        binding.cctSave.setOnClickListener(v -> {
            SaveSceneDialog saveSceneDialog = new SaveSceneDialog(getActivity());
            saveSceneDialog.show();
            saveSceneDialog.setOnItemClick(new SaveSceneDialog.OnItemClick() {
                @Override
                public void setConfirm() {
                    // An empty name shows the limit toast and leaves the dialog open.
                    if (!TextUtils.isEmpty(saveSceneDialog.getModifyName())) {
                        List<SceneInfo> sceneInfos = MMLEDRepository.getInstance(App.getInstance()).findAllSceneInfo();
                        for (SceneInfo info : sceneInfos) {
                            // Names are compared exactly with equals; a match shows a toast and
                            // returns without saving, keeping the dialog open.
                            if (info.getSceneName().equals(saveSceneDialog.getModifyName())) {
                                Toast.makeText(getContext(), getString(R.string.scene_name_exist), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        SceneInfo sceneInfo = new SceneInfo();
                        sceneInfo.setType(0);
                        sceneInfo.setSceneName(saveSceneDialog.getModifyName());
                        sceneInfo.setData1(binding.seekbar1.getProgress() + "");
                        sceneInfo.setData2(binding.seekbar2.getProgress() + "");
                        // GM is stored shifted up by 100, so -50 is saved as "50", 0 as "100" and
                        // 50 as "150"; brightness and temperature are stored unshifted.
                        sceneInfo.setData3((binding.seekbar3.getProgress() + 100) + "");
                        MMLEDRepository.getInstance(App.getInstance()).insert(sceneInfo);
                        Log.d("dddd", "setConfirm: " + MMLEDRepository.getInstance(App.getInstance()).findAllSceneInfo().size());
                        saveSceneDialog.dismiss();
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.limit), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        });

        // Swallows clicks while the device is off
        binding.rlNoClick.setOnClickListener(v -> {
        });

    }

    public void changeFan() {
        // Flips whichever deviceInfo is current, sends the new state to the device, then mirrors
        // it on the button and in the model.
        boolean fanSwitch = !deviceInfo.isFanStatus();
        DeviceUtils.DeviceFanSwitch(fanSwitch);
        binding.cctDeviceFan.setSelected(fanSwitch);
        deviceInfo.setFanStatus(fanSwitch);
    }

    public void changePower() {
        if (binding == null) {
            return;
        }
        // Does not toggle anything: it shows whatever power status deviceInfo already holds on the
        // power button and the overlay.
        boolean status = deviceInfo.isStatus();
        Log.e(TAG, "changePower: isStatus：" + deviceInfo.isStatus() + " deviceInfo：" + deviceInfo);
        binding.cctDevicePower.setSelected(status);
        binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);

    }

    private void scrollView(View seekbar) {
        seekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down or moving on a slider, the parent views are asked not to
                // intercept, so a scroll container does not take over the drag; on release,
                // interception is allowed again.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    binding.getRoot().requestDisallowInterceptTouchEvent(false);
                } else {
                    binding.getRoot().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event to the slider's own handling.
                return false;
            }
        });
    }

    /**
     * Inverse of the brightness preset mapping; any value other than the four presets returns -1.
     */
    private int getAdapter1CurPosition(int progress) {
        switch (progress) {
            case 25:
                return 0;
            case 50:
                return 1;
            case 75:
                return 2;
            case 100:
                return 3;
            default:
                return -1;
        }
    }

    /**
     * Exact match only: 3000 K returns -1 even though it lies between two presets.
     */
    private int getAdapter2CurPosition(int progress) {
        switch (progress) {
            case 2700:
                return 0;
            case 3200:
                return 1;
            case 5600:
                return 2;
            case 6500:
                return 3;
        }
        return -1;
    }

    private int getAdapter3CurPosition(int progress) {
        switch (progress) {
            case -50:
                return 0;
            case 0:
                return 1;
            case 50:
                return 2;
        }
        return -1;
    }

    @Override
    public int getDevicePageNum() {
        return 1;
    }

    public void sendPage() {
    }
}
