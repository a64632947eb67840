/*
 * Stand-in for the maker's BLE library: one connected GATT device. The subclass names the
 * service, write and notify characteristics; commands are hex strings written to the write
 * characteristic, and replies that match a pending command are decoded and handed back.
 */
package com.vellenia.blelibrary.base.impl;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.vellenia.blelibrary.base.interfaces.AnalyticDataInterface;
import com.vellenia.blelibrary.base.interfaces.AnalyticDataInterface.ReturnDataInterface;
import com.vellenia.blelibrary.base.interfaces.NotificationFilsh;
import com.vellenia.blelibrary.utils.StringHexUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

@SuppressLint({"MissingPermission", "deprecation"})
public abstract class BaseDevice {
    private static final String TAG = "BaseDevice";
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public String mMac;
    protected Object deviceInfo;
    protected boolean writeTypeNoResponse;
    protected boolean logShowHexCmd;
    protected int requestMtu = 23;
    protected boolean sjtyDevicePass;
    private final BluetoothGatt bluetoothGatt;
    private NotificationFilsh notificationFilsh;
    private final List<Pending<?>> pending = new ArrayList<>();

    public BaseDevice(Context context, BluetoothGatt bluetoothGatt) {
        this.bluetoothGatt = bluetoothGatt;
        if (bluetoothGatt != null) {
            mMac = bluetoothGatt.getDevice().getAddress();
        }
        deviceInfo = initDeviceInfo();
    }

    public abstract Object getDeviceInfo();

    protected abstract Object initDeviceInfo();

    public abstract boolean analysisData(String notifyUUID, byte[] data, BluetoothGatt bluetoothGatt);

    public abstract String getServiceUUID();

    public abstract String getWriteUUID();

    public abstract String getNotifyUUID();

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    /**
     * Asks for the MTU when requested, then turns on notifications of the notify characteristic;
     * the callback runs once the descriptor is written (see BleManager2's GATT callback).
     */
    public void setMtuNotification(boolean mtu, NotificationFilsh filsh) {
        this.notificationFilsh = filsh;
        if (mtu && requestMtu > 23 && bluetoothGatt.requestMtu(requestMtu)) {
            return;
        }
        enableNotification();
    }

    /** Called by the GATT callback when the MTU exchange has ended. */
    public void onMtuChanged() {
        enableNotification();
    }

    private void enableNotification() {
        BluetoothGattCharacteristic notify = characteristic(getNotifyUUID());
        if (notify == null) {
            Log.e(TAG, "no notify characteristic on " + mMac);
            return;
        }
        bluetoothGatt.setCharacteristicNotification(notify, true);
        BluetoothGattDescriptor descriptor = notify.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null || !writeDescriptor(descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            onNotificationEnabled();
        }
    }

    /** Called when the notify descriptor is written; ends the set-up. */
    public void onNotificationEnabled() {
        if (notificationFilsh != null) {
            NotificationFilsh filsh = notificationFilsh;
            notificationFilsh = null;
            filsh.notificationFilsh(mMac);
        }
    }

    private BluetoothGattCharacteristic characteristic(String uuid) {
        BluetoothGattService service = bluetoothGatt.getService(UUID.fromString(getServiceUUID()));
        return service == null ? null : service.getCharacteristic(UUID.fromString(uuid));
    }

    /** Writes the hex command to the write characteristic; false when it could not be written. */
    protected <T> boolean sendCommand(String cmdString, ReturnDataInterface<T> returnDataInterface,
                                      AnalyticDataInterface<T> analyticDataInterface) {
        BluetoothGattCharacteristic write = characteristic(getWriteUUID());
        if (write == null) {
            Log.e(TAG, "sendCommand: no write characteristic on " + mMac);
            return false;
        }
        if (logShowHexCmd) {
            Log.i(TAG, "sendCommand " + mMac + ": " + cmdString);
        }
        if (returnDataInterface != null && analyticDataInterface != null) {
            synchronized (pending) {
                pending.add(new Pending<>(returnDataInterface, analyticDataInterface));
            }
        }
        int type = writeTypeNoResponse ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
        byte[] value = StringHexUtils.hexString2Bytes(cmdString);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return bluetoothGatt.writeCharacteristic(write, value, type) == BluetoothStatusCodes.SUCCESS;
        }
        write.setWriteType(type);
        write.setValue(value);
        return bluetoothGatt.writeCharacteristic(write);
    }

    private boolean writeDescriptor(BluetoothGattDescriptor descriptor, byte[] value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return bluetoothGatt.writeDescriptor(descriptor, value) == BluetoothStatusCodes.SUCCESS;
        }
        descriptor.setValue(value);
        return bluetoothGatt.writeDescriptor(descriptor);
    }

    /** A notification: the first pending command whose reply it matches gets it. */
    public void onNotify(String uuid, byte[] data) {
        if (analysisData(uuid, data, bluetoothGatt)) {
            return;
        }
        Pending<?> match = null;
        synchronized (pending) {
            for (Pending<?> p : pending) {
                if (p.matches(uuid, data)) {
                    match = p;
                    break;
                }
            }
            pending.remove(match);
        }
        if (match != null) {
            match.deliver(data);
        }
    }

    public void disconnect() {
        bluetoothGatt.disconnect();
        bluetoothGatt.close();
    }

    private static final class Pending<T> {
        final ReturnDataInterface<T> back;
        final AnalyticDataInterface<T> analytic;

        Pending(ReturnDataInterface<T> back, AnalyticDataInterface<T> analytic) {
            this.back = back;
            this.analytic = analytic;
        }

        boolean matches(String uuid, byte[] data) {
            byte[] top = analytic.getTopString();
            return analytic.notifiUuId().equalsIgnoreCase(uuid) && data.length >= top.length
                    && Arrays.equals(Arrays.copyOf(data, top.length), top);
        }

        void deliver(byte[] data) {
            back.returnData(analytic.analyticData(data));
        }
    }
}
