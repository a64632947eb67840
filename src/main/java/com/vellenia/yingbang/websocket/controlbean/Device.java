/*
 * Converts between the wire form of a device sent over the pairing socket and the app's DeviceInfo
 * entity. It copies address, type, subtype and name field by field in both directions.
 */
package com.vellenia.yingbang.websocket.controlbean;

import com.vellenia.yingbang.entity.DeviceInfo;

public class Device {
    public String macOrId;
    public int type;
    public int model;
    public String name;

    public static Device createDevice(DeviceInfo info) {
        Device device = new Device();
        device.macOrId = info.getAddress();
        device.type = info.getType();
        // model carries the subType of DeviceInfo.
        device.model = info.getSubType();
        device.name = info.getName();
        return device;
    }

    public DeviceInfo createDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setAddress(this.macOrId);
        deviceInfo.setType(this.type);
        deviceInfo.setSubType(this.model);
        deviceInfo.setName(this.name);
        return deviceInfo;
    }
}
