/*
 * Shows a tabbed control screen for one lighting device or a group, chosen by the Intent extras
 * "device", "group" and "one" plus the websocket flag. onCreate copies the first device's values
 * into the Constant statics and lowers Constant.TYPE to the smallest nonzero device type. It then
 * builds the tab list and groups the pages under four title views. Title taps, tab taps and page
 * changes reported through MainActivity's DeviceInfoNotify all pass through selectTitleView,
 * selectTab and selectFragment, ending in showFragment, which swaps the container's fragment and
 * sends a page number through DeviceUtils. Reported device values are written to Constant and the
 * current DeviceInfo, and each loaded page is refreshed. The screen closes when Bluetooth turns
 * off, a controlled device disconnects or the websocket link drops.
 */
package com.vellenia.yingbang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.blelibrary.core.BleManager2;
import com.vellenia.blelibrary.core.DeviceConnectedBus2;
import com.vellenia.blelibrary.core.callbak.BleCallbackHelper;
import com.vellenia.yingbang.App;
import com.vellenia.yingbang.R;
import com.vellenia.yingbang.ble.SjtyBleDevice;
import com.vellenia.yingbang.constant.Constant;
import com.vellenia.yingbang.constant.ProductType;
import com.vellenia.yingbang.database.MMLEDRepository;
import com.vellenia.yingbang.databinding.ActivityControlBinding;
import com.vellenia.yingbang.entity.Base;
import com.vellenia.yingbang.entity.ColourAtlaInfo;
import com.vellenia.yingbang.entity.DeviceInfo;
import com.vellenia.yingbang.entity.GroupInfo;
import com.vellenia.yingbang.entity.PageInfo;
import com.vellenia.yingbang.entity.SpecialEfficiencyInfo;
import com.vellenia.yingbang.ui.adapter.TabAdapter;
import com.vellenia.yingbang.ui.fragment.BaseControlFragment;
import com.vellenia.yingbang.ui.fragment.CCTFragment;
import com.vellenia.yingbang.ui.fragment.ColorsCardFragment;
import com.vellenia.yingbang.ui.fragment.FXEffectFragment;
import com.vellenia.yingbang.ui.fragment.HSLFragment;
import com.vellenia.yingbang.ui.fragment.MusicFragment;
import com.vellenia.yingbang.ui.fragment.PickUpColorsFragment;
import com.vellenia.yingbang.ui.fragment.RGBWYFragment;
import com.vellenia.yingbang.ui.fragment.SceneFragment;
import com.vellenia.yingbang.utils.DeviceUtils;
import com.vellenia.yingbang.utils.ReadColourAtlaThread;
import com.vellenia.yingbang.websocket.WebSocketManager;
import com.vellenia.yingbang.websocket.controlbean.EventPair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The static fields describe the screen opened last and are reset in each onCreate, so they
 * outlive this instance until the next one replaces them.
 */
public class ControlActivity extends BaseActivity {

