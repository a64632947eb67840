/*
 * Lists nearby BLE lights found by scanning, lets the user tick some, and hands the ticked ones to
 * MainActivity for connecting. The activity registers mCallbackHelper with BleManager2 in
 * onCreate, then runs the IBleCheck prerequisite flow, whose completion hook starts a 30-second
 * scan filtered by name. Each scan timeout starts another scan, so scanning repeats while the page
 * is open. Results are filtered, de-duplicated by address and appended to addDeviceList, which the
 * adapter receives as the same list object, so the list is always changed in place. onDestroy
 * stops the scan and unregisters the callback.
 */
package com.vellenia.yingbang.ui.activity;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.permission.base.IPermission;
import com.vellenia.blelibrary.IBleCheck;
import com.vellenia.blelibrary.core.BleManager2;
import com.vellenia.blelibrary.core.callbak.BleCallbackHelper;
import com.vellenia.blelibrary.utils.StringHexUtils;
import com.vellenia.yingbang.ActivityCollector;
import com.vellenia.yingbang.App;
import com.vellenia.yingbang.R;
import com.vellenia.yingbang.ble.BlueToothUtils;
import com.vellenia.yingbang.ble.GetData;
import com.vellenia.yingbang.ble.SjtyBleDevice;
import com.vellenia.yingbang.constant.Constant;
import com.vellenia.yingbang.database.MMLEDRepository;
import com.vellenia.yingbang.databinding.ActivityConnectDeviceBinding;
import com.vellenia.yingbang.entity.DeviceInfo;
import com.vellenia.yingbang.ui.adapter.AddDeviceAdapter;

import java.util.ArrayList;
import java.util.List;

