/*
 * Stand-in for the maker's BLE library: scanning by name, connecting by address, and the GATT
 * events handed to every registered BleCallbackHelper on the main thread.
 */
package com.vellenia.blelibrary.core;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.blelibrary.core.callbak.BleCallbackHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({"MissingPermission", "deprecation"})
public class BleManager2 {
    /** A scan is not restarted sooner than this after the last one started. */
    private static final long MIN_SCAN_INTERVAL = 6000;
    private static BleManager2 instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, BleCallbackHelper> callbacks = new LinkedHashMap<>();
    private boolean scanning;
    private long lastScanStart = -MIN_SCAN_INTERVAL;
    private String[] scanNames;
    private String connectingAddress;

    private BleManager2(Context context) {
        this.context = context.getApplicationContext();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON) {
                    each(BleCallbackHelper::stateOn);
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    scanning = false;
                    each(BleCallbackHelper::stateOff);
                }
            }
        }, filter);
    }

    public static synchronized BleManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new BleManager2(context);
        }
        return instance;
    }

    public void registerCallback(BleCallbackHelper helper) {
        synchronized (callbacks) {
            callbacks.put(helper.tagKey(), helper);
        }
    }

    public void unRegisterCallback(BleCallbackHelper helper) {
        synchronized (callbacks) {
            if (callbacks.get(helper.tagKey()) == helper) {
                callbacks.remove(helper.tagKey());
            }
        }
    }

    private interface Call {
        void on(BleCallbackHelper helper);
    }

    private void each(Call call) {
        List<BleCallbackHelper> list;
        synchronized (callbacks) {
            list = new ArrayList<>(callbacks.values());
        }
        for (BleCallbackHelper helper : list) {
            call.on(helper);
        }
    }

    private void post(Call call) {
        handler.post(() -> each(call));
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    /**
     * Scans for devices whose names start with one of the given names, for timeout ms. Returns 0
     * when the scan started (or is running), the ms to wait when one started too recently, and -1
     * when Bluetooth is off.
     */
    public int scanDevice(boolean allowDuplicates, long timeout, String[] macs, String... names) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !adapter.isEnabled() || adapter.getBluetoothLeScanner() == null) {
            return -1;
        }
        scanNames = names;
        if (scanning) {
            return 0;
        }
        long since = SystemClock.elapsedRealtime() - lastScanStart;
        if (since < MIN_SCAN_INTERVAL) {
            return (int) (MIN_SCAN_INTERVAL - since);
        }
        lastScanStart = SystemClock.elapsedRealtime();
        scanning = true;
        adapter.getBluetoothLeScanner().startScan(scanCallback);
        handler.removeCallbacks(scanTimeout);
        handler.postDelayed(scanTimeout, timeout);
        return 0;
    }

    private final Runnable scanTimeout = () -> endScan(true);

    public void stopScan() {
        endScan(false);
    }

    private void endScan(boolean isTimeout) {
        handler.removeCallbacks(scanTimeout);
        if (!scanning) {
            return;
        }
        scanning = false;
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
        post(h -> h.stopScanCallBack(isTimeout));
    }

    private boolean nameMatches(String name) {
        if (scanNames == null || scanNames.length == 0) {
            return true;
        }
        if (name == null) {
            return false;
        }
        for (String prefix : scanNames) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            String name = result.getScanRecord() != null && result.getScanRecord().getDeviceName() != null
                    ? result.getScanRecord().getDeviceName() : device.getName();
            if (!nameMatches(name)) {
                return;
            }
            byte[] record = result.getScanRecord() == null ? new byte[0] : result.getScanRecord().getBytes();
            post(h -> h.scanDeviceCallBack(device, result.getRssi(), record, result));
        }
    };

    public boolean isConnecting() {
        return connectingAddress != null;
    }

    /** Connects one address; the outcome arrives through the callbacks. */
    public void connectDevice(String address) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(address)) {
            post(h -> h.bleGattError(address, -1, null));
            return;
        }
        connectingAddress = address;
        adapter.getRemoteDevice(address).connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
    }

    private BaseDevice device(BluetoothGatt gatt) {
        return DeviceConnectedBus2.getInstance(context).getDevice(gatt.getDevice().getAddress());
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String address = gatt.getDevice().getAddress();
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                gatt.discoverServices();
                return;
            }
            boolean wasConnecting = address.equals(connectingAddress);
            if (wasConnecting) {
                connectingAddress = null;
            }
            gatt.close();
            if (wasConnecting && status != BluetoothGatt.GATT_SUCCESS) {
                post(h -> h.connectFailCallback(gatt, status));
            } else {
                DeviceConnectedBus2 bus = DeviceConnectedBus2.getInstance(context);
                handler.post(() -> {
                    BaseDevice device = bus.getDevice(address);
                    if (device != null && device.getBluetoothGatt() == gatt) {
                        bus.removeDevice(address);
                    }
                    each(h -> h.disconnectedCallback(address, status));
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            connectingAddress = null;
            if (status != BluetoothGatt.GATT_SUCCESS) {
                post(h -> h.bleGattError(gatt.getDevice().getAddress(), status, gatt));
                return;
            }
            post(h -> h.connectCompleteCallback(gatt));
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            handler.post(() -> {
                BaseDevice device = device(gatt);
                if (device != null) {
                    device.onMtuChanged();
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> {
                BaseDevice device = device(gatt);
                if (device != null) {
                    device.onNotificationEnabled();
                }
            });
        }

        /** Android 12 and older report notifications here. */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            byte[] data = value.clone();
            handler.post(() -> {
                BaseDevice device = device(gatt);
                if (device != null) {
                    device.onNotify(characteristic.getUuid().toString(), data);
                }
                each(h -> h.notifyValueCallBack(characteristic, gatt, data));
            });
        }
    };

}