    private String TAG = "ControlActivity";
    private ActivityControlBinding binding;
    private TabAdapter adapter;
    /**
     * Holds only the title views made visible for the current Constant.TYPE, in display order; the
     * highlight loops and title lookups walk only this list.
     */
    private List<LinearLayout> mTitleViewList = new ArrayList<>();//标题列表
    /**
     * Each visible title maps to the pages it groups; the first entry is the page opened when that
     * title is tapped. Hidden titles get no entry.
     */
    private Map<LinearLayout, List<PageInfo>> titlePagesMap = new HashMap<>();//标题和页码列表的映射
    /**
     * One entry per tab, in the same order as TAB_NAME and fragments, so an index here is also the
     * adapter position and the value kept in curposition.
     */
    private List<PageInfo> pageInfoList = new ArrayList<>();//页码列表 0为页码名字 1为页码的fragment
    //公共使用
    private CCTFragment cctFragment;
    private HSLFragment hslFragment;
    private FXEffectFragment fxEffectFragment;
    private ColorsCardFragment colorsCardFragment;
    /**
     * Scene, RGBWY and music start filled; the other pages are created in initFragment. After
     * recreation getFragment may overwrite any of them with null, and initFragment fills the gaps
     * again.
     */
    private SceneFragment sceneFragment = new SceneFragment();
    private PickUpColorsFragment pickUpColorsFragment;
    private RGBWYFragment rgbwyFragment = new RGBWYFragment();
    private MusicFragment musicFragment = new MusicFragment();
    /**
     * Keys under which onSaveInstanceState stores each fragment and getFragment reads it back.
     */
    public static final String CCT = "CCT";
    public static final String HSL = "HSL";
    public static final String PICK_UP_COLORS = "PICK_UP_COLORS";
    public static final String RGBWY = "RGBWY";
    public static final String FX = "FX";
    public static final String MUSIC = "MUSIC";
    public static final String SCENE = "SCENE";
    public static final String COLORS_CARD = "COLORS_CARD";
    /**
     * Intent boolean extra; when true the screen runs over the websocket link instead of
     * Bluetooth.
     */
    public static final String EXTRA_CONTROL_WEBSOCKET = "control_websocket";
    /**
     * Localized tab names for the current type; index i pairs with fragments.get(i).
     */
    private String[] TAB_NAME;
    /**
     * Zero-based device page index to tab name. FX and the colour card each appear twice, so two
     * device pages open the same tab. The ten entries bound the page accepted in changePage.
     */
    private String[] devicePageIndexTabName;
    private List<BaseControlFragment> fragments;
    /**
     * Stays -1 until showFragment runs the first time; currentFragmentIsPickUp and changePage
     * index lists with it, so a page must have been shown first.
     */
    private int curposition = -1;
    public static ControlActivity instance;
    public static boolean oneDevice;//是否是单个设备
    public static List<DeviceInfo> deviceInfos;
    public static GroupInfo groupInfo;
    /**
     * Sub types of every device passed in; only SUB_TYPE_3_NO_CARD_RGBWY is checked, to pick the
     * six-page layout.
     */
    public Set<Integer> subTypes = new HashSet<>();
    public static boolean isControlWebsocket;// 是否是网络控制
    /**
     * Returns the device whose address is matched against reports. In websocket mode it is the
     * first listed device whether one device or a group, and null with a log when there is no
     * list. Over Bluetooth with no list, it is the stored record of the first connected device,
     * looked up by MAC. For a single device it is the first entry if the list is not empty. For a
     * group it is the first listed device that the connection bus currently holds. Otherwise it
     * returns null.
     */
    public DeviceInfo getCurrentDeviceInfo() {
        if (isControlWebsocket){
            if (deviceInfos != null){
                if (oneDevice) {
                    return deviceInfos.get(0);
                } else {
                    return deviceInfos.get(0);
                }
            } else {
                Log.e(TAG, "getCurrentDeviceInfo isControlWebsocket : deviceInfos == null ");
            }
        }else {
            if (deviceInfos == null){
                // Only the first device from the connected set is used, and it is cast to
                // SjtyBleDevice to read its MAC.
                Iterator<BaseDevice> it = DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice().iterator();
                if (it.hasNext()) {
                    SjtyBleDevice device = (SjtyBleDevice) it.next();
                    return MMLEDRepository.getInstance(ControlActivity.this).findDeviceInfo(device.mMac);
                }
            }else {
                if (oneDevice) {
                    if (deviceInfos.size() > 0){
                        return deviceInfos.get(0);
                    }
                } else {
                    // List order decides the result: with devices A and B both connected, A is
                    // returned.
                    for (DeviceInfo device : deviceInfos) {
                        if (DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(device.getAddress()) != null) {
                            return device;
                        }
                    }
                }
            }
        }

        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityControlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Pads the root by the system bar insets so the content sits inside the status and
        // navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // The static instance is later used as the Context for the back button's Intent.
        instance = this;
        Intent intent = getIntent();
        // Cleared first so the values from a previous screen do not carry over when an extra is
        // missing.
        deviceInfos = null;
        groupInfo = null;
        deviceInfos = (List<DeviceInfo>) intent.getSerializableExtra("device");
        groupInfo = (GroupInfo) intent.getSerializableExtra("group");
        boolean hasWarmRgCool = false;
        // With "one" set, the device list must hold at least one entry because its first name is
        // read; otherwise groupInfo must be present for the title.
        oneDevice = intent.getBooleanExtra("one",false);
        if (oneDevice){
            // A non-empty user-given name is shown instead of the device name.
            if (!TextUtils.isEmpty(deviceInfos.get(0).getReName())){
                binding.controlTitle.setText(deviceInfos.get(0).getReName());
            }else {
                binding.controlTitle.setText(deviceInfos.get(0).getName());
            }
        }else {
            binding.controlTitle.setText(groupInfo.getName());
        }
        isControlWebsocket = intent.getBooleanExtra(EXTRA_CONTROL_WEBSOCKET,false);
        // Incoming messages are ignored here; on a lost connection the listener removes itself and
        // closes the screen.
        if (isControlWebsocket) {
            WebSocketManager.getInstance().setControlWebSocketListener(new WebSocketManager.WebSocketListener() {
                @Override
                public void onMessageReceived(EventPair json) {
                }

                @Override
                public void onConnectionChanged(boolean isConnected) {
                    if (!isConnected) {
                        WebSocketManager.getInstance().setControlWebSocketListener(null);
                        finish();
                    }
                }
            });
        }
        // Starts from TYPE_WARM_COOL_RGB and is lowered in the loop below to the smallest nonzero
        // device type, so a mixed group gets the page set of its lowest device. A device reporting
        // type 0 is skipped and does not change the result.
        Constant.TYPE = ProductType.Type.TYPE_WARM_COOL_RGB;
        subTypes.clear();
        if (deviceInfos != null){
            Log.e(TAG, "onCreate 111 : BRIGHTNESS:" + Constant.BRIGHTNESS + " HUE:" + Constant.HUE+ " SATURATION:" + Constant.SATURATION+" COLOR_TEMPERATURE:"+deviceInfos.get(0).getColorTemp());
            // The first device seeds the shared values the pages read; in a group it stands for
            // all the others.
            Constant.BRIGHTNESS = deviceInfos.get(0).getBrightness();
            Constant.COLOR_TEMPERATURE = deviceInfos.get(0).getColorTemp();
            Constant.GM = deviceInfos.get(0).getGm();
            Constant.HUE = deviceInfos.get(0).getHue();
            Constant.SATURATION = deviceInfos.get(0).getSaturation();
            Constant.SPEED = deviceInfos.get(0).getSpeed();
            Constant.RED = deviceInfos.get(0).getR();
            Constant.GREEN = deviceInfos.get(0).getG();
            Constant.BLUE = deviceInfos.get(0).getB();
            Constant.WHITE = deviceInfos.get(0).getW();
            Constant.YELLOW = deviceInfos.get(0).getY();
            Constant.FX1_MODE = deviceInfos.get(0).getFx1();
            Constant.FX2_MODE = deviceInfos.get(0).getFx2();
            Log.e(TAG, "onBindViewHolder: setfx222 "+Constant.FX1_MODE+" "+Constant.FX2_MODE);
            Log.e(TAG, "onCreate 222 : BRIGHTNESS:" + Constant.BRIGHTNESS + " HUE:" + Constant.HUE+ " SATURATION:" + Constant.SATURATION);
            // Each icon shows on if any one device reports that state on.
            boolean isStatus = false;
            boolean isFanStatus = false;
            for (int i = 0;i<deviceInfos.size();i++){
                DeviceInfo device = deviceInfos.get(i);
                if (device.isStatus()){
                    isStatus = true;
                }
                if (device.isFanStatus()){
                    isFanStatus = true;
                }
            }
            binding.onoffIv.setSelected(isStatus);
            binding.fanIv.setSelected(isFanStatus);
            // Collects every sub type, notes any TYPE_WARM_RG_COOL device and lowers Constant.TYPE
            // per device.
            for (int i = 0;i<deviceInfos.size();i++){
                DeviceInfo device = deviceInfos.get(i);
                Log.e(TAG, "type数据 控制界面获取数据: "+device.getAddress()+": "+device.getType()+"  "+device.getSubType() );
                subTypes.add(device.getSubType());
                if (device.getType() == ProductType.Type.TYPE_WARM_RG_COOL){
                    hasWarmRgCool = true;
                }
                if (device.getType() == 0) {
                    Log.e(TAG, "onCreate: type is 0 不做处理：");
                } else if (device.getType() < Constant.TYPE) {
                    Log.e(TAG, "onCreate: type is < 设定："+device.getType());
                    Constant.TYPE = device.getType();
                } else {
                    Log.e(TAG, "onCreate: type is >= 设定："+device.getType());
                }
            }
        }
        // If any device is TYPE_WARM_RG_COOL and the lowered type is still above TYPE_WARM_COOL,
        // the warm/RG/cool layout is used instead.
        if (hasWarmRgCool && Constant.TYPE > ProductType.Type.TYPE_WARM_COOL){
            Constant.TYPE = ProductType.Type.TYPE_WARM_RG_COOL;
        }
        // Order matters: the titles depend on the final Constant.TYPE; tabs and titlePagesMap must
        // exist before initListener uses the adapter and before selectTitleView looks up title1.
        initTitleViews();
        initTabAndFragment(savedInstanceState);
        BleManager2.getInstance(App.getInstance()).registerCallback(mCallbackHelper);
        loadColourAtla();
        initListener();
        selectTitleView(binding.title1, true);
        // Sends the same page number that showFragment sends for the CCT page, which title1 opens.
        DeviceUtils.DevicePage(1);
        // Registered here and removed in onDestroy so device reports reach this screen only while
        // it exists.
        MainActivity.addDeviceInfoNotify(mDeviceInfoNotify);

        loadFXData();
    }

