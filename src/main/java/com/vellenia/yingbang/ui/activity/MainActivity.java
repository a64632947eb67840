/*
 * Main screen of the lamp app: it lists stored devices and groups, scans over Bluetooth LE,
 * reconnects devices whose addresses are saved in Constant.lastMac, and turns incoming
 * notifications into DeviceInfo and GroupInfo rows in MMLEDRepository. Scanning starts only after
 * the privacy dialog is accepted and checkPrerequisiteAndCompletion finishes. Scan results,
 * connections, failures and disconnects all arrive through mCallbackHelper, which onStart
 * registers and onDestroy removes. Multi-device connects run one address at a time from the static
 * moreConnectAddress queue, which toConnectNext advances after each success or failure. Parsed
 * state reaches the lists through dataMake and reaches registered DeviceInfoNotify listeners, with
 * a debounce after recent sends.
 */
package com.vellenia.yingbang.ui.activity;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.base.IPermission;
import com.vellenia.blelibrary.IBleCheck;
import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.blelibrary.base.interfaces.NotificationFilsh;
import com.vellenia.blelibrary.core.BleManager2;
import com.vellenia.blelibrary.core.DeviceConnectedBus2;
import com.vellenia.blelibrary.core.callbak.BleCallbackHelper;
import com.vellenia.blelibrary.utils.StringHexUtils;
import com.vellenia.net.bean.ReBean;
import com.vellenia.util.dialog.DialogPyUtil;
import com.vellenia.yingbang.App;
import com.vellenia.yingbang.R;
import com.vellenia.yingbang.ble.BlueToothUtils;
import com.vellenia.yingbang.ble.GetData;
import com.vellenia.yingbang.ble.SjtyBleDevice;
import com.vellenia.yingbang.ble.SjtyYuntaiBleDevice;
import com.vellenia.yingbang.constant.Constant;
import com.vellenia.yingbang.constant.ProductType;
import com.vellenia.yingbang.database.MMLEDRepository;
import com.vellenia.yingbang.databinding.ActivityMainBinding;
import com.vellenia.yingbang.entity.DeviceInfo;
import com.vellenia.yingbang.entity.GroupInfo;
import com.vellenia.yingbang.ui.activity.yuntai.ControlYunTaiActivity;
import com.vellenia.yingbang.ui.adapter.DeviceListAdapter;
import com.vellenia.yingbang.ui.adapter.GroupListAdapter;
import com.vellenia.yingbang.ui.dialog.DeviceMoreDialog;
import com.vellenia.yingbang.ui.dialog.GroupMoreDialog;
import com.vellenia.yingbang.ui.dialog.LoadingDialog;
import com.vellenia.yingbang.ui.dialog.RenameDialog;
import com.vellenia.yingbang.utils.DisplayUtils;
import com.vellenia.yingbang.utils.GsonUtils;
import com.vellenia.yingbang.utils.LogUploadUtil;
import com.vellenia.yingbang.utils.SharedPreferencesUtils;
import com.vellenia.yingbang.utils.VersionUtils;
import com.vellenia.yingbang.websocket.WebSocketManager;
import com.vellenia.yingbang.websocket.controlbean.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Also the activity's own View.OnClickListener for the add-device popup and the IBleCheck host.
 * Its checks end in checkPrerequisiteCompletioned, which always scans, or in
 * getOnPermissionCallback, which scans only when nothing was denied.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, IBleCheck {

    /**
     * Share selection. After a connection, at most one of chosenDevices and chosenGroups is
     * non-null.
     */
    public static List<DeviceInfo> chosenDevices;
    /**
     * Filled only by addShareGroup, with the one group whose member just connected; addShareDevice
     * sets it back to null.
     */
    public static List<GroupInfo> chosenGroups;
    /**
     * Set in onCreate and used as the Context for dialogs and Intents throughout; being static, it
     * keeps pointing at this activity until the next onCreate replaces it.
     */
    public static MainActivity instance;
    /**
     * True while connectDevice(List) is working through moreConnectAddress. The connect, failure
     * and disconnect callbacks then call toConnectNext instead of scanDevice. Cleared when
     * connectDevice(List) is given an empty list.
     */
    static boolean moreConnect;
    /**
     * Queue of devices still to connect. connectDevice(List) stores the caller's list itself, and
     * toConnectNext and connectDevice(List) remove entries through iterators, so the list passed
     * in shrinks as connections finish.
     */
    private static List<DeviceInfo> moreConnectAddress = new ArrayList<>();
    private ActivityMainBinding mainBinding;
    private static boolean isConnecting = false;

    /**
     * Loaded from the "cun" preferences with a default of true, so it is true only before saveData
     * has ever run; handler message 0 shows or hides the guidance overlay from it.
     */
    private boolean firstOpen = false;
    /**
     * Result of the last BlueToothUtils.checkBlue call; when false, tapping a device or group
     * reruns checkPrerequisiteAndCompletion before connecting.
     */
    public static boolean isOpenBlue = false;
    public static boolean enable = false;
    private static String TAG = "MainActivity";
    private PopupWindow mPopupWindow;
    private PopupWindow mPopupWindowAddDevice;
    /**
     * Group last tapped for connect or for the more menu. Handler message 2 opens it for editing,
     * and connectDevice(List) passes it to controlGroup once a queue empties while control is set.
     */
    private GroupInfo curGroupInfo;
    /**
     * Id of the group whose connect button was tapped last; changeGroupStatus reloads the group by
     * this id, not from the device it is given.
     */
    private int groupId;
    /**
     * Shared loading dialog for deletes and connections; it is shown directly or after a 500 ms
     * delay and is dismissed only through handler message 1.
     */
    private LoadingDialog deleteLoadingDialog;
    private DeviceMoreDialog deviceMoreDialog;
    /**
     * Last on/off state sent by the all-power button; flipped on each tap and flipped back when
     * nothing connected took the command.
     */
    private boolean status;
    private long mLastScanTime;
    /**
     * Backing list for the synchronized wrapper below. initView later replaces deviceInfoList with
     * the repository's list, so after that the wrapper is no longer the field's value.
     */
    private List<DeviceInfo> deviceInfoList1 = new ArrayList<>();
    private List<DeviceInfo> deviceInfoList = Collections.synchronizedList(deviceInfoList1);
    /**
     * Devices seen in the current scans, with at most one entry per address because
     * scanDeviceCallBack checks before adding. Entries leave on connect (addDeviceConnectedBus)
     * and on disconnect (changeDisconnectStatus), and canConnect matches group members against it.
     * The lookups in scanDeviceCallBack and removeScanDevice lock on the list itself.
     */
    private final List<DeviceInfo> scanDeviceList = new ArrayList<>();
    private List<GroupInfo> groupInfoList = new ArrayList<>();
    /**
     * True only while a group's members are being connected from canConnect. Each
     * connectCompleteCallback then marks the group connected through changeGroupStatus and resets
     * the flag to false.
     */
    private boolean groupConnect = false;
    /**
     * Every address ever passed to connectDevice(String); disconnectedCallback ignores any address
     * not in it. Entries are never removed, so a device once tried stays tracked for the
     * activity's lifetime.
     */
    Set<String> tryConnMacs = new HashSet<>();
    /**
     * Set when an already-connected group is tapped. When the connect queue then empties,
     * connectDevice(List) opens the control screen for curGroupInfo instead of rescanning.
     */
    boolean control = false;
    /**
     * Time of the last scan result sent to LogUploadUtil; uploads happen at most once every 2000
     * ms, however many results arrive.
     */
    long lastScanTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainBinding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(mainBinding.getRoot());
        // Pads the root view by the system bar insets so content is not drawn under the status and
        // navigation bars; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(mainBinding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        instance = this;
        SharedPreferences preferences = getSharedPreferences("cun", Context.MODE_PRIVATE);
        firstOpen = preferences.getBoolean("firstOpen", true);
        // The message is handled after onCreate returns, on the main looper, so the overlay
        // reflects the firstOpen value read just above.
        handler.sendEmptyMessage(0);
        initView();
        initPopupWindow();
        initPopupWindowAddDevice();
        // Previously connected addresses are stored as one comma-joined string; for example "A,B"
        // becomes the two entries A and B. The shared Constant.lastMac is cleared first so entries
        // from an earlier instance are not doubled.
        String lastMac = SharedPreferencesUtils.getString(this, "lastMac");
        Constant.lastMac.clear();
        // Splitting an empty string yields one empty element, which without this guard would put
        // "" into lastMac.
        if (!"".equals(lastMac)) {
            Constant.lastMac.addAll(Arrays.asList(lastMac.split(",")));
        }
        Log.e(TAG, "onCreate lastMac: " + ReBean.getDateGson().toJson(Constant.lastMac));
        // Nothing connects until the user answers this dialog. Confirming starts the prerequisite
        // check only when the Bluetooth permissions are already granted, and cancelling closes the
        // screen.
        DialogPyUtil.showPy(this, new DialogPyUtil.IPyCallback() {
            @Override
            public void sure() {
                boolean grantedPermissions = XXPermissions.isGrantedPermissions(MainActivity.this, MainActivity.this.getBlePermissions());
                Log.e(TAG, "sure: " + grantedPermissions);
                if (grantedPermissions) {
                    checkPrerequisiteAndCompletion(MainActivity.this);
                }
            }

            @Override
            public void cancel() {
                finish();
            }
        }, new DialogPyUtil.ISeeContent(){
            @Override
            public void goAgreement() {
                Log.d("dddddd", "goAgreement: ");
                // Type 1 opens the agreement page in PrivacyActivity; goPrivacy uses type 0 and
                // the feedback menu entry uses type 6.
                Intent intent = new Intent(instance, PrivacyActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
            }
            @Override
            public void goPrivacy() {
                Intent intent = new Intent(instance, PrivacyActivity.class);
                intent.putExtra("type",0);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        //注册蓝牙回调
        BleManager2.getInstance(App.getInstance()).registerCallback(mCallbackHelper);
        // Cleared here so that, after a return from the group control screen, the next empty queue
        // rescans instead of reopening controlGroup.
        control = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lists are rebuilt from the repository and the set of connected devices each time the
        // screen returns to the foreground. saveData also stores firstOpen as false at this point.
        dataMake();
        saveData();
        // Every connected SjtyBleDevice is sent setPage(0, null); other BaseDevice kinds in the
        // bus are skipped.
        for (BaseDevice device : DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice()) {
            if (device instanceof SjtyBleDevice) {
                ((SjtyBleDevice) device).setPage(0, null);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveData();
        //清空连接的设备
        DeviceConnectedBus2.getInstance(App.getInstance()).removeAllDevice();
        //停止搜索设备
        BleManager2.getInstance(App.getInstance()).stopScan();
        //取消注册蓝牙回调
        BleManager2.getInstance(App.getInstance()).unRegisterCallback(mCallbackHelper);
        // Delayed scans and dialog shows are dropped with the screen.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Only ever writes firstOpen = false to the "cun" preferences. It runs from onResume, the
     * guidance tap, controlGroup and the control button, so the stored flag is false after the
     * first resume.
     */
    private void saveData() {
        SharedPreferences preferences = getSharedPreferences("cun", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        //存放数据
        editor.putBoolean("firstOpen", false);
        //完成提交
        editor.apply();
    }

    /**
     * Builds both lists at startup. The device loop resets only records whose address already has
     * a connection in DeviceConnectedBus2, while every group and each member copy inside it is
     * reset to offline and off and written back.
     */
    private void initView() {
        mainBinding.devicesLl.setSelected(true);
        deleteLoadingDialog = new LoadingDialog(instance);
        deviceMoreDialog = new DeviceMoreDialog(instance);
        mainBinding.include1.managerIv.setImageResource(R.mipmap.manager_focus);
        mainBinding.include1.controlIv.setImageResource(R.mipmap.control);
        // A device is collected only when the repository has it and DeviceConnectedBus2 holds a
        // connection for its address.
        List<DeviceInfo> allDevice = MMLEDRepository.getInstance(App.getInstance()).getAllDevice();
        for (DeviceInfo info : allDevice) {
            BaseDevice device = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(info.getAddress());
            if (device != null) {
                synchronized (deviceInfoList) {
                    deviceInfoList.add(info);
                }
            }
        }
        //重置为离线状态并保存
        for (int i = 0; i < deviceInfoList.size(); i++) {
            // Only the devices collected above are reset and written back; other stored devices
            // keep their saved flags.
            DeviceInfo info = deviceInfoList.get(i);
            info.setConnect(false);
            info.setStatus(false);
            info.setFanStatus(false);
            MMLEDRepository.getInstance(instance).update(info);
        }
        //获取所有群组信息
        groupInfoList = MMLEDRepository.getInstance(instance).getAllGroup();
        //处理离线状态下数据
        for (int i = 0; i < groupInfoList.size(); i++) {
            GroupInfo info = groupInfoList.get(i);
            info.setConnect(false);
            info.setStatus(false);
            // Group members live as JSON inside the group row, so after the member objects change,
            // the list is serialized back with setDeviceInfoList before update.
            List<DeviceInfo> deviceList = info.getDeviceList();
            for (DeviceInfo deviceInfo : deviceList) {
                deviceInfo.setConnect(false);
                deviceInfo.setStatus(false);
                deviceInfo.setFanStatus(false);
            }
            String s = GsonUtils.GsonString(deviceList);
            info.setDeviceInfoList(s);
            MMLEDRepository.getInstance(instance).update(info);
        }
        // Replaces the field with the repository's full device list for the adapter; dataMake
        // later clears it and refills it with connected devices only.
        deviceInfoList = MMLEDRepository.getInstance(instance).getAllDevice();
        deviceListAdapter = new DeviceListAdapter(this, deviceInfoList);
        mainBinding.rv1.setLayoutManager(new LinearLayoutManager(this));
        mainBinding.rv1.setAdapter(deviceListAdapter);

        groupListAdapter = new GroupListAdapter(this, groupInfoList);
        mainBinding.rv2.setLayoutManager(new LinearLayoutManager(this));
        mainBinding.rv2.setAdapter(groupListAdapter);
        // Keeps the device list scrollbar visible at all times instead of letting it fade.
        mainBinding.rv1.setVerticalScrollBarEnabled(true);
        mainBinding.rv1.setScrollbarFadingEnabled(false);
        mainBinding.rv1.setScrollBarFadeDuration(0);
        initListener();
    }

    //空视图处理
    private void initEmptyView() {
        // Shows the placeholder only when the selected tab's list is empty. For example, the
        // groups tab with no groups reads no_group_go, and a click opens CreateGroupActivity.
        if (
                (mainBinding.devicesLl.isSelected() && deviceInfoList.isEmpty()) ||
                        (mainBinding.groupsLl.isSelected() && groupInfoList.isEmpty())
        ) {
            mainBinding.emptyLl.setVisibility(View.VISIBLE);
            mainBinding.emptyLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mainBinding.devicesLl.isSelected()) {
                        //连接设备界面
                        Intent intent = new Intent(instance, ConnectDeviceActivity.class);
                        startActivity(intent);
                    } else {
                        //创建分组界面
                        Intent intent = new Intent(instance, CreateGroupActivity.class);
                        startActivity(intent);
                    }
                }
            });
            if (mainBinding.devicesLl.isSelected()) {
                mainBinding.emptyTv.setText(getString(R.string.no_device_go));
            } else {
                mainBinding.emptyTv.setText(getString(R.string.no_group_go));
            }
        } else {
            mainBinding.emptyLl.setVisibility(View.GONE);
        }
    }

    /**
     * true selects the device tab and shows rv1; false selects the group tab and shows rv2. The
     * empty view is then recomputed for the new tab.
     */
    private void viewToDeviceList(boolean isShow) {
        mainBinding.devicesLl.setSelected(isShow);
        mainBinding.devicesIv.setSelected(isShow);
        mainBinding.groupsLl.setSelected(!isShow);
        mainBinding.groupsIv.setSelected(!isShow);
        mainBinding.rv1.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mainBinding.rv2.setVisibility(isShow ? View.GONE : View.VISIBLE);
        initEmptyView();
    }

    private void initListener() {
        mainBinding.devicesLl.setOnClickListener(view -> {
            viewToDeviceList(true);
        });
        // Switching to groups also sends setQuery(0, null) to each connected SjtyBleDevice.
        mainBinding.groupsLl.setOnClickListener(view -> {
            viewToDeviceList(false);
            Collection<BaseDevice> connectDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
            for (BaseDevice device : connectDevice) {
                if (device instanceof SjtyBleDevice) {
                    SjtyBleDevice device1 = (SjtyBleDevice) device;
                    device1.setQuery(0, null);
                }
            }
        });
        deviceListAdapter.setOnItemClickListener(new DeviceListAdapter.OnItemClickListener() {
            @Override
            public void onLightOpen(DeviceInfo deviceInfo) {
                // Ignored for offline rows. The new state is flipped on the row object, sent to
                // the device as 1 or 0, and written to the stored record, and then dataMake
                // reloads the list from the repository.
                if (!deviceInfo.isConnect()) {
                    return;
                }
                BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(deviceInfo.getAddress());
                Log.d(TAG, "onLightOpen: ");
                if (baseDevice != null && baseDevice instanceof SjtyBleDevice) {
                    SjtyBleDevice device = (SjtyBleDevice) baseDevice;
                    if (device != null) {
                        deviceInfo.setStatus(!deviceInfo.isStatus());
                        device.deviceSwitch(deviceInfo.isStatus() ? 1 : 0, null);
                        //更新设备状态
                        DeviceInfo deviceInfoDb = MMLEDRepository.getInstance(instance).findDeviceInfo(deviceInfo.getAddress());
                        deviceInfoDb.setStatus(deviceInfo.isStatus());
                        MMLEDRepository.getInstance(instance).update(deviceInfoDb);
                    }
                }
                dataMake();
            }

            @Override
            public void onMoreClick(DeviceInfo deviceInfo) {
                // The isShow guard keeps a second tap from attaching a new listener to the shared
                // dialog while it is open.
                if (!deviceMoreDialog.isShow()) {
                    deviceMoreDialog.show();
                    deviceMoreDialog.fullEdging(instance);
                    deviceMoreDialog.setOnItemClick(new DeviceMoreDialog.OnItemClick() {
                        @Override
                        public void rename() {
                            RenameDialog renameDialog = new RenameDialog(instance);
                            // Prefills the custom name when one is set, otherwise the device name.
                            if (!TextUtils.isEmpty(deviceInfo.getReName())) {
                                renameDialog.setEditText(deviceInfo.getReName());
                            } else {
                                renameDialog.setEditText(deviceInfo.getName());
                            }
                            if (!renameDialog.isShow()) {
                                renameDialog.show();
                            }
                            renameDialog.setOnItemClick(new RenameDialog.OnItemClick() {
                                @Override
                                public void setConfirm() {
                                    // An empty name shows the limit toast and leaves the dialog
                                    // open; dataMake runs either way.
                                    if (!TextUtils.isEmpty(renameDialog.getModifyName())) {
                                        //实体类修改
                                        deviceInfo.setReName(renameDialog.getModifyName());
                                        //数据库中修改
                                        Log.d("dddddddd", "setConfirm: renameDialog.getModifyName() = " + renameDialog.getModifyName());
                                        DeviceInfo deviceInfoDb = MMLEDRepository.getInstance(instance).findDeviceInfo(deviceInfo.getAddress());
                                        deviceInfoDb.setReName(renameDialog.getModifyName());
                                        MMLEDRepository.getInstance(instance).update(deviceInfoDb);
                                        Log.d("dddddddd", "setConfirm: info.getRename = " + deviceInfoDb.getReName());
                                        //修改所有的群组的设备名称
                                        for (GroupInfo groupInfo : groupInfoList) {
                                            List<DeviceInfo> deviceList = groupInfo.getDeviceList();
                                            for (DeviceInfo info : deviceList) {
                                                if (info.getAddress().equals(deviceInfo.getAddress())) {
                                                    info.setReName(renameDialog.getModifyName());
                                                    groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceList));
                                                    MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);
                                                }
                                            }
                                        }
                                        renameDialog.dismiss();
                                    } else {
                                        Toast.makeText(getActivity(), getString(R.string.limit), Toast.LENGTH_SHORT).show();
                                    }
                                    dataMake();
                                }
                            });
                        }

                        @Override
                        public void delete() {
                            if (!deleteLoadingDialog.isShow()) {
                                deleteLoadingDialog.show();
                            } else {
                                Log.e(TAG, "delete: deleteLoadingDialog.isShow() ：" + deleteLoadingDialog.isShow());
                            }
                            //断开连接，并记录删除的MAC，避免被自动重连
                            DeviceConnectedBus2.getInstance(App.getInstance()).removeDevice(deviceInfo.getAddress());
                            Constant.deleteMac=deviceInfo.getAddress();
                            if (Constant.lastMac.contains(Constant.deleteMac)) {
                                Constant.lastMac.remove(Constant.deleteMac);
                                SharedPreferencesUtils.putString(MainActivity.this, "lastMac", String.join(",", Constant.lastMac));
                            }
                            Log.d("dddddddddd", "delete: 断开蓝牙");
                            DeviceInfo deviceInfoDb = MMLEDRepository.getInstance(instance).findDeviceInfo(deviceInfo.getAddress());
                            MMLEDRepository.getInstance(instance).delete(deviceInfoDb);
                            //更新所有群组中该设备的状态
                            if (groupInfoList.size() > 0) {
                                for (GroupInfo groupInfo : groupInfoList) {
                                    List<DeviceInfo> deviceList = groupInfo.getDeviceList();
                                    for (DeviceInfo info : deviceList) {
                                        if (deviceInfoDb.getAddress().equals(info.getAddress())) {
                                            //如果群组内有设备一致，修改群组内的状态
                                            info.setStatus(false);
                                            info.setConnect(false);
                                            break;
                                        }
                                    }
                                    boolean hasOpen = false;
                                    for (DeviceInfo info : deviceList) {
                                        if (info.isStatus()) {
                                            hasOpen = true;
                                            break;
                                        }
                                    }
                                    groupInfo.setStatus(hasOpen);
                                    groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceList));
                                    groupInfo.setConnect(groupInfo.getDeviceConnect());
                                    groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceList));
                                    MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);
                                }
                            }
                            dataMake();
                            // The loading dialog closes about one second after the delete, through
                            // handler message 1.
                            handler.sendEmptyMessageDelayed(1, 999);
                        }
                    });
                }
            }

            @Override
            public void onConnectDevice(DeviceInfo deviceInfo) {
                // checkPrerequisiteAndCompletion runs on every tap, and a second time when
                // Bluetooth was last seen off.
                checkPrerequisiteAndCompletion(instance);
                Log.d("dddd", "onConnectDevice: isOpenBlue = " + isOpenBlue + " isConnect = " + deviceInfo.isConnect());
                if (!isOpenBlue) {
                    checkPrerequisiteAndCompletion(instance);
                }
                // An offline row starts a single connection. groupConnect is cleared so the
                // completion does not mark a group, and a matching deleteMac is reset because
                // connectDevice(String) refuses that address. A connected row opens
                // ControlYunTaiActivity when isYuntai is set, otherwise ControlActivity, each with
                // a one-element list and "one" = true.
                if (!deviceInfo.isConnect()) {
                    groupConnect = false;
                    if (deviceInfo.getAddress().equals(Constant.deleteMac)) {
                        Constant.deleteMac = "";
                    }
                    Log.e(TAG, "sjty_conn onConnectDevice（List）: " + deviceInfo.getAddress());
                    connectDevice(deviceInfo.getAddress());
                } else {
                    if (deviceInfo.isConnect()) {
                        firstOpen = false;
                        mainBinding.guidenceLl.setVisibility(View.GONE);
                        saveData();
                        if (deviceInfo.isYuntai()) {
                            Intent intent = new Intent(instance, ControlYunTaiActivity.class);
                            ArrayList<DeviceInfo> devicelist = new ArrayList<>();
                            devicelist.add(deviceInfo);
                            intent.putExtra("device", devicelist);
                            intent.putExtra("one", true);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(instance, ControlActivity.class);
                            ArrayList<DeviceInfo> devicelist = new ArrayList<>();
                            devicelist.add(deviceInfo);
                            intent.putExtra("device", devicelist);
                            intent.putExtra("one", true);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        groupListAdapter.setOnItemClickListener(new GroupListAdapter.OnItemClickListener() {
            @Override
            public void onMoreClick(GroupInfo groupInfo) {
                // Edit goes through handler message 2, which opens EditGroupActivity with
                // curGroupInfo.
                curGroupInfo = groupInfo;
                GroupMoreDialog groupMoreDialog = new GroupMoreDialog(instance);
                groupMoreDialog.show();
                groupMoreDialog.fullEdging(instance);
                groupMoreDialog.setOnItemClick(new GroupMoreDialog.OnItemClick() {
                    @Override
                    public void edit() {
                        curGroupInfo = groupInfo;
                        handler.sendEmptyMessage(2);
                    }

                    @Override
                    public void rename() {
                        RenameDialog renameDialog = new RenameDialog(instance);
                        renameDialog.setEditText(groupInfo.getName());
                        if (!renameDialog.isShow()) {
                            renameDialog.show();
                        }
                        renameDialog.setOnItemClick(new RenameDialog.OnItemClick() {
                            @Override
                            public void setConfirm() {
                                if (!TextUtils.isEmpty(renameDialog.getModifyName())) {
                                    //不能重命名一个已经存在的群组
                                    List<GroupInfo> allGroup = MMLEDRepository.getInstance(App.getInstance()).getAllGroup();
                                    for (GroupInfo group : allGroup) {
                                        if (group.getName().equals(renameDialog.getModifyName())) {
                                            Toast.makeText(instance, getString(R.string.group_name_exist), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }
                                    groupInfo.setName(renameDialog.getModifyName());
                                    GroupInfo groupDb = MMLEDRepository.getInstance(App.getInstance()).findGroupInfo(groupInfo.getId());
                                    groupDb.setName(groupInfo.getName());
                                    MMLEDRepository.getInstance(App.getInstance()).update(groupDb);
                                    renameDialog.dismiss();
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.limit), Toast.LENGTH_SHORT).show();
                                }
                                dataMake();
                            }
                        });
                    }

                    @Override
                    public void delete() {
                        // Deletes only the group row; member devices stay connected and stored.
                        // Nothing happens when the loading dialog is already showing.
                        if (!deleteLoadingDialog.isShow()) {
                            deleteLoadingDialog.show();
                            GroupInfo groupDb = MMLEDRepository.getInstance(App.getInstance()).findGroupInfo(groupInfo.getId());
                            MMLEDRepository.getInstance(App.getInstance()).delete(groupDb);
                            dataMake();
                            handler.sendEmptyMessageDelayed(1, 999);
                        }
                    }
                });
            }

            @Override
            public void onConnect(GroupInfo groupInfo) {
                curGroupInfo = groupInfo;
                if (!isOpenBlue) {
                    checkPrerequisiteAndCompletion(instance);
                }
                List<DeviceInfo> devicesNeedConnect = groupInfo.getDeviceList();
                if (devicesNeedConnect.size() <= 0) {
                    Toast.makeText(MainActivity.this, getString(R.string.group_no_device), Toast.LENGTH_SHORT).show();
                    return;
                }
                //群组未连接
                if (!groupInfo.isConnect()) {
                    // If any member is already in the connected deviceInfoList, the group is
                    // marked connected through changeGroupStatus, using the groupId set just
                    // below. canConnect then connects members found in the scan results. The
                    // offline toast shows only if neither happened; for example, with members A
                    // and B, A connected and B not scanned, the group becomes connected and no
                    // toast appears.
                    Log.e(TAG, "onConnect: " + groupInfo.getName());
                    groupId = groupInfo.getId();
                    for (DeviceInfo deviceInfo : groupInfo.getDeviceList()) {
                        for (DeviceInfo info : deviceInfoList) {
                            Log.e(TAG, "onConnect: info = " + info.getAddress() + " deviceInfo = " + deviceInfo.getAddress());
                            if (info.getAddress().equals(deviceInfo.getAddress())) {
                                //群组内有已连接的设备,设置群组为连接状态
                                groupInfo.setConnect(true);
                                changeGroupStatus(deviceInfo);
                                dataMake();
                                break;
                            }
                        }
                    }
                    boolean connect = canConnect(groupInfo);
                    if (!connect && !groupInfo.isConnect()) {
                        Toast.makeText(instance, getString(R.string.group_device_offline), Toast.LENGTH_SHORT).show();
                    }
                }
                //群组已连接
                else {
                    // control is set and canConnect tries members seen in scans. When none are
                    // found, the control screen opens at once; otherwise connectDevice(List) opens
                    // it after the queue empties.
                    control = true;
                    boolean connect = canConnect(groupInfo);
                    if (!connect) {
                        controlGroup(groupInfo);
                    }
                }
            }

            @Override
            public void onLightOpen(GroupInfo groupInfo) {
                if (!groupInfo.isConnect()) {
                    return;
                }
                // One command for the whole group: 1 when the group is off, 0 when it is on. Only
                // members with a live connection in the bus are switched and stored, and the group
                // row is rewritten after each such member.
                int status = 0;
                if (!groupInfo.isStatus()) {
                    status = 1;
                }
                List<DeviceInfo> deviceList1 = groupInfo.getDeviceList();
                for (DeviceInfo info : deviceList1) {
                    //控制设备
                    SjtyBleDevice device = (SjtyBleDevice) DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(info.getAddress());
                    if (device != null) {
                        info.setStatus(status != 0);
                        groupInfo.setStatus(status != 0);
                        groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceList1));
                        MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);
                        device.deviceSwitch(status, null);
                        //更新设备状态
                        DeviceInfo deviceInfoDb = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(info.getAddress());
                        if (deviceInfoDb != null) {
                            deviceInfoDb.setStatus(status != 0);
                            MMLEDRepository.getInstance(App.getInstance()).update(deviceInfoDb);
                        }
                    }
                }
                dataMake();
            }

        });
        mainBinding.appInfo.setOnClickListener(view -> {
            // The popup is built if missing, then toggles between shown below appInfo and
            // dismissed.
            if (mPopupWindow == null) {
                initPopupWindow();
            }
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            } else {
                mPopupWindow.showAsDropDown(mainBinding.appInfo);
                mPopupWindow.setFocusable(true);// 使其聚焦、获取焦点
                mPopupWindow.setTouchable(true);// 设置popupwindow可点击
                mPopupWindow.setOutsideTouchable(true);// 设置非PopupWindow区域可触摸
            }
        });
        mainBinding.guidenceLl.setOnClickListener(view -> {
            mainBinding.guidenceLl.setVisibility(View.GONE);
            saveData();
        });
        mainBinding.include1.controlLl.setOnClickListener(view -> {
            firstOpen = false;
            mainBinding.guidenceLl.setVisibility(View.GONE);
            saveData();
            Collection<BaseDevice> connectDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
            // Opens ControlActivity with the current connected-device list only when at least one
            // device is connected; otherwise asks the user to connect.
            if (connectDevice.size() > 0) {
                Intent intent = new Intent(instance, ControlActivity.class);
                intent.putExtra("device", (Serializable) deviceInfoList);
                startActivity(intent);
            } else {
                Toast.makeText(this, getString(R.string.to_connect_device), Toast.LENGTH_SHORT).show();
            }
        });
        mainBinding.addDevice1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the connect or create-group screen according to the selected tab;
                // addDevice2 below behaves the same way.
                if (mainBinding.devicesLl.isSelected()) {
                    //连接设备
                    //连接设备界面
                    Intent intent = new Intent(instance, ConnectDeviceActivity.class);
                    startActivity(intent);
                } else {
                    //创建一个群组
                    //创建分组界面
                    Intent intent = new Intent(instance, CreateGroupActivity.class);
                    startActivity(intent);
                }
            }
        });
        mainBinding.addDevice2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainBinding.devicesLl.isSelected()) {
                    //连接设备
                    //连接设备界面
                    Intent intent = new Intent(instance, ConnectDeviceActivity.class);
                    startActivity(intent);
                } else {
                    //创建一个群组
                    //创建分组界面
                    Intent intent = new Intent(instance, CreateGroupActivity.class);
                    startActivity(intent);
                }
            }
        });
        mainBinding.allPower.setOnClickListener(view -> {
            // Example: status false, a tap makes it true and "on" is sent to every connected
            // SjtyBleDevice. Stored records change only when flagged connected, and every
            // connected group has its status and member copies set. If no such record or group
            // exists, status flips back to false and the button stays unselected.
            status = !status;
            boolean hasConnected = false;
            Collection<BaseDevice> collection = DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
            for (BaseDevice baseDevice : collection) {
                if (baseDevice instanceof SjtyBleDevice) {
                    SjtyBleDevice device = (SjtyBleDevice) baseDevice;
                    DeviceInfo deviceInfoDb = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(device.mMac);
                    if (deviceInfoDb != null && deviceInfoDb.isConnect()) {
                        deviceInfoDb.setStatus(status);
                        MMLEDRepository.getInstance(App.getInstance()).update(deviceInfoDb);
                        hasConnected = true;
                    }
                    //两个参数 一个开关 一个回调
                    device.deviceSwitch(status ? 1 : 0, null);
                }
            }
            //群组控制
            List<GroupInfo> allGroup = MMLEDRepository.getInstance(App.getInstance()).getAllGroup();
            for (GroupInfo group : allGroup) {
                if (group.isConnect()) {
                    group.setStatus(status);
                    List<DeviceInfo> deviceList1 = group.getDeviceList();
                    for (DeviceInfo deviceInfo : deviceList1) {
                        deviceInfo.setStatus(status);
                    }
                    group.setDeviceInfoList(GsonUtils.GsonString(deviceList1));
                    MMLEDRepository.getInstance(App.getInstance()).update(group);
                    hasConnected = true;
                }
            }
            if (hasConnected) {
                mainBinding.allPower.setSelected(status);
            } else {
                status = !status;
            }
            dataMake();
        });
    }

    /**
     * Hides the guide and opens ControlActivity with the group's member list under "device" and
     * the group under "group"; an empty group opens nothing.
     */
    private void controlGroup(GroupInfo groupInfo) {
        firstOpen = false;
        mainBinding.guidenceLl.setVisibility(View.GONE);
        saveData();
        List<DeviceInfo> deviceList = groupInfo.getDeviceList();
        if (deviceList.size() > 0) {
            //跳转到控制界面
            Intent intent = new Intent(instance, ControlActivity.class);
            //传递一个群组的信息
            intent.putExtra("device", (Serializable) deviceList);
            intent.putExtra("group", groupInfo);
            startActivity(intent);
        }
    }

    /**
     * 在扫描到的设备中找出群组的设备去连接
     *
     * @param groupInfo
     * @return 有可连接的设备时返回true
     */
    private boolean canConnect(GroupInfo groupInfo) {
        //在搜索到的设备中找出群组的设备去连接;
        List<DeviceInfo> devices = new ArrayList<>();
        // Collects group members whose address is in scanDeviceList, in group order; for example,
        // members A, B, C with scans B and X give [B]. A member equal to deleteMac clears it, so
        // connectDevice(String) will accept it. On a match, groupConnect is set and this new list,
        // not the group's own list, becomes the connect queue.
        List<DeviceInfo> deviceList = groupInfo.getDeviceList();
        for (DeviceInfo info : deviceList) {
            for (DeviceInfo info1 : scanDeviceList) {
                if (info1.getAddress().equals(info.getAddress())) {
                    devices.add(info);
                    if(info.getAddress().equals(Constant.deleteMac)){
                        Constant.deleteMac = "";
                    }
                    break;
                }
            }
        }
        if (devices.size() > 0) {
            groupConnect = true;
            connectDevice(devices);
            return true;
        }
        return false;
    }

    @Override
    public String getBleAccessFindLocationDesc() {
        // Fixed text handed to IBleCheck as the location-permission explanation.
        return "请允许位置信息，以便于设备的正常连接及使用！";
    }

    /**
     * 数据重新组装
     */
    public void dataMake() {
        // Rebuilds the device list in place: the local name aliases the field, which is cleared
        // and refilled with stored devices that have a connection in DeviceConnectedBus2. Group
        // rows are reloaded and each is written back unchanged before both adapters refresh and
        // the empty view is recomputed.
        List<DeviceInfo> deviceInfoList = MainActivity.this.deviceInfoList;
        deviceInfoList.clear();
        List<DeviceInfo> allDevice = MMLEDRepository.getInstance(App.getInstance()).getAllDevice();
        for (DeviceInfo info : allDevice) {
            BaseDevice device = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(info.getAddress());
            if (device != null) {
                synchronized (deviceInfoList) {
                    deviceInfoList.add(info);
                }
            }
        }
        deviceListAdapter.refreshList(deviceInfoList);
        deviceListAdapter.notifyDataSetChanged();
        groupInfoList.clear();
        groupInfoList = MMLEDRepository.getInstance(App.getInstance()).getAllGroup();
        for (int i = 0; i < groupInfoList.size(); i++) {
            GroupInfo info = groupInfoList.get(i);
            MMLEDRepository.getInstance(App.getInstance()).update(info);
        }
        groupListAdapter.refreshList(groupInfoList);
        groupListAdapter.notifyDataSetChanged();
        initEmptyView();
    }

    private void initPopupWindow() {
        // Builds the app-info menu: privacy opens PrivacyActivity with type 0, feedback with type
        // 6, and the version row shows VersionUtils.getVerName. The width is 180 dp and the height
        // wraps the content.
        mPopupWindow = new PopupWindow();
        mPopupWindow.setOutsideTouchable(true);//点击外部关闭
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_app_info, null, false);
        LinearLayout layout = contentView.findViewById(R.id.ll_privacy_policy);
        LinearLayout layoutHelp = contentView.findViewById(R.id.ll_help);
        LinearLayout layoutVersion = contentView.findViewById(R.id.ll_version_code);
        TextView tvVersion = contentView.findViewById(R.id.tv_version);

        layout.setOnClickListener(v -> {
            Intent intent = new Intent(instance, PrivacyActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        });

        layoutHelp.setOnClickListener(v -> {

        });

        //意见与反馈
        LinearLayout layoutFeedback = contentView.findViewById(R.id.ll_feedback);
        layoutFeedback.setOnClickListener(v -> {
            Intent intent = new Intent(instance, PrivacyActivity.class);
            intent.putExtra("type", 6);
            startActivity(intent);
        });

        layoutVersion.setOnClickListener(v -> {

        });

        tvVersion.setText(VersionUtils.getVerName(this));
        mPopupWindow.setWidth(DisplayUtils.dp2px(180));
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(contentView);
    }

    private void initPopupWindowAddDevice() {
        mPopupWindowAddDevice = new PopupWindow();
        mPopupWindowAddDevice.setOutsideTouchable(true);//点击外部关闭
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_add_device, null, false);
        //添加设备
        contentView.findViewById(R.id.ll_add_device).setOnClickListener(v -> {
            // Each entry dismisses the menu, opens its screen and switches the tab, so the
            // matching list shows on return.
            mPopupWindowAddDevice.dismiss();
            Intent intent = new Intent(instance, ConnectDeviceActivity.class);
            startActivity(intent);
            viewToDeviceList(true);
        });

        //添加群组
        contentView.findViewById(R.id.ll_add_group).setOnClickListener(v -> {
            mPopupWindowAddDevice.dismiss();
            Intent intent = new Intent(instance, CreateGroupActivity.class);
            startActivity(intent);
            viewToDeviceList(false);
        });

        mPopupWindowAddDevice.setWidth(DisplayUtils.dp2px(134));
        mPopupWindowAddDevice.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindowAddDevice.setContentView(contentView);
    }

    DeviceListAdapter deviceListAdapter;
    GroupListAdapter groupListAdapter;

    @Override
    public void onClick(View v) {
        // Hides the guide and toggles the add-device menu anchored under addDevice1, building the
        // popup first if it is missing.
        firstOpen = false;
        mainBinding.guidenceLl.setVisibility(View.GONE);
        if (mPopupWindowAddDevice == null) {
            initPopupWindowAddDevice();
        }
        if (mPopupWindowAddDevice.isShowing()) {
            mPopupWindowAddDevice.dismiss();
        } else {
            mPopupWindowAddDevice.showAsDropDown(mainBinding.addDevice1);
            mPopupWindowAddDevice.setFocusable(true);// 使其聚焦、获取焦点
            mPopupWindowAddDevice.setTouchable(true);// 设置popupwindow可点击
            mPopupWindowAddDevice.setOutsideTouchable(true);// 设置非PopupWindow区域可触摸
        }
    }

    /**
     * Applies a status notification to a device record and spreads it to groups. A known record is
     * updated in place; with no record, a new DeviceInfo is built from the GATT device and its
     * cached type. RGBYW is taken only as an array of exactly 5, and the two effect fields only
     * while devicePageMap holds page 3 or 4 for the address. An id of 0 means the row was never
     * stored, so it is inserted.
     */
    public void revCmd(DeviceInfo deviceInfo, String value, BluetoothGatt gatt) {
        if (deviceInfo != null) {
            GetData getData = new GetData();
            getData.setContentStr(value);
            deviceInfo.setConnect(true);
            deviceInfo.setStatus(getData.getDeviceSwitch());
            deviceInfo.setFanStatus(getData.getDeviceFanSwitch());

            deviceInfo.setBrightness(getData.getBrightness());
            deviceInfo.setColorTemp(getData.getColorTemp());
            deviceInfo.setGm(getData.getGM());
            deviceInfo.setHue(getData.getHue());
            deviceInfo.setSaturation(getData.getSaturation());
            deviceInfo.setSpeed(getData.getSpeed());
            deviceInfo.setColorTempMax(getData.getColorTempMax());
            deviceInfo.setColorTempMin(getData.getColorTempMin());
            int[] rgbyw = getData.getRGBYW();
            if (rgbyw != null && rgbyw.length == 5) {
                deviceInfo.setRgbyw(rgbyw);
            }
            Integer currentPage = devicePageMap.get(deviceInfo.getAddress());
            if (currentPage != null && (currentPage == 3 || currentPage == 4)) {
                deviceInfo.setFx2(getData.getFxRGB());
                deviceInfo.setFx1(getData.getFx());
            }
            if (deviceInfo.getId() == 0) {
                //插入设备
                MMLEDRepository.getInstance(App.getInstance()).insert(deviceInfo);
            } else {
                MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);
            }
            Log.e(TAG, "===notifyValueCallBack:name: " + deviceInfo.getName() + deviceInfo.getAddress() + " " + "power: " + getData.getDeviceSwitch() + " FanStatus: " + getData.getDeviceFanSwitch() + " Brightness: " + getData.getBrightness() + " ColorTemp: " + getData.getColorTemp() + " Gm: " + getData.getGM() + " Hue: " + getData.getHue() + " Saturation: " + getData.getSaturation() + " Speed: " + getData.getSpeed() + " fx1: " + getData.getFx() + " fx2: " + getData.getFxRGB());
        } else {
            deviceInfo = new DeviceInfo(gatt.getDevice().getName(), gatt.getDevice().getAddress());
            int[] type = DeviceInfo.getType(deviceInfo.getAddress(), getApplication());
            deviceInfo.setTypes(type);
            GetData getData = new GetData();
            getData.setContentStr(value);
            deviceInfo.setConnect(true);
            deviceInfo.setStatus(getData.getDeviceSwitch());
            deviceInfo.setFanStatus(getData.getDeviceFanSwitch());

            deviceInfo.setBrightness(getData.getBrightness());
            deviceInfo.setColorTemp(getData.getColorTemp());
            deviceInfo.setGm(getData.getGM());
            deviceInfo.setHue(getData.getHue());
            deviceInfo.setSaturation(getData.getSaturation());
            deviceInfo.setSpeed(getData.getSpeed());
            deviceInfo.setColorTempMax(getData.getColorTempMax());
            deviceInfo.setColorTempMin(getData.getColorTempMin());
            int[] rgbyw = getData.getRGBYW();
            if (rgbyw != null && rgbyw.length == 5) {
                deviceInfo.setRgbyw(rgbyw);
            }
            Integer currentPage = devicePageMap.get(gatt.getDevice().getAddress());
            if (currentPage != null && (currentPage == 3 || currentPage == 4)) {
                deviceInfo.setFx2(getData.getFxRGB());
                deviceInfo.setFx1(getData.getFx());
            }
            MMLEDRepository.getInstance(instance).insert(deviceInfo);
            Log.e("dddddddd1111", "===notifyValueCallBack:name: " + gatt.getDevice().getName() + " power: " + getData.getDeviceSwitch() + " FanStatus: " + getData.getDeviceFanSwitch() + " Brightness: " + getData.getBrightness() + " ColorTemp: " + getData.getColorTemp() + " Gm: " + getData.getGM() + " Hue: " + getData.getHue() + " Saturation: " + getData.getSaturation() + " Speed: " + getData.getSpeed() + " fx1: " + getData.getFx() + " fx2: " + getData.getFxRGB());
        }
        //更新所有分组里面所有设备的相应状态值
        List<GroupInfo> allGroup = MMLEDRepository.getInstance(instance).getAllGroup();
        // Each group holding this address gets the new values on its member copy; fx2 is copied
        // for the three RGB product types and fx1 for the rest. A group's status is only raised
        // here, never lowered, and all changed groups are written in one update call.
        if (!allGroup.isEmpty()) {
            //需要更新的 group
            List<GroupInfo> updateGroups = new ArrayList<>();
            for (GroupInfo group : allGroup) {
                List<DeviceInfo> deviceInfos = group.getDeviceList();
                boolean hasGroupStatus = false;
                for (DeviceInfo info : deviceInfos) {
                    if (deviceInfo.isStatus()) {
                        hasGroupStatus = true;
                    }
                    if (info.getAddress().equals(deviceInfo.getAddress())) {
                        info.setConnect(true);
                        info.setStatus(deviceInfo.isStatus());
                        info.setFanStatus(deviceInfo.isFanStatus());

                        info.setBrightness(deviceInfo.getBrightness());
                        info.setColorTemp(deviceInfo.getColorTemp());
                        info.setGm(deviceInfo.getGm());
                        info.setHue(deviceInfo.getHue());
                        info.setSaturation(deviceInfo.getSaturation());
                        info.setSpeed(deviceInfo.getSpeed());
                        info.setColorTempMax(deviceInfo.getColorTempMax());
                        info.setColorTempMin(deviceInfo.getColorTempMin());
                        if (deviceInfo.getType() == ProductType.Type.TYPE_RGB || deviceInfo.getType() == ProductType.Type.TYPE_SINGLE_RGB || deviceInfo.getType() == ProductType.Type.TYPE_WARM_COOL_RGB) {
                            info.setFx2(deviceInfo.getFx2());
                        } else {
                            info.setFx1(deviceInfo.getFx1());
                        }
                        if (!group.isStatus()) {
                            if (hasGroupStatus) {
                                group.setStatus(hasGroupStatus);
                            }
                        }
                        group.setDeviceInfoList(GsonUtils.GsonString(deviceInfos));
                        updateGroups.add(group);
                        break;
                    }
                }
            }
            //更新群组设备信息
            if (!updateGroups.isEmpty()) {
                for (GroupInfo group : updateGroups) {
                    List<DeviceInfo> deviceList1 = group.getDeviceList();
                    for (DeviceInfo deviceInfo1 : deviceList1) {
                    }
                }
                MMLEDRepository.getInstance(instance).update(updateGroups.toArray(new GroupInfo[0]));
            }
        }
        //更新设备最新信息
        dataMake();
        // Debounce against commands the app just sent. If more than 1100 ms have passed since
        // SjtyBleDevice.LAST_SEND_CHANGE_TIME, listeners get the value now; otherwise any pending
        // run is cancelled and the latest record is rechecked after 500 ms. Example: a send 300 ms
        // ago defers the update; at the recheck 800 ms have passed, which is above 600, so
        // listeners are notified.
        if ((System.currentTimeMillis() - SjtyBleDevice.LAST_SEND_CHANGE_TIME) > 1100) {
            for (DeviceInfoNotify deviceInfoNotify : deviceInfoNotifySet) {
                deviceInfoNotify.notifyValue(deviceInfo);
            }
        } else {
            mainBinding.addDevice1.removeCallbacks(notifyRunnable);
            this.deviceInfoNotify = deviceInfo;
            mainBinding.addDevice1.postDelayed(notifyRunnable, 500);
        }
    }

    /**
     * Latest record waiting for notifyRunnable; a newer notification overwrites it before the
     * delayed run.
     */
    DeviceInfo deviceInfoNotify;
    Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            // The recheck uses a lower 600 ms bound. If another send happened less than 600 ms
            // before the run, this update is dropped, and only a later notification refreshes the
            // listeners.
            if (deviceInfoNotify != null) {
                long lastSendChangeTime = System.currentTimeMillis() - SjtyBleDevice.LAST_SEND_CHANGE_TIME;
                if (lastSendChangeTime > 600) {
                    for (DeviceInfoNotify notify : deviceInfoNotifySet) {
                        notify.notifyValue(deviceInfoNotify);
                    }
                } else {
                    Log.e(TAG, "notifyRunnable 再次判断是否操作了界面  不更新: ");
                }
            }
        }
    };

    /**
     * Handles a drop for an address, which always leaves the scan list. When a stored record
     * exists, the device is removed from the bus and the lists reload. The record and the groups
     * containing it are marked offline and off only while the record is still flagged connected,
     * and each group's connect flag then follows getDeviceConnect.
     */
    private void changeDisconnectStatus(String address) {
        removeScanDevice(address);
        DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(address);
        if (deviceInfo != null) {
            Log.e("dddd", "disConnectedCallBack: " + deviceInfo.getName());
            if (deviceInfo.isConnect()) {
                deviceInfo.setConnect(false);
                deviceInfo.setStatus(false);
                for (GroupInfo group : groupInfoList) {
                    Log.e("dddd", "disConnectedCallBack: 群组名" + group.getName());
                    List<DeviceInfo> deviceList1 = group.getDeviceList();
                    for (DeviceInfo info : deviceList1) {
                        if (info.getAddress().equals(address)) {
                            Log.e("dddd", "disConnectedCallBack: 是同一个设备：" + info.getName());
                            info.setConnect(false);
                            info.setStatus(false);
                            group.setDeviceInfoList(GsonUtils.GsonString(deviceList1));
                            //删除后没有设备时，设置群组为未连接
                            if (group.getDeviceList().size() == 0) {
                                group.setConnect(false);
                            }
                            group.setConnect(group.getDeviceConnect());
                            group.setStatus(false);
                            MMLEDRepository.getInstance(App.getInstance()).update(group);
                        }
                    }
                }
                MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);
            }
            //断开连接，从连接设备中删除
            DeviceConnectedBus2.getInstance(App.getInstance()).removeDevice(address);
            dataMake();
        }
    }

    /**
     * Marks the device connected inside the group loaded by groupId, and marks that group
     * connected. It then closes the loading dialog and makes the group the share selection.
     * Nothing happens when no group has that id.
     */
    private void changeGroupStatus(DeviceInfo deviceInfo) {
        GroupInfo groupInfo = MMLEDRepository.getInstance(App.getInstance()).findGroupInfo(groupId);
        if (groupInfo != null) {
            Log.e("dddd", "connectedSuccessCallBack: groupConnect = " + groupConnect + " name " + groupInfo.getName());
            List<DeviceInfo> deviceList1 = groupInfo.getDeviceList();
            for (DeviceInfo info : deviceList1) {
                if (info.getAddress().equals(deviceInfo.getAddress())) {
                    //连接状态更新
                    info.setConnect(true);
                }
            }
            groupInfo.setConnect(true);
            groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceList1));
            MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);
            // removeMessages first, so an earlier delayed close, such as the 10000 ms one from
            // connectDevice(String), is replaced by an immediate one.
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
            //添加到分享设备列表
            addShareGroup(groupInfo);
        }
    }

    /**
     * Called after each successful connection: drops the address from the scan results and hands
     * control to toConnectNext.
     */
    private void addDeviceConnectedBus(BluetoothGatt gatt, BluetoothDevice device, boolean isSelect) {
        //从扫描列表中删除已连接的设备
        removeScanDevice(device.getAddress());
        //连接成功后，发起下一个连接
        toConnectNext(device.getAddress());
    }

    private void removeScanDevice(String address) {
        //从扫描列表中删除设备
        synchronized (scanDeviceList) {
            // Stops at the first match; scanDeviceCallBack adds an address only once, so one
            // removal is enough.
            Iterator<DeviceInfo> iterator = scanDeviceList.iterator();
            while (iterator.hasNext()) {
                DeviceInfo deviceInfo = iterator.next();
                if (deviceInfo.getAddress().equals(address)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * 发起下一个连接
     *
     * @param address
     */
    private void toConnectNext(String address) {
        // In queue mode the finished address is removed and connectDevice(List) takes the rest;
        // for example, queue [A, B] after A gives [B], and after B gives [], which ends queue
        // mode. Otherwise the loading dialog closes, and scanning restarts only while some lastMac
        // address has no connection.
        Log.e(TAG, "toConnectNext: moreConnect = " + moreConnect);
        if (MainActivity.moreConnect) {
            Iterator<DeviceInfo> iterator = moreConnectAddress.iterator();
            while (iterator.hasNext()) {
                DeviceInfo next = iterator.next();
                if (address.equals(next.getAddress())) {
                    iterator.remove();
                }
            }
            Log.e(TAG, "sjty_conn toConnectNext: " + address);
            connectDevice(MainActivity.moreConnectAddress);
        } else {
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
            //还有上次连接的设备未连接时，继续扫描
            boolean existNotConnect = isExistNotConnect();
            if (existNotConnect) {
                scanDevice();
            }
        }
    }

    private boolean isExistNotConnect() {
        //是否有上次连接过的设备还未连接
        boolean exist = false;
        // True when any saved address lacks a connection in the bus; an empty lastMac gives false.
        for (String mac : Constant.lastMac) {
            if (DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(mac) == null) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
     * 从保存的设备列表中读取设备的选中状态
     *
     * @param address
     * @return
     */
    private boolean isSelect(String address) {
        // Reads the select flag from the device list saved under "file_warm_cool_device_list"; a
        // missing list or address yields false.
        List<DeviceInfo> list = SharedPreferencesUtils.getConnDevice(instance, "file_warm_cool_device_list");
        if (list != null) {
            for (DeviceInfo deviceInfo : list) {
                if (deviceInfo.getAddress().equals(address)) {
                    return deviceInfo.isSelect();
                }
            }
        }
        return false;
    }


    /**
     * Single BLE callback for this screen; scan, connection, notification and Bluetooth state
     * events all arrive here.
     */
    private final BleCallbackHelper mCallbackHelper = new BleCallbackHelper() {
        @Override
        public void scanDeviceCallBack(BluetoothDevice device, int rssi, byte[] scanRecord, ScanResult result) {
            Log.i(TAG, "scanDeviceCallBack: rssi: " + rssi + " name: " + result.getDevice().getName());
            if (System.currentTimeMillis() - lastScanTime > 2000) {
                lastScanTime = System.currentTimeMillis();
                LogUploadUtil.addLog("scanDeviceCallBack: " + device.getAddress() + " rssi:" + rssi, false);
            }
            // Results below -100 dBm are dropped before they reach the scan list or the
            // auto-connect check.
            if (rssi < -100) {
                Log.i(TAG, "scanDeviceCallBack: 信号太弱容易133"+":rssi: "+rssi);
                return;
            }
            super.scanDeviceCallBack(device, rssi, scanRecord, result);
            boolean isScanned = false;
            synchronized (scanDeviceList) {
                for (DeviceInfo scanDevice : scanDeviceList) {
                    if (scanDevice.getAddress().equals(device.getAddress())) {
                        isScanned = true;
                        break;
                    }
                }
            }
            // The type is parsed from the advertisement on every result and cached with putType,
            // so connectCompleteCallback can look it up by address later.
            int[] type = GetData.getType(scanRecord);
            if (!isScanned) {
                DeviceInfo info = new DeviceInfo(device.getName(), device.getAddress());
                info.setTypes(type);
                DeviceInfo.putType(device.getAddress(), type, getApplication());
                scanDeviceList.add(info);
            }
            //自动连接上次连接过的设备
            if (!Constant.lastMac.isEmpty() && Constant.lastMac.contains(device.getAddress()) && !device.getAddress().equals(Constant.deleteMac)) {
                Log.e(TAG, "scanDeviceCallBack: toconnect");
                if (!BleManager2.getInstance(getApplication()).isConnecting()) {
                    Log.e(TAG, "sjty_conn scanDeviceCallBack（）: " + device.getAddress());
                    DeviceInfo.putType(device.getAddress(), type, getApplication());
                    connectDevice(device.getAddress());
                }
            }
        }


        @Override
        public void connectCompleteCallback(BluetoothGatt gatt) {
            super.connectCompleteCallback(gatt);
            LogUploadUtil.addLog("connectCompleteCallback: " + gatt.getDevice(), false);
            Log.e(TAG, "connectCompleteCallback:" + gatt.getDevice().getAddress());
            // The device class is chosen from the cached type: 7 then 5 in the first two entries
            // selects SjtyYuntaiBleDevice; anything else selects SjtyBleDevice.
            int[] types = DeviceInfo.getType(gatt.getDevice().getAddress(), getApplication());
            boolean isYuntai = types[0] == 7 && types[1] == 5;
            BaseDevice baseDevice;
            if (!isYuntai) {
                baseDevice = new SjtyBleDevice(MainActivity.this, gatt);
            } else {
                baseDevice = new SjtyYuntaiBleDevice(MainActivity.this, gatt);
            }
            // When the cached first type entry is 0, the device is removed from the bus again
            // 15000 ms later, and any exception from that removal is ignored.
            if (types[0] == 0) {
                mainBinding.addDevice1.postDelayed(() -> {
                    try {
                        DeviceConnectedBus2.getInstance(App.getInstance()).removeDevice(baseDevice);
                    } catch (Exception e2) {
                    }
                }, 15000);
            }
            baseDevice.mMac = gatt.getDevice().getAddress();
            Log.e(TAG, "连接成功 添加到DeviceConnectedBus2: " + baseDevice.getBluetoothGatt().getDevice().getAddress());
            DeviceConnectedBus2.getInstance(App.getInstance()).addDevice(baseDevice);
            boolean isYunTai = isYuntai;
            // The work after the link is ready runs here in order. It rescans unless in queue
            // mode, closes the loading dialog, applies the select flag (plus a state query for
            // SjtyBleDevice), and marks or inserts the stored record as connected. It then updates
            // share and group state, continues the chain, saves the address to lastMac and
            // reloads.
            baseDevice.setMtuNotification(true, new NotificationFilsh() {
                @Override
                public void notificationFilsh(String s) {
                    if (!moreConnect) {
                        scanDevice();
                    }
                    handler.sendEmptyMessage(1);
                    BluetoothDevice device = gatt.getDevice();
                    boolean isSelect = isSelect(device.getAddress());
                    if (baseDevice != null) {
                        if (isYunTai) {
                            ((SjtyYuntaiBleDevice) baseDevice).setSelect(isSelect);
                        } else {
                            ((SjtyBleDevice) baseDevice).setSelect(isSelect);
                            ((SjtyBleDevice) baseDevice).setQuery(0, null);
                        }
                    }
                    DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(device.getAddress());
                    if (deviceInfo != null) {
                        deviceInfo.setConnect(true);
                        MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);
                    } else {
                        deviceInfo = new DeviceInfo(device.getName(), device.getAddress());
                        deviceInfo.setTypes(DeviceInfo.getType(deviceInfo.getAddress(), getApplication()));
                        deviceInfo.setConnect(true);
                        MMLEDRepository.getInstance(instance).insert(deviceInfo);
                    }
                    // addShareDevice runs first and changeGroupStatus may then call addShareGroup,
                    // so after a group connect the final share selection is the group.
                    addShareDevice(deviceInfo);
                    if (groupConnect) {
                        changeGroupStatus(deviceInfo);
                    }
                    addDeviceConnectedBus(gatt, device, isSelect);
                    // A successful connect to the deleted address clears deleteMac, so it can
                    // auto-reconnect again.
                    if (Constant.deleteMac.equals(device.getAddress())) {
                        Constant.deleteMac = "";
                    }
                    if (!Constant.lastMac.contains(device.getAddress())) {
                        Constant.lastMac.add(device.getAddress());
                        //保存连接过的设备
                        SharedPreferencesUtils.putString(MainActivity.this, "lastMac", String.join(",", Constant.lastMac));
                    }
                    groupConnect = false;
                    dataMake();
                }
            });
        }

        @Override
        public void connectFailCallback(BluetoothGatt gatt, int errCode) {
            super.connectFailCallback(gatt, errCode);
            final String address = gatt.getDevice().getAddress();
            LogUploadUtil.addLog("connectFailCallback: " + address + ",errCode: " + errCode, true);
            Log.e(TAG, "sjty_conn connectFailCallback: " + gatt.getDevice().getAddress() + ",errCode: " + errCode);
            // Failures retry after a short delay, 300 ms for error code 133 and 100 ms for any
            // other code. The retry continues with the next queued device, or rescans.
            if (errCode == 133) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (moreConnect){
                            toConnectNext(address);
                        }else{
                            scanDevice();
                        }
                    }
                }, 300);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (moreConnect){
                            toConnectNext(address);
                        }else{
                            scanDevice();
                        }
                    }
                }, 100);
            }

        }

        @Override
        public void bleGattError(String mac, int errCode, BluetoothGatt gatt) {
            super.bleGattError(mac, errCode, gatt);
            LogUploadUtil.addLog("bleGattError: " + mac + ",errCode: " + errCode, true);
            Log.e(TAG, "sjty_conn bleGattError: " + mac + ",errCode: " + errCode);
            // GATT errors take the same path as other connect failures, after 100 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (moreConnect){
                        toConnectNext(mac);
                    }else{
                        scanDevice();
                    }
                }
            }, 100);
        }


        @Override
        public void stateOff() {
            // When Bluetooth turns off, connections and scanning are dropped, the visible device
            // list is emptied, and every group and member copy is stored as offline and off;
            // stored device rows are not touched here.
            super.stateOff();
            //清空连接池
            DeviceConnectedBus2.getInstance(App.getInstance()).removeAllDevice();
            //停止搜索设备
            BleManager2.getInstance(App.getInstance()).stopScan();
            //清空蓝牙设备列表显示数据
            if (deviceInfoList != null) {
                deviceInfoList.clear();
                deviceListAdapter.notifyDataSetChanged();
            }
            //更新群组列表,所有群组设置为未连接
            for (int i = 0; i < groupInfoList.size(); i++) {
                GroupInfo info = groupInfoList.get(i);
                info.setConnect(false);
                info.setStatus(false);
                List<DeviceInfo> deviceList = info.getDeviceList();
                for (DeviceInfo info1 : deviceList) {
                    info1.setConnect(false);
                    info1.setStatus(false);
                    info1.setFanStatus(false);
                }
                info.setDeviceInfoList(GsonUtils.GsonString(deviceList));
                MMLEDRepository.getInstance(instance).update(info);
            }
        }

        @Override
        public void stateOn() {
            super.stateOn();
            // Turning Bluetooth on reruns the permission and Bluetooth checks; their completion
            // hook in this class starts scanning.
            checkPrerequisiteAndCompletion(MainActivity.this);
        }

        @Override
        public void notifyValueCallBack(BluetoothGattCharacteristic characteristic, BluetoothGatt gatt, byte[] data) {
            super.notifyValueCallBack(characteristic, gatt, data);
            // Any notification that arrives while no connection is in progress closes the loading
            // dialog.
            if (!BleManager2.getInstance(getApplication()).isConnecting()) {
                //关闭加载框
                handler.sendEmptyMessage(1);
            }
            String message = StringHexUtils.Bytes2HexString(data);
            LogUploadUtil.addLog("收到指令: " + gatt.getDevice().getAddress() + " cmd:" + message, false);
            // Page frames: hex characters 4 to 6 give the page, so "BBFE03…FF" yields "03", which
            // is page 3. The page is stored per address and sent to listeners through changePage;
            // page 0 is ignored and leaves the previous entry in place.
            if (message.endsWith("FF") && message.startsWith("BBFE")) {
                //获取当前界面
                String pageStr = message.substring(4, 6);
                int page = Integer.parseInt(pageStr, 16);
                if (page == 0) {
                    return;
                }
                Log.e(TAG, "notifyValueCallBack devicePageMap: " + gatt.getDevice().getAddress() + " page: " + page);
                devicePageMap.put(gatt.getDevice().getAddress(), page);
                Iterator<DeviceInfoNotify> iterator = deviceInfoNotifySet.iterator();
                while (iterator.hasNext()) {
                    DeviceInfoNotify deviceInfoNotify = iterator.next();
                    deviceInfoNotify.changePage(page, gatt.getDevice().getAddress());
                }
                return;
            }
            Log.d(TAG, "notifyValueCallBack: " + message);
            // Status frames need at least 30 hex characters (15 bytes) and a device still in the
            // bus. They go to the WebSocket when it is connected and are then parsed by revCmd,
            // which builds a new record when the repository has none.
            if (message.length() >= 30 && message.endsWith("FF") && message.startsWith("BBFD")) {
                BluetoothDevice device = gatt.getDevice();
                BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(device.getAddress());
                if (baseDevice == null) {
                    return;
                }
                if (WebSocketManager.getInstance().isConnected()) {
                    WebSocketManager.getInstance().sendMessage(Message.getControlMessage(message, null, List.of(gatt.getDevice().getAddress())));
                }
                DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(baseDevice.mMac);
                revCmd(deviceInfo, message, gatt);
            }
        }

        @Override
        protected String getTagKey() {
            return "MainActivity";
        }

        @Override
        public void stopScanCallBack(boolean b) {
            super.stopScanCallBack(b);
            // When the scan ends with b true, the checks run again, so their completion hook can
            // start another 30000 ms scan.
            if (b) {
                //扫描超时，重新检查并扫描
                checkPrerequisiteAndCompletion(MainActivity.this);
            }

        }

        @Override
        public void disconnectedCallback(String mac, int status) {
            super.disconnectedCallback(mac, status);
            LogUploadUtil.addLog("设备断开"+mac+" status = "+status,true);
            // Only addresses once passed to connectDevice(String) are handled; others are logged
            // and dropped.
            if(!tryConnMacs.contains(mac)){
                //从未连接过的设备，不做处理
                Log.e(TAG, "disConnectedCallBack: 从未连接过的设备，不做处理 mac = " + mac);
                return;
            }
            Log.e(TAG, "disConnectedCallBack: mac = " + mac);
            changeDisconnectStatus(mac);
            Log.e(TAG, "disConnectedCallBack: status = " + status);
            // For status 0, 19, -999 or -997, the loading dialog closes, a disconnect toast shows,
            // and the next queued device connects or scanning restarts at once. Any other status
            // retries after 100 ms without a toast.
            if (status == 0 || status == 19 || status == -999 || status == -997) {
                //关闭加载框
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
                Toast.makeText(instance, getString(R.string.ble_disconnect), Toast.LENGTH_SHORT).show();
                //多设备连接时继续连接下一个，否则重新扫描
                if (moreConnect) {
                    toConnectNext(mac);
                } else {
                    scanDevice();
                }
            } else {
                Log.e(TAG, "sjty_conn disconnectedCallback: " + mac + ",status: " + status);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (moreConnect) {
                            toConnectNext(mac);
                        } else {
                            scanDevice();
                        }
                    }
                }, 100);
            }
        }
    };

    /**
     * Last nonzero page reported per address by the page frames; revCmd reads it to decide whether
     * the effect fields are taken.
     */
    private Map<String, Integer> devicePageMap = new HashMap<>();

    /**
     * Listener contract: notifyValue receives each debounced device record, and changePage
     * receives each page frame with its address.
     */
    public interface DeviceInfoNotify {
        void notifyValue(DeviceInfo deviceInfo);

        void changePage(int page, String address);
    }

    /**
     * Static, so listeners stay registered across activity instances until removeDeviceInfoNotify
     * is called; it is a plain HashSet iterated from the callbacks.
     */
    private static Set<DeviceInfoNotify> deviceInfoNotifySet = new HashSet<>();

    //界面消息处理
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Message codes: 0 shows or hides the guide from firstOpen, 1 closes the loading
            // dialog with any exception caught, 66 restarts the connect queue, and 2 opens
            // EditGroupActivity for curGroupInfo.
            switch (msg.what) {
                case 0:
                    mainBinding.guidenceLl.setVisibility(firstOpen ? View.VISIBLE : View.GONE);
                    break;
                case 1:
                    try {
                        Log.e(TAG, "handleMessage: 1 deleteLoadingDialog.isShow（）：" + deleteLoadingDialog.isShow());
                        deleteLoadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 66:
                    Log.e(TAG, "sjty_conn handler 66  moreConnectAddress: " + moreConnectAddress);
                    connectDevice(moreConnectAddress);
                    break;
                case 2:
                    Intent intent1 = new Intent(instance, EditGroupActivity.class);
                    intent1.putExtra("groupInfo", curGroupInfo);
                    startActivity(intent1);
                    break;
                default:
                    break;
            }

        }
    };

    private void addShareDevice(DeviceInfo deviceInfo) {
        Log.e(TAG, "添加分享设备 addShareDevice: " + deviceInfo);
        // Makes the device the only share selection and clears groups; the existing list object is
        // reused when present.
        chosenGroups = null;
        if (chosenDevices != null) {
            chosenDevices.clear();
        } else {
            chosenDevices = new ArrayList<>();
        }
        chosenDevices.add(deviceInfo);
    }

    private void addShareGroup(GroupInfo groupInfo) {
        Log.e(TAG, "添加分享群组 addShareGroup: " + groupInfo);
        // Mirror of addShareDevice: the group becomes the only share selection and the device
        // selection is set to null.
        chosenDevices = null;
        if (chosenGroups != null) {
            chosenGroups.clear();
        } else {
            chosenGroups = new ArrayList<>();
        }
        chosenGroups.add(groupInfo);
    }

    /**
     * 权限及蓝牙检查完成后，记录蓝牙状态并扫描设备
     */
    @Override
    public void checkPrerequisiteCompletioned() {
        Log.e(TAG, "checkPrerequisiteCompletioned: ");
        // Records whether Bluetooth is on, then scans either way.
        boolean checkBlue = new BlueToothUtils().checkBlue(instance);
        if (checkBlue) {
            isOpenBlue = true;
        } else {
            isOpenBlue = false;
        }
        Log.e(TAG, "checkPrerequisiteCompletioned start: ");
        //扫描设备
        scanDevice();
    }

    //扫描设备，扫描到上次连接的设备时自动连接
    private void scanDevice() {
        // Each call starts a 30000 ms scan filtered by BLE_NAME_WARM_COOL and schedules one more
        // start. That start comes after i + 100 ms when the call returned a positive i (for
        // example, 2500 gives 2600 ms), otherwise after 1000 ms.
        int i = BleManager2.getInstance(App.getInstance()).scanDevice(false, 30000L, null, SjtyBleDevice.BLE_NAME_WARM_COOL);
        Log.e(TAG, "scanDevice: 搜索蓝牙设备:scanned: " + i);

        if (i > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    BleManager2.getInstance(App.getInstance()).scanDevice(false, 30000L, null, SjtyBleDevice.BLE_NAME_WARM_COOL);
                }
            }, i+100);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BleManager2.getInstance(App.getInstance()).scanDevice(false, 30000L, null, SjtyBleDevice.BLE_NAME_WARM_COOL);
                }
            }, 1000);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to IBleCheck's default handling as well as to the activity's.
        IBleCheck.super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public OnPermissionCallback getOnPermissionCallback() {
        return new OnPermissionCallback() {
            @Override
            public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
                // Scans only when no permission was denied; otherwise a toast asks for permissions
                // and nothing starts.
                if (deniedList.isEmpty()) {
                    //所有权限申请成功
                    boolean checkBlue = new BlueToothUtils().checkBlue(instance);
                    if (checkBlue) {
                        isOpenBlue = true;
                    } else {
                        isOpenBlue = false;
                    }
                    scanDevice();
                } else {
                    Toast.makeText(instance, getString(R.string.allow_permissions), Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    public void connectDevice(List<DeviceInfo> deviceInfos) {
        Log.e(TAG, "connectDevice: " + deviceInfos.size() + " GsonString: " + GsonUtils.GsonString(deviceInfos));
        // Connects the head of the list, skipping devices already in the bus. Example: [A, B] with
        // A connected removes A and recurses with [B], then connects B; toConnectNext drives the
        // rest. An empty list ends queue mode, closes the loading dialog, and opens controlGroup
        // when control is set, or rescans.
        if (deviceInfos.size() > 0) {
            MainActivity.moreConnect = true;
            moreConnectAddress = deviceInfos;
            BaseDevice baseDevice = DeviceConnectedBus2.getInstance(getApplication()).getDevice(moreConnectAddress.get(0).getAddress());
            if (baseDevice != null) {
                Log.e(TAG, "sjty_conn connectDevice: " + baseDevice.mMac);
                Iterator<DeviceInfo> iterator = moreConnectAddress.iterator();
                while (iterator.hasNext()) {
                    DeviceInfo next = iterator.next();
                    if (baseDevice.mMac.equals(next.getAddress())) {
                        iterator.remove();
                    }
                }
                connectDevice(MainActivity.moreConnectAddress);
            } else {
                Log.e(TAG, "connectDevice: toconnect ");
                Log.e(TAG, "sjty_conn connectDevice（List）: " + moreConnectAddress);
                connectDevice(deviceInfos.get(0).getAddress());
            }

        } else {
            MainActivity.moreConnect = false;
            handler.sendEmptyMessage(1);
            if (control) {
                controlGroup(curGroupInfo);
            } else {
                scanDevice();
            }
        }
    }


    public static void addDeviceInfoNotify(DeviceInfoNotify deviceInfoNotify) {
        // Registers a listener for debounced device values and page changes; the set ignores
        // duplicates.
        deviceInfoNotifySet.add(deviceInfoNotify);
    }

    public static void removeDeviceInfoNotify(DeviceInfoNotify deviceInfoNotify) {
        deviceInfoNotifySet.remove(deviceInfoNotify);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    private void connectDevice(String address) {
        Log.d(TAG, "connectDevice: toconnect " + address);
        // Refuses null and the last deleted address. Otherwise the loading dialog appears after
        // 500 ms unless it is already shown, and its close is rescheduled to 10000 ms from now.
        // The address then joins lastMac and the saved string and is recorded in tryConnMacs
        // before BleManager2 connects.
        if(address==null||address.equals(Constant.deleteMac)){
            Log.d(TAG, "connectDevice: toconnect 是最后删除的设备");
            return;
        }
        if (!deleteLoadingDialog.isShow()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    deleteLoadingDialog.show();
                }
            }, 500);
        }
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 10000);
        if (!Constant.lastMac.contains(address)) {
            Constant.lastMac.add(address);
            //保存连接过的设备
            SharedPreferencesUtils.putString(this, "lastMac", String.join(",", Constant.lastMac));
        }
        tryConnMacs.add(address);
        BleManager2.getInstance(App.getInstance()).connectDevice(address);
    }
}
