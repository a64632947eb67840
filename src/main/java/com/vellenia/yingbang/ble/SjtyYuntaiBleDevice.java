package com.vellenia.yingbang.ble;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.yingbang.App;

/**
 * A pan-tilt head (type 7, sub type 5). It uses the same service as the lamps; no command of its
 * own is known.
 */
public class SjtyYuntaiBleDevice extends BaseDevice {
    /** Advertised name prefixes of the heads; SjtyBleDevice.BLE_NAME_WARM_COOL includes them. */
    public static final String[] BLE_NAME_YUNTAI = {"YT-"};
    private boolean select;

    public SjtyYuntaiBleDevice(Context context, BluetoothGatt bluetoothGatt) {
        super(App.getInstance(), bluetoothGatt);
        writeTypeNoResponse = true;
        requestMtu = 512;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public Object getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    protected Object initDeviceInfo() {
        return new Object();
    }

    @Override
    public boolean analysisData(String notifyUUID, byte[] data, BluetoothGatt bluetoothGatt) {
        return false;
    }

    @Override
    public String getServiceUUID() {
        return "0000FFF0-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public String getWriteUUID() {
        return "0000FFF3-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public String getNotifyUUID() {
        return "0000FFF4-0000-1000-8000-00805f9b34fb";
    }
}
