package com.vellenia.yingbang.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.vellenia.yingbang.utils.GsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A group of lamps. Its members are kept as one JSON string; getDeviceList parses a fresh copy
 * each time, so changes to that list are kept only through setDeviceInfoList.
 */
@Entity
public class GroupInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @PrimaryKey(autoGenerate = true)
    private int id;
    private String name;
    private boolean connect;
    private boolean status;
    private String deviceInfoList;

    /** Never null: an empty list when the group has no members. */
    public List<DeviceInfo> getDeviceList() {
        return GsonUtils.jsonToList(deviceInfoList, DeviceInfo.class);
    }

    /** True when any member is connected. */
    public boolean getDeviceConnect() {
        for (DeviceInfo info : getDeviceList()) {
            if (info.isConnect()) {
                return true;
            }
        }
        return false;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isConnect() {
        return connect;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getDeviceInfoList() {
        return deviceInfoList;
    }

    public void setDeviceInfoList(String deviceInfoList) {
        this.deviceInfoList = deviceInfoList;
    }
}
