/*
 * Converts between the wire form of a device group and the app's GroupInfo entity, mapping devices
 * one by one through Device. In the reverse direction, the device list is not set as objects;
 * GsonUtils.GsonString first turns it into a JSON string, which is then stored.
 */
package com.vellenia.yingbang.websocket.controlbean;

import com.vellenia.yingbang.entity.DeviceInfo;
import com.vellenia.yingbang.entity.GroupInfo;
import com.vellenia.yingbang.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class Group {
    public int id;
    public String name;
    public List<Device> devices;

    public static Group createGroup(GroupInfo groupInfo) {
        Group group = new Group();
        group.id = groupInfo.getId();
        group.name = groupInfo.getName();
        group.devices = new ArrayList<>();
        for(DeviceInfo info : groupInfo.getDeviceList())
            group.devices.add(Device.createDevice(info));
        return group;
    }

    public GroupInfo createGroupInfo() {
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setName(this.name);
        groupInfo.setId(this.id);
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        // devices must be non-null here, or the loop throws NullPointerException.
        for(Device device : devices)
            deviceInfos.add(device.createDeviceInfo());
        groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceInfos));
        return groupInfo;
    }
}
