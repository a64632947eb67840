/*
 * Stand-in for the maker's BLE library: the devices connected now, by address.
 */
package com.vellenia.blelibrary.core;

import android.content.Context;

import com.vellenia.blelibrary.base.impl.BaseDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceConnectedBus2 {
    private static DeviceConnectedBus2 instance;
    private final Map<String, BaseDevice> devices = new LinkedHashMap<>();

    public static synchronized DeviceConnectedBus2 getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceConnectedBus2();
        }
        return instance;
    }

    public synchronized void addDevice(BaseDevice device) {
        devices.put(device.mMac, device);
    }

    public synchronized BaseDevice getDevice(String address) {
        return address == null ? null : devices.get(address);
    }

    /** A copy, so callers may remove devices while they walk it. */
    public synchronized Collection<BaseDevice> getAllConnectDevice() {
        return new ArrayList<>(devices.values());
    }

    /** Drops the device and closes its connection. */
    public synchronized void removeDevice(String address) {
        BaseDevice device = devices.remove(address);
        if (device != null) {
            device.disconnect();
        }
    }

    public synchronized void removeDevice(BaseDevice device) {
        if (devices.get(device.mMac) == device) {
            removeDevice(device.mMac);
        }
    }

    public synchronized void removeAllDevice() {
        for (String address : new ArrayList<>(devices.keySet())) {
            removeDevice(address);
        }
    }
}