//连接设备页
public class ConnectDeviceActivity extends BaseActivity implements IBleCheck {
    private ActivityConnectDeviceBinding binding;
    private List<DeviceInfo> addDeviceList = new ArrayList<>();
    private AddDeviceAdapter adapter;
    private ArrayList<DeviceInfo> selectList = new ArrayList<>();
    /**
     * Static so the adapter, the callbacks and the permission toast can reach the live page;
     * onCreate sets it before initView, which passes it to the adapter.
     */
    public static ConnectDeviceActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConnectDeviceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        instance = this;
        ActivityCollector.addActivity(this);
        // The callback is registered before the prerequisite check, so a scan started by that
        // check already has a listener for its results.
        BleManager2.getInstance(App.getInstance()).registerCallback(mCallbackHelper);
        initView();
        checkPrerequisiteAndCompletion(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public String getBleAccessFindLocationDesc() {
        return getString(R.string.ble_access_find_location_desc);
    }

    private void initView() {
        addDeviceList.clear();
        binding.addTipsLl.setVisibility(View.VISIBLE);
        binding.connect.setVisibility(View.GONE);
        adapter = new AddDeviceAdapter(ConnectDeviceActivity.instance, addDeviceList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ConnectDeviceActivity.this);
        binding.rv.setLayoutManager(linearLayoutManager);
        binding.rv.setAdapter(adapter);
        //选中设备回调
        adapter.setOnItemClickListener(new AddDeviceAdapter.OnItemClickListener() {
            @Override
            public void onSelect(DeviceInfo deviceInfo) {
                // Rebuilds selectList from the isSelect flag of every row rather than tracking
                // only the tapped item, and clears Constant.deleteMac when a selected row has that
                // address; the connect button shows as selected only while at least one row is
                // ticked.
                selectList.clear();
                for (int i = 0; i < addDeviceList.size(); i++) {
                    DeviceInfo info = addDeviceList.get(i);
                    if (info.isSelect()) {
                        if (info.getAddress().equals(Constant.deleteMac)) {
                            Constant.deleteMac = "";
                        }
                        selectList.add(info);
                    }
                }
                binding.connect.setSelected(!selectList.isEmpty());
            }
        });
        //返回
        binding.connectDeviceBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //链接设备
        binding.connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is rebuilt here so the list passed on matches the rows' current
                // flags; finishAll runs even when nothing is selected, so this button closes the
                // page either way.
                selectList.clear();
                for (int i = 0; i < addDeviceList.size(); i++) {
                    DeviceInfo info = addDeviceList.get(i);
                    if (info.isSelect()) {
                        if (info.getAddress().equals(Constant.deleteMac)) {
                            Constant.deleteMac = "";
                        }
                        selectList.add(info);
                    }
                }
                if (!selectList.isEmpty()) {
                    MainActivity.instance.connectDevice(selectList);
                }
                ActivityCollector.finishAll();
            }
        });
        //重新扫描
        binding.renewList.setOnClickListener(view -> {
            // Resets the button state and the shared list, then re-runs the prerequisite check,
            // whose completion hook below starts a fresh scan.
            binding.connect.setSelected(false);
            addDeviceList.clear();
            adapter.notifyDataSetChanged();
            checkPrerequisiteAndCompletion(ConnectDeviceActivity.this);
        });
    }

    /**
     * 扫描回调
     */
    private final BleCallbackHelper mCallbackHelper = new BleCallbackHelper() {
        @Override
        protected String getTagKey() {
            return ConnectDeviceActivity.class.getSimpleName();
        }

        /**
         * 扫描到设备回调，【带上设备原始数据】
         */
        @Override
        public void scanDeviceCallBack(BluetoothDevice bleDevice, int rssi, byte[] scanRecord, ScanResult result) {
            super.scanDeviceCallBack(bleDevice, rssi, scanRecord, result);
            // Devices with no advertised name are dropped, since the filter below matches on name
            // prefixes.
            if (TextUtils.isEmpty(bleDevice.getName())) {
                return;
            }
            // isAdd becomes true only when the name starts with one of the
            // SjtyBleDevice.BLE_NAME_WARM_COOL prefixes; any other device is ignored.
            boolean isAdd = false;
            for (String name : SjtyBleDevice.BLE_NAME_WARM_COOL) {
                if (bleDevice.getName().startsWith(name)) {
                    isAdd = true;
                    break;
                }
            }
            if (!isAdd) {
                return;
            }
            // Readings of -100 dBm and stronger are kept; for example -101 is dropped while -100
            // passes.
            if (rssi < -100) {//信号太弱容易133
                Log.i("IBleCheck", "scanDeviceCallBack: 信号太弱容易133 : " + rssi + " name: " + bleDevice.getName());
                return;
            }
            // Matching on MAC address means a device that advertises repeatedly is listed once;
            // the list is cleared only by initView or the rescan button.
            for (DeviceInfo info : addDeviceList) {
                if (info.getAddress().equals(bleDevice.getAddress())) {
                    return;
                }
            }
            Log.e("IBleCheck", "scanDeviceCallBack advertising type: ==" + StringHexUtils.Bytes2HexString(scanRecord));
            // Types are parsed from the raw advertising record and stored per address before the
            // row is built, so later lookups by address see the same types.
            int[] types = GetData.getType(scanRecord);
            Log.e("IBleCheck", "scanDeviceCallBack advertising types: ==" + types);
            DeviceInfo.putType(bleDevice.getAddress(), types, getApplication());
            Log.e("IBleCheck", "scanDeviceCallBack: " + bleDevice.getAddress() + " type: " + DeviceInfo.getType(bleDevice.getAddress(), getApplication()));
            // A stored record for a known address is reused so its saved fields carry over, with
            // only the name and types refreshed from the advertisement; an unknown address gets a
            // new record.
            DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(bleDevice.getAddress());
            if (deviceInfo == null) {
                deviceInfo = new DeviceInfo(bleDevice.getName(), bleDevice.getAddress());
            } else {
                deviceInfo.setName(bleDevice.getName());
            }
            //设备类型
            deviceInfo.setTypes(types);
            Log.e("IBleCheck", "type数据 查询: " + bleDevice.getAddress() + ": " + deviceInfo.getType() + "  " + deviceInfo.getSubType());
            addDeviceList.add(deviceInfo);
            adapter.notifyDataSetChanged();
            // Right after an add the list is never empty, so these hide the tip and show the
            // connect button.
            binding.addTipsLl.setVisibility(addDeviceList.isEmpty() ? View.VISIBLE : View.GONE);
            binding.connect.setVisibility(addDeviceList.isEmpty() ? View.GONE : View.VISIBLE);
        }

        /*
         * 设备扫描停止--
         * @param isTimeout 是否自然超时--否则由其他地方主动停止
         */
        @Override
        public void stopScanCallBack(boolean isTimeout) {
            // Only a natural timeout restarts the scan; a stop reported with isTimeout false is
            // not resumed, so explicit stops stay stopped.
            super.stopScanCallBack(isTimeout);
            //扫描超时后重新开启扫描
            if (isTimeout) {
                scanDevice();
            }
        }

        /**
         * 蓝牙打开了
         */
        @Override
        public void stateOn() {
            // Switching Bluetooth on re-runs the prerequisite check, so scanning can begin without
            // reopening the page.
            super.stateOn();
            checkPrerequisiteAndCompletion(ConnectDeviceActivity.instance);
        }
    };
    /**
     * Message codes handled by mHandler on the main looper: 1001 restarts scanning after a
     * connection gets no response, 1002 closes all collected activities, 1003 stops the scan.
     */
    private final int TOKEN_CONNECTED = 1001;//连接无响应
    private final int TOKEN_FINISH = 1002;//结束退出页面
    private final int TOKEN_SCANNED = 1003;//停止扫描
    /**
     * 消息队列---延时通知
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TOKEN_CONNECTED:
                    Log.e("IBleCheck", "===handleMessage:8秒无响应: 连接失败...");
                    scanDevice();
                    break;
                case TOKEN_FINISH:
                    ActivityCollector.finishAll();
                    break;
                case TOKEN_SCANNED:
                    BleManager2.getInstance(App.getInstance()).stopScan();
                    break;
            }
        }
    };

    /**
     * 扫描设备
     */
    private void scanDevice() {

        // The scan window is 30000 ms (30 s), and it uses the same name prefixes that the callback
        // checks; its timeout reaches stopScanCallBack, which calls this method again. The log
        // shows whatever scanDevice returns.
        Log.e("IBleCheck", "===scanDevice: " + BleManager2.getInstance(getApplication()).scanDevice(false, 30000L, null, SjtyBleDevice.BLE_NAME_WARM_COOL));
    }

    /**
     * 移除连接和扫描相关的延时消息
     */
    private void connectDevice() {
        // Drops pending delayed messages so a stale TOKEN_CONNECTED cannot restart scanning, nor
        // TOKEN_SCANNED stop it.
        mHandler.removeMessages(TOKEN_CONNECTED);
        mHandler.removeMessages(TOKEN_SCANNED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops scanning and detaches the callback, so no result or timeout reaches this destroyed
        // page's views or restarts the scan.
        BleManager2.getInstance(getApplication()).stopScan();
        BleManager2.getInstance(getApplication()).unRegisterCallback(mCallbackHelper);
    }

    /**
     * 检查并前置条件
     *
     * @param mContext
     */
    @Override
    public int checkPrerequisiteAndCompletion(Activity mContext) {
        // Delegates wholly to the IBleCheck default implementation and passes its return value
        // through unchanged.
        return IBleCheck.super.checkPrerequisiteAndCompletion(mContext);
    }

    /**
     * 完成前置--检查
     */
    @Override
    public void checkPrerequisiteCompletioned() {
        // Called once the prerequisites are met; from here the scan starts after onCreate, the
        // rescan button or stateOn.
        scanDevice();
    }

    /**
     * @param requestCode    请求码
     * @param resultCode     结果码
     * @param data           数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IBleCheck.super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void openBleCancel() {
        IBleCheck.super.openBleCancel();
    }

    @Override
    public void openLocaltionCancel() {
        IBleCheck.super.openLocaltionCancel();
    }

    @Override
    public OnPermissionCallback getOnPermissionCallback() {
        return new OnPermissionCallback() {
            @Override
            public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
                // Scans only when every requested permission was granted and
                // BlueToothUtils.checkBlue also passes for this page; any denial shows the
                // allow-location toast and starts no scan.
                if (deniedList.isEmpty()) {
                    if (new BlueToothUtils().checkBlue(ConnectDeviceActivity.instance)) {
                        scanDevice();
                    }
                } else {
                    Toast.makeText(ConnectDeviceActivity.instance, ConnectDeviceActivity.this.getString(R.string.allow_location), Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    @Override
    public Activity getActivity() {
        // Supplies this page to the IBleCheck default methods.
        return this;
    }
}
