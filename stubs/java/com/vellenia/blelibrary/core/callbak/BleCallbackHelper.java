/*
 * Stand-in for the maker's BLE library: the callbacks a screen overrides. BleManager2 calls them
 * on the main thread; every default does nothing.
 */
package com.vellenia.blelibrary.core.callbak;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.ScanResult;

public abstract class BleCallbackHelper {

    /** One registration per key: registering a helper with the same key replaces the older one. */
    protected abstract String getTagKey();

    public String tagKey() {
        return getTagKey();
    }

    public void scanDeviceCallBack(BluetoothDevice device, int rssi, byte[] scanRecord, ScanResult result) {
    }

    /** The scan ended; isTimeout is true when its time ran out rather than stopScan ending it. */
    public void stopScanCallBack(boolean isTimeout) {
    }

    /** Connected and services discovered. */
    public void connectCompleteCallback(BluetoothGatt gatt) {
    }

    public void connectFailCallback(BluetoothGatt gatt, int errCode) {
    }

    public void bleGattError(String mac, int errCode, BluetoothGatt gatt) {
    }

    public void disconnectedCallback(String mac, int status) {
    }

    public void notifyValueCallBack(BluetoothGattCharacteristic characteristic, BluetoothGatt gatt, byte[] data) {
    }

    public void stateOn() {
    }

    public void stateOff() {
    }
}