    // 等待特效页面加载完成后再刷新
    private void loadFXData() {
        // Reposts itself through the title view every 100 ms until the FX page reports loaded,
        // then refreshes it once.
        if (fxEffectFragment != null && fxEffectFragment.loaded){
            fxEffectFragment.resumed();
        } else {
            binding.controlTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadFXData();
                }
            },100);
        }
    }

    /**
     * After recreation the fragments are taken from the saved state under the CCT, HSL and other
     * keys (onSaveInstanceState stores those that were added); any missing one is created.
     */
    private void initTabAndFragment(Bundle savedInstanceState) {
        // Both paths end in initFragment, so every fragment field is non-null after this step.
        if (savedInstanceState == null) {
            Log.e(TAG, "onCreate: savedInstanceState == null");
            initFragment();
        } else {
            Log.e(TAG, "onCreate: savedInstanceState != null");
            getFragment(savedInstanceState);
            initFragment();
        }
        Log.e(TAG, "onCreate: type  设定："+Constant.TYPE);
        // TAB_NAME and fragments are built side by side. A single type gets only CCT; warm/cool
        // and warm/RG/cool get CCT and FX. Every other type gets six pages for the no-card RGBWY
        // sub type, or eight otherwise.
        if (Constant.TYPE == ProductType.Type.TYPE_SINGLE) {//CCT
            TAB_NAME = new String[]{getResources().getString(R.string.CCT)};
            // Double-brace initialization: an anonymous ArrayList subclass whose initializer adds
            // the pages.
            fragments = new ArrayList<BaseControlFragment>() {{
                add(cctFragment);
            }};
        } else if (Constant.TYPE == ProductType.Type.TYPE_WARM_COOL||Constant.TYPE == ProductType.Type.TYPE_WARM_RG_COOL) {
            TAB_NAME = new String[]{getResources().getString(R.string.CCT), getResources().getString(R.string.FX_effect)};
            fragments = new ArrayList<BaseControlFragment>() {{
                add(cctFragment);
                add(fxEffectFragment);
            }};
        } else {
            if (subTypes.contains(ProductType.SubType.SUB_TYPE_3_NO_CARD_RGBWY)){
                TAB_NAME = new String[]{getResources().getString(R.string.CCT), getResources().getString(R.string.HSL), getResources().getString(R.string.FX_effect), getResources().getString(R.string.pick_up_colors),
                        getResources().getString(R.string.scene), getResources().getString(R.string.music)};
                fragments = new ArrayList<BaseControlFragment>() {{
                    add(cctFragment);
                    add(hslFragment);
                    add(fxEffectFragment);
                    add(pickUpColorsFragment);
                    add(sceneFragment);
                    add(musicFragment);
                }};
            }else {
                TAB_NAME = new String[]{getResources().getString(R.string.CCT), getResources().getString(R.string.HSL), getResources().getString(R.string.FX_effect), getResources().getString(R.string.colors_card), getResources().getString(R.string.pick_up_colors),
                        getResources().getString(R.string.scene), getResources().getString(R.string.RGBWY), getResources().getString(R.string.music)};
                fragments = new ArrayList<BaseControlFragment>() {{
                    add(cctFragment);
                    add(hslFragment);
                    add(fxEffectFragment);
                    add(colorsCardFragment);
                    add(pickUpColorsFragment);
                    add(sceneFragment);
                    add(rgbwyFragment);
                    add(musicFragment);
                }};
            }

        }
        // Index = device page number minus one for pages up to 7; see changePage for the shift.
        devicePageIndexTabName = new String[]{getResources().getString(R.string.CCT), getResources().getString(R.string.HSL),
                getResources().getString(R.string.FX_effect), getResources().getString(R.string.FX_effect), getResources().getString(R.string.colors_card), getResources().getString(R.string.colors_card)
                , getResources().getString(R.string.pick_up_colors), getResources().getString(R.string.scene), getResources().getString(R.string.RGBWY), getResources().getString(R.string.music)};
        // Groups tabs by localized name. CCT alone goes to title1. HSL, FX, colour card and
        // pick-up are appended to title2, and scene and RGBWY to title3. Any other name, here
        // music, replaces title4's list. The eight-page layout gives title1 [CCT], title2 [HSL,
        // FX, colour card, pick-up], title3 [scene, RGBWY] and title4 [music].
        for (int i = 0; i < TAB_NAME.length; i++) {
            pageInfoList.add(new PageInfo(TAB_NAME[i], fragments.get(i)));
            if (TAB_NAME[i].equals(getResources().getString(R.string.CCT))) {
                List<PageInfo> pageInfos = new ArrayList<>();
                pageInfos.add(new PageInfo(TAB_NAME[i], fragments.get(i)));
                titlePagesMap.put(binding.title1, pageInfos);
            } else if (TAB_NAME[i].equals(getResources().getString(R.string.HSL)) || TAB_NAME[i].equals(getResources().getString(R.string.FX_effect)) ||
                    TAB_NAME[i].equals(getResources().getString(R.string.colors_card)) || TAB_NAME[i].equals(getResources().getString(R.string.pick_up_colors))) {
                List<PageInfo> pageInfos = titlePagesMap.get(binding.title2);
                if (pageInfos == null) {
                    pageInfos = new ArrayList<>();
                    titlePagesMap.put(binding.title2, pageInfos);
                }
                pageInfos.add(new PageInfo(TAB_NAME[i], fragments.get(i)));
            } else if (TAB_NAME[i].equals(getResources().getString(R.string.scene)) || TAB_NAME[i].equals(getResources().getString(R.string.RGBWY))) {
                List<PageInfo> pageInfos = titlePagesMap.get(binding.title3);
                if (pageInfos == null) {
                    pageInfos = new ArrayList<>();
                    titlePagesMap.put(binding.title3, pageInfos);
                }
                pageInfos.add(new PageInfo(TAB_NAME[i], fragments.get(i)));
            } else {
                List<PageInfo> pageInfos = new ArrayList<>();
                pageInfos.add(new PageInfo(TAB_NAME[i], fragments.get(i)));
                titlePagesMap.put(binding.title4, pageInfos);
            }
        }
        Log.e(TAG, "type数据 initView pageInfoList  : "+pageInfoList.size()+" "+pageInfoList);
        // The adapter gets this same list, so adapter positions equal pageInfoList indices.
        adapter = new TabAdapter(this, pageInfoList);
        binding.rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rv.setAdapter(adapter);
        // A title tap opens the first page of that title's group and moves the tab strip to it.
        binding.title1.setOnClickListener(v -> selectTitleView(binding.title1, true));
        binding.title2.setOnClickListener(v -> selectTitleView(binding.title2, true));
        binding.title3.setOnClickListener(v -> selectTitleView(binding.title3, true));
        binding.title4.setOnClickListener(v -> selectTitleView(binding.title4, true));
    }


    /**
     * Must run after Constant.TYPE is final; the titles made visible match the groups
     * initTabAndFragment fills for the same type.
     */
    private void initTitleViews() {
        if (Constant.TYPE == ProductType.Type.TYPE_SINGLE) {
            binding.title2.setVisibility(View.GONE);
            binding.title3.setVisibility(View.GONE);
            binding.title4.setVisibility(View.GONE);
            mTitleViewList.add(binding.title1);
        } else if (Constant.TYPE == ProductType.Type.TYPE_WARM_COOL || Constant.TYPE == ProductType.Type.TYPE_WARM_RG_COOL) {
            binding.title2.setVisibility(View.VISIBLE);
            binding.title3.setVisibility(View.GONE);
            binding.title4.setVisibility(View.GONE);
            mTitleViewList.add(binding.title1);
            mTitleViewList.add(binding.title2);
        } else {
            binding.title2.setVisibility(View.VISIBLE);
            binding.title3.setVisibility(View.VISIBLE);
            binding.title4.setVisibility(View.VISIBLE);
            mTitleViewList.add(binding.title1);
            mTitleViewList.add(binding.title2);
            mTitleViewList.add(binding.title3);
            mTitleViewList.add(binding.title4);
        }
    }

    /**
     * Compares the localized name at curposition, so it needs a page to have been shown.
     */
    public boolean currentFragmentIsPickUp() {
        if (getResources().getString(R.string.pick_up_colors).equals(TAB_NAME[curposition])) {
            return true;
        }
        return false;
    }

    private void initListener() {
        // The icon flips first, and its new state is sent to the device; then the state is
        // recorded on the current device and each loaded page updates its power display. With no
        // current device the command is still sent, but no page is updated.
        binding.onoffIv.setOnClickListener(v -> {
            binding.onoffIv.setSelected(!binding.onoffIv.isSelected());
            //写入数据 开关
            DeviceUtils.DeviceSwitch(binding.onoffIv.isSelected());

            DeviceInfo deviceInfo = getCurrentDeviceInfo();
            if (deviceInfo == null) {
                return;
            }
            deviceInfo.setStatus(binding.onoffIv.isSelected());
            //更新各个页面的开关
            if (cctFragment != null && cctFragment.loaded) {
                cctFragment.changePower();
            }
            if (hslFragment != null && hslFragment.loaded) {
                hslFragment.changePower();
            }
            if (fxEffectFragment != null && fxEffectFragment.loaded) {
                fxEffectFragment.changePower();
            }
            if (colorsCardFragment != null && colorsCardFragment.loaded) {
                colorsCardFragment.changePower();
            }
            if (pickUpColorsFragment != null && pickUpColorsFragment.loaded) {
                pickUpColorsFragment.changePower();
            }
            if (sceneFragment != null && sceneFragment.loaded) {
                sceneFragment.changePower();
            }
            if (rgbwyFragment != null && rgbwyFragment.loaded) {
                rgbwyFragment.changePower();
            }
            if (musicFragment != null && musicFragment.loaded) {
                musicFragment.changePower();
            }
        });
        // Only flips the icon and tells the CCT page; no command is sent from here.
        binding.fanIv.setOnClickListener(v -> {
            binding.fanIv.setSelected(!binding.fanIv.isSelected());
            if (cctFragment != null) {
                cctFragment.changeFan();
            }
        });
        // Taps on the current tab are ignored; otherwise the strip highlight and scroll move, then
        // selectTab with true shows the page and updates the title.
        adapter.setOnItemClickListener(new TabAdapter.OnItemClickListener() {
            @Override
            public void onSelect(int position) {
                Log.e(TAG, "tabadapter onSelect: " + position);
                if (curposition != position) {
                    adapter.setCurposition(position);
                    binding.rv.smoothScrollToPosition(position);
                    selectTab(position, true);
                }
            }
        });
        // Music is paused before leaving; finish also drops the websocket in websocket mode.
        binding.backIv.setOnClickListener(v -> {
            if (musicFragment != null && musicFragment.loaded) {
                musicFragment.onPause();
            }
            startActivity(new Intent(instance, MainActivity.class));
            finish();
        });
        if (sceneFragment != null) {
            // Scene item 0 jumps to the CCT page and any other item to HSL. The first call moves
            // the tab strip and title highlight, the second shows the page. If the page is not in
            // the layout, nothing happens.
            sceneFragment.setOnItemClickListener(new SceneFragment.OnItemClickListener() {
                @Override
                public void onSelect(int position) {
                    if (position == 0) {
                        for (int i = 0; i < pageInfoList.size(); i++) {
                            if (pageInfoList.get(i).getTabName().equals(getResources().getString(R.string.CCT))) {
                                selectFragment(i, true);
                                selectFragment(i, false);
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < pageInfoList.size(); i++) {
                            if (pageInfoList.get(i).getTabName().equals(getResources().getString(R.string.HSL))) {
                                selectFragment(i, true);
                                selectFragment(i, false);
                                break;
                            }
                        }
                    }
                }
            });
        }


    }

    /**
     * Creates only missing fragments, so those restored by getFragment are kept.
     */
    private void initFragment() {
        if (cctFragment == null) {
            Log.e(TAG, "initFragment: CCTFragment is null");
            cctFragment = new CCTFragment();
        }
        if (hslFragment == null) hslFragment = new HSLFragment();
        if (fxEffectFragment == null) fxEffectFragment = new FXEffectFragment();
        if (colorsCardFragment == null) colorsCardFragment = new ColorsCardFragment();
        if (pickUpColorsFragment == null) pickUpColorsFragment = new PickUpColorsFragment();
        if (sceneFragment == null) sceneFragment = new SceneFragment();
        if (rgbwyFragment == null) rgbwyFragment = new RGBWYFragment();
        if (musicFragment == null) musicFragment = new MusicFragment();
    }

    /**
     * onSaveInstanceState stores only added fragments, so a missing key leaves the field null
     * until initFragment fills it.
     */
    private void getFragment(Bundle savedInstanceState) {
        cctFragment = (CCTFragment) getSupportFragmentManager().getFragment(savedInstanceState, CCT);
        Log.e(TAG, "getFragment: CCTFragment : " + cctFragment);
        hslFragment = (HSLFragment) getSupportFragmentManager().getFragment(savedInstanceState, HSL);
        fxEffectFragment = (FXEffectFragment) getSupportFragmentManager().getFragment(savedInstanceState, FX);
        colorsCardFragment = (ColorsCardFragment) getSupportFragmentManager().getFragment(savedInstanceState, COLORS_CARD);
        pickUpColorsFragment = (PickUpColorsFragment) getSupportFragmentManager().getFragment(savedInstanceState, PICK_UP_COLORS);
        sceneFragment = (SceneFragment) getSupportFragmentManager().getFragment(savedInstanceState, SCENE);
        rgbwyFragment = (RGBWYFragment) getSupportFragmentManager().getFragment(savedInstanceState, RGBWY);
        musicFragment = (MusicFragment) getSupportFragmentManager().getFragment(savedInstanceState, MUSIC);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        putFragment(outState, CCT, cctFragment);
        putFragment(outState, HSL, hslFragment);
        putFragment(outState, FX, fxEffectFragment);
        putFragment(outState, COLORS_CARD, colorsCardFragment);
        putFragment(outState, PICK_UP_COLORS, pickUpColorsFragment);
        putFragment(outState, SCENE, sceneFragment);
        putFragment(outState, RGBWY, rgbwyFragment);
        putFragment(outState, MUSIC, musicFragment);
    }

    /**
     * Only a fragment attached to the manager is stored; others are recreated after restore.
     */
    private void putFragment(Bundle outState, String key, BaseControlFragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, key, fragment);
        }
    }

    /**
     * Reads the colour and effect lists only while Base.mRoscoList is empty, so later screens
     * reuse the shared lists. A failed read only logs, leaving the list empty so the next call
     * tries again.
     */
    public void loadColourAtla() {
        if (Base.mRoscoList.size() <= 0) {
            new ReadColourAtlaThread(this, new ReadColourAtlaThread.OnReadModeListener() {
                @Override
                public void onReadModeSuccess(List<ColourAtlaInfo> roscoList, List<ColourAtlaInfo> leeList, List<SpecialEfficiencyInfo> tempSpecialEfficiencyInfoList, List<SpecialEfficiencyInfo> rgbSpecialEfficiencyInfoList) {
                    if (roscoList != null && roscoList.size() > 0) {
                        for (int i = 0; i < roscoList.size(); i++) {
                            // i is never -1, so every item is stored unselected; the same holds
                            // for the effect list below.
                            roscoList.get(i).setSelect(i == -1);
                        }
                    }
                    Base.mRoscoList.addAll(roscoList);
                    Base.mLeeList.addAll(leeList);
                    if (tempSpecialEfficiencyInfoList != null && tempSpecialEfficiencyInfoList.size() > 0) {
                        for (int i = 0; i < tempSpecialEfficiencyInfoList.size(); i++) {
                            tempSpecialEfficiencyInfoList.get(i).setSelect(i == -1);
                        }
                    }
                    Base.mSpecialEfficiencyManager.addTempSpecialEfficiency(tempSpecialEfficiencyInfoList);
                    Base.mSpecialEfficiencyManager.addRgbSpecialEfficiency(rgbSpecialEfficiencyInfoList);

                }

                @Override
                public void onReadModeFailed(Exception e) {
                    Log.e("dddd", "===onReadModeFailed: " + e);
                }
            }).start();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a single device is saved: its stored record, found by address, takes the current
        // Constant values and is written back. Power and fan state are not saved here, and group
        // screens save nothing.
        if (oneDevice) {
            DeviceInfo info = MMLEDRepository.getInstance(App.getInstance())
                    .findDeviceInfo(deviceInfos.get(0).getAddress());
            if (info != null) {
                info.setBrightness(Constant.BRIGHTNESS);
                info.setColorTemp(Constant.COLOR_TEMPERATURE);
                info.setSaturation(Constant.SATURATION);

                info.setGm(Constant.GM);
                info.setHue(Constant.HUE);
                info.setFx1(Constant.FX1_MODE);
                info.setFx2(Constant.FX2_MODE);
                info.setR(Constant.RED);
                info.setG(Constant.GREEN);
                info.setB(Constant.BLUE);
                info.setW(Constant.WHITE);
                info.setY(Constant.YELLOW);
                Log.d("dddddddddd", "onDestroy: Constant.SPEED = " + Constant.SPEED);
                info.setSpeed(Constant.SPEED);
                MMLEDRepository.getInstance(App.getInstance()).update(info);
            }
        }
        // Both registrations are dropped so no callback reaches a destroyed screen.
        MainActivity.removeDeviceInfoNotify(mDeviceInfoNotify);
        BleManager2.getInstance(App.getInstance()).unRegisterCallback(mCallbackHelper);
    }

    /**
     * Highlights v and clears the other visible titles. With select true it also opens the group's
     * first page: it finds its tab index by name, moves the strip, shows the fragment and sends
     * that fragment's device page. With false it only moves the highlight, as the tab and
     * device-page paths need.
     */
    private void selectTitleView(View v, boolean select) {
        for (View view : mTitleViewList) {
            if (view != v) {
                view.setSelected(false);
            } else {
                view.setSelected(true);
            }
        }
        if (select) {
            // Requires v to have a group in titlePagesMap; only visible titles can be tapped, and
            // those always have one.
            PageInfo pageInfo = titlePagesMap.get(v).get(0);
            for (int i = 0; i < pageInfoList.size(); i++) {
                PageInfo pageInfo1 = pageInfoList.get(i);
                if (pageInfo1.getTabName().equals(pageInfo.getTabName())) {
                    selectTab(i, false);
                    selectFragment(i, false);
                    if (pageInfo1.getFragment() != null) {
                        DeviceUtils.DevicePage(pageInfo1.getFragment().getDevicePageNum());
                    }
                    break;
                }
            }
        }
    }

    /**
     * With select true, a user tab tap: shows the page, highlights the title whose group holds it
     * and sends its device page. With false it only moves the strip highlight and scrolls, without
     * showing anything.
     */
    private void selectTab(int position, boolean select) {
        Log.e(TAG, "selectTab: position = " + position + " fromUser = " + select);
        if (select) {
            selectFragment(position, false);
            for (int i = 0; i < mTitleViewList.size(); i++) {
                if (titlePagesMap.get(mTitleViewList.get(i)).contains(pageInfoList.get(position))) {
                    selectTitleView(mTitleViewList.get(i), false);
                    if (pageInfoList.get(position).getFragment() != null) {
                        DeviceUtils.DevicePage(pageInfoList.get(position).getFragment().getDevicePageNum());
                    }
                    break;
                }
            }
        } else {
            adapter.setCurposition(position);
            binding.rv.smoothScrollToPosition(position);
        }

    }

    /**
     * With select true it moves the tab strip and title highlight without showing the page;
     * callers then call again with false, which shows it. The two methods call each other only in
     * their non-user modes, so they do not loop.
     */
    private void selectFragment(int position, boolean select) {
        Log.e(TAG, "selectFragment: position = " + position + " fromUser = " + select);
        if (select) {
            selectTab(position, false);
            for (int i = 0; i < mTitleViewList.size(); i++) {
                if (titlePagesMap.get(mTitleViewList.get(i)).contains(pageInfoList.get(position))) {
                    selectTitleView(mTitleViewList.get(i), false);
                    break;
                }
            }
        } else {
            showFragment(position);
        }
    }

    private void showFragment(int position) {
        // Showing the current page again does nothing. curposition is updated before the null
        // check, so a null page still counts as current.
        if (curposition == position) return;
        curposition = position;
        BaseControlFragment fragment = pageInfoList.get(position).getFragment();
        // A null page closes the screen instead of showing an empty container.
        if (fragment == null) {
            finish();
            return;
        }
        // commit runs later, so a page shown for the first time may still report not loaded; then
        // the page-specific sends below are skipped for it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
        fragment.onResume();
        // CCT sends page 1, HSL page 2, RGBWY page 8 and music page 9. FX, the colour card and
        // scene send their own page, and pick-up sends its getDevicePageNum and opens the camera.
        if (fragment == cctFragment && cctFragment != null && cctFragment.loaded) {
            DeviceUtils.DevicePage(1);
        } else if (fragment == hslFragment && hslFragment != null && hslFragment.loaded) {
            DeviceUtils.DevicePage(2);
        }
        if (fragment == fxEffectFragment && fxEffectFragment != null && fxEffectFragment.loaded) {
            fxEffectFragment.sendPage();
        } else if (fragment == colorsCardFragment && colorsCardFragment != null && colorsCardFragment.loaded) {
            colorsCardFragment.sendPage();
        } else if (fragment == pickUpColorsFragment && pickUpColorsFragment != null && pickUpColorsFragment.loaded) {
            DeviceUtils.DevicePage(fragment.getDevicePageNum());
            pickUpColorsFragment.toOpenCamera(true);
        } else if (fragment == sceneFragment && sceneFragment != null && sceneFragment.loaded) {
            sceneFragment.sendPage();
        } else if (fragment == rgbwyFragment && rgbwyFragment != null && rgbwyFragment.loaded) {
            rgbwyFragment.sendPage();
            DeviceUtils.DevicePage(8);
        } else if (fragment == musicFragment && musicFragment != null && musicFragment.loaded) {
            musicFragment.sendPage();
            DeviceUtils.DevicePage(9);
        }
        // Leaving the music page pauses it, and leaving pick-up stops the camera; initFragment has
        // made sure musicFragment is not null.
        if (fragment != musicFragment) {
            if (musicFragment.loaded) {
                musicFragment.onPause();
            }
        }
        if (fragment != pickUpColorsFragment) {
            if (pickUpColorsFragment != null && pickUpColorsFragment.loaded) {
                pickUpColorsFragment.stopCamera();
            }
        }
    }
    @Override
    public void finish() {
        // Every close path passes here, so websocket mode always drops the link if it is still up.
        // When the drop itself caused finish, isConnected is already false and disconnect is
        // skipped.
        if (isControlWebsocket){
            if (WebSocketManager.getInstance().isConnected()){
                WebSocketManager.getInstance().disconnect();
            }
        }
        super.finish();
    }
    /**
     * Registered with BleManager2 in onCreate and removed in onDestroy; getTagKey gives this
     * helper a fixed key.
     */
    private final BleCallbackHelper mCallbackHelper = new BleCallbackHelper() {
        @Override
        protected String getTagKey() {
            return "ControlActivity";
        }

        @Override
        public void stateOff() {
            super.stateOff();
            finish();
        }

        @Override
        public void disconnectedCallback(String address, int index) {
            super.disconnectedCallback(address, index);
            Log.d(TAG, "disConnectedCallBack: mac = " + address);

            // With a device list, the screen closes if the lost address is one of the listed
            // devices. Without one, it closes when no device is left connected, when an entry is
            // null, or when the lost MAC is still listed by the bus. The loop goes on after
            // finish.
            if (deviceInfos != null) {
                for (DeviceInfo device : deviceInfos) {
                    Log.d("dddd", "disConnectedCallBack: info.getAddress() = " + device.getAddress() + " " + device.isConnect());
                    if (device.getAddress().equals(address)) {
                        finish();
                    }
                }
            } else {
                Collection<BaseDevice> colls = DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
                Iterator<BaseDevice> it = colls.iterator();
                int size = colls.size();
                if (size <= 0) {
                    finish();
                }
                while (it.hasNext()) {
                    SjtyBleDevice device = (SjtyBleDevice) it.next();
                    if (device == null) {
                        finish();
                        continue;
                    }
                    if (device.mMac.equals(address)) {
                        finish();
                    }
                }
            }
        }
    };
    /**
     * Receives page changes and value reports for devices, registered with MainActivity while this
     * screen exists.
     */
    MainActivity.DeviceInfoNotify mDeviceInfoNotify = new MainActivity.DeviceInfoNotify() {
        @Override
        public void changePage(int page, String address) {
            // Reports are ignored while the scene page is shown, with no current device, for page
            // 0, and for pages from 10 up.
            if (pageInfoList.get(curposition).getFragment() == sceneFragment) return;
            DeviceInfo currentDeviceInfo = getCurrentDeviceInfo();
            if (currentDeviceInfo == null) {
                Log.e(TAG, "changePage: deviceInfo is null");
                return;
            }
            if (page == 0) {
                Log.e(TAG, "changePage: page = 0");
                return;
            }
            if (page >= devicePageIndexTabName.length) {
                Log.e(TAG, "changePage: page 超过页面最大值");
                return;
            }
            // Pages 1 to 7 shift down by one and pages 8 and 9 keep their number. Page 3 gives
            // index 2 and page 4 gives index 3, both FX. Page 8 stays 8, RGBWY, and page 9 stays
            // 9, music, the same numbers showFragment sends for those pages.
            if (page - 1 < 7){
                page = page - 1;


            }
            String pageTabName = devicePageIndexTabName[page];
            boolean containPage = false;
            int index = 0;
            // The page may be missing from a smaller layout, for example the colour card in a
            // warm/cool group; such reports are dropped.
            for (int i = 0; i < pageInfoList.size(); i++) {
                PageInfo pageInfo = pageInfoList.get(i);
                if (pageInfo.getTabName().equals(pageTabName)) {
                    containPage = true;
                    index = i;
                    break;
                }
            }
            if (!containPage) {
                Log.e(TAG, "changePage: page :" + page + " 不存在，可能是多连的高等级设备切换页面");
                return;
            }
            // Only the current device may switch pages. The time of the switch is stored in
            // DeviceUtils.lastRePageTime, and then the title highlight, tab strip and shown
            // fragment all move without sending a page back.
            if (currentDeviceInfo.getAddress().equals(address)) {
                if (curposition != index) {
                    DeviceUtils.lastRePageTime = System.currentTimeMillis();
                    for (int i = 0; i < mTitleViewList.size(); i++) {
                        if (titlePagesMap.get(mTitleViewList.get(i)).contains(pageInfoList.get(index))) {
                            selectTitleView(mTitleViewList.get(i), false);
                            break;
                        }
                    }
                    selectTab(index, false);
                    selectFragment(index, false);
                    curposition = index;
                }
                // Undoes the shift above so the checks below compare device page numbers. Pages 3
                // and 4 both open FX, with 4 meaning RGB; pages 5 and 6 both open the colour card,
                // with 5 meaning LEE. Pages 8 and 9 come out as 9 and 10 and match neither branch.
                // A page just committed is created first, so its mode is set on its first showing.
                getSupportFragmentManager().executePendingTransactions();
                page = page + 1;
                if (page == 4 || page == 3) {//FX
                    if (fxEffectFragment != null && fxEffectFragment.loaded) {
                        fxEffectFragment.changeToRGB(page == 4);
                    }
                } else if (page == 5 || page == 6) {
                    if (colorsCardFragment != null && colorsCardFragment.loaded) {
                        colorsCardFragment.changeToLEE(page == 5);
                    }
                }

            }
        }

        @Override
        public void notifyValue(DeviceInfo deviceInfo) {
            DeviceInfo deviceInfo1 = getCurrentDeviceInfo();
            if (deviceInfo1 == null) {
                Log.e(TAG, "notifyValue: deviceInfo is null");
                return;
            }
            String address = deviceInfo1.getAddress();
            if (deviceInfo.getAddress().equals(address)) {
                //更新数据
                Log.e(TAG, "notifyValue 111 : BRIGHTNESS:" + Constant.BRIGHTNESS + " HUE:" + Constant.HUE+ " SATURATION:" + Constant.SATURATION);
                Constant.BRIGHTNESS = deviceInfo.getBrightness();
                Constant.COLOR_TEMPERATURE = deviceInfo.getColorTemp();
                Constant.COLOR_TEMPERATURE_MAX = deviceInfo.getColorTempMax();
                Constant.COLOR_TEMPERATURE_MIN = deviceInfo.getColorTempMin();
                Constant.GM = deviceInfo.getGm();
                Constant.HUE = deviceInfo.getHue();
                Constant.SATURATION = deviceInfo.getSaturation();
                Constant.SPEED = deviceInfo.getSpeed();
                Constant.RED = deviceInfo.getR();
                Constant.GREEN = deviceInfo.getG();
                Constant.BLUE = deviceInfo.getB();
                Constant.WHITE = deviceInfo.getW();
                Constant.YELLOW = deviceInfo.getY();
                Log.e(TAG, "notifyValue 222 : BRIGHTNESS:" + Constant.BRIGHTNESS + " HUE:" + Constant.HUE+ " SATURATION:" + Constant.SATURATION);
                Constant.FX1_MODE = deviceInfo.getFx1();
                Constant.FX2_MODE = deviceInfo.getFx2();
                Log.e(TAG, "onBindViewHolder: setfx3333 "+Constant.FX1_MODE+" "+Constant.FX2_MODE);

                deviceInfo1.setBrightness(Constant.BRIGHTNESS);
                deviceInfo1.setColorTemp(Constant.COLOR_TEMPERATURE);
                deviceInfo1.setSaturation(Constant.SATURATION);

                deviceInfo1.setGm(Constant.GM);
                deviceInfo1.setHue(Constant.HUE);
                deviceInfo1.setFx1(Constant.FX1_MODE);
                deviceInfo1.setFx2(Constant.FX2_MODE);
                deviceInfo1.setR(Constant.RED);
                deviceInfo1.setG(Constant.GREEN);
                deviceInfo1.setB(Constant.BLUE);
                deviceInfo1.setW(Constant.WHITE);
                deviceInfo1.setY(Constant.YELLOW);
                deviceInfo1.setSpeed(Constant.SPEED);
                deviceInfo1.setStatus(deviceInfo.isStatus());
                deviceInfo1.setFanStatus(deviceInfo.isFanStatus());
                deviceInfo1.setSubType(deviceInfo.getSubType());
                deviceInfo1.setType(deviceInfo.getType());
                //更新各个页面的数据
                if (cctFragment != null && cctFragment.loaded) {
                    cctFragment.resumed();
                }
                if (hslFragment != null && hslFragment.loaded) {
                    Log.e(TAG, "notifyValue: hslFragment !=null isStatus : "+deviceInfo1.isStatus());
                    hslFragment.resumed();
                }
                if (fxEffectFragment != null && fxEffectFragment.loaded) {
                    // For 4000 ms after SjtyBleDevice.LAST_SEND_CHANGE_TIME the FX and colour card
                    // pages keep their current view. A report 1500 ms after a send is skipped; one
                    // at 4500 ms refreshes.
                    if (System.currentTimeMillis() - SjtyBleDevice.LAST_SEND_CHANGE_TIME > 4000) {
                        fxEffectFragment.resumed();
                    } else {
                        Log.e(TAG, "notifyValue:  改变view 11");
                    }

                }
                if (colorsCardFragment != null && colorsCardFragment.loaded) {
                    if (System.currentTimeMillis() - SjtyBleDevice.LAST_SEND_CHANGE_TIME > 4000) {
                        colorsCardFragment.resumed();
                    } else {
                        Log.e(TAG, "notifyValue:  改变view 11");
                    }
                }
                if (rgbwyFragment != null && rgbwyFragment.loaded) {
                    rgbwyFragment.resumed();
                }
                //更新开关
                binding.onoffIv.setSelected(deviceInfo.isStatus());
                Log.e(TAG, "notifyValue deviceInfoNofity.isFanStatus(): "+deviceInfo.isFanStatus() );
                binding.fanIv.setSelected(deviceInfo.isFanStatus());
            }
        }
    };
}
