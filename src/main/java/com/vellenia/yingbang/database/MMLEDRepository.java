/*
 * Single entry point for reading and writing lamps, groups and scenes. getInstance builds one Room
 * database named mmled.db and keeps its three DAOs. Each public method passes its arguments
 * straight to the matching DAO call, on the caller's thread.
 */
package com.vellenia.yingbang.database;

import android.content.Context;

import androidx.room.Room;

import com.vellenia.yingbang.entity.DeviceInfo;
import com.vellenia.yingbang.entity.GroupInfo;
import com.vellenia.yingbang.entity.SceneInfo;

import java.util.List;

/**
 * The one store of lamps, groups and scenes. The screens call it on the main thread, so the
 * database allows that.
 */
public class MMLEDRepository {
    private static final String DB_NAME = "mmled.db";
    private static MMLEDRepository instance;
    private final DeviceInfoDao deviceInfoDao;
    private final GroupInfoDao groupInfoDao;
    private final SceneInfoDao sceneInfoDao;

    private MMLEDRepository(Context context) {
        // Built on the application context so the singleton does not hold the caller's activity.
        // allowMainThreadQueries lets the blocking DAO calls run on the UI thread instead of
        // throwing.
        MMLEDDatabase database = Room.databaseBuilder(context.getApplicationContext(), MMLEDDatabase.class, DB_NAME)
                .allowMainThreadQueries()
                .build();
        deviceInfoDao = database.deviceInfoDao();
        groupInfoDao = database.groupInfoDao();
        sceneInfoDao = database.sceneInfoDao();
    }

    /**
     * Synchronized so that two first callers cannot build two databases; the context is used only
     * on the first call and ignored after that.
     */
    public static synchronized MMLEDRepository getInstance(Context context) {
        if (instance == null) {
            instance = new MMLEDRepository(context);
        }
        return instance;
    }

    public void insert(DeviceInfo... deviceInfos) {
        deviceInfoDao.insert(deviceInfos);
    }

    public void update(DeviceInfo... deviceInfos) {
        deviceInfoDao.update(deviceInfos);
    }

    /** Sets the alias of the lamp with this address. */
    public void update(String name, String address) {
        deviceInfoDao.update(name, address);
    }

    public void delete(DeviceInfo... deviceInfos) {
        deviceInfoDao.delete(deviceInfos);
    }

    public List<DeviceInfo> getAllDevice() {
        return deviceInfoDao.getAllDeviceInfo();
    }

    public DeviceInfo findDeviceInfo(String address) {
        return deviceInfoDao.queryDeviceInfo(address);
    }

    public void insert(GroupInfo... groupInfos) {
        groupInfoDao.insert(groupInfos);
    }

    public void update(GroupInfo... groupInfos) {
        groupInfoDao.update(groupInfos);
    }

    public void delete(GroupInfo... groupInfos) {
        groupInfoDao.delete(groupInfos);
    }

    /**
     * Returns an empty list, not null, when no group is stored.
     */
    public List<GroupInfo> getAllGroup() {
        return groupInfoDao.getAllGroupInfo();
    }

    /**
     * Returns null when no group has this id.
     */
    public GroupInfo findGroupInfo(int id) {
        return groupInfoDao.queryGroupInfo(id);
    }

    public void insert(SceneInfo... sceneInfos) {
        sceneInfoDao.insert(sceneInfos);
    }

    public void update(SceneInfo... sceneInfos) {
        sceneInfoDao.update(sceneInfos);
    }

    public void delete(SceneInfo... sceneInfos) {
        sceneInfoDao.delete(sceneInfos);
    }

    public List<SceneInfo> findAllSceneInfo() {
        return sceneInfoDao.getAllSceneInfo();
    }

    public SceneInfo findSceneInfo(int id) {
        return sceneInfoDao.querySceneInfo(id);
    }
}
