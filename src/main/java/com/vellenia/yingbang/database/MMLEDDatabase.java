/*
 * Declares the Room database over DeviceInfo, GroupInfo and SceneInfo at schema version 1, with no
 * exported schema file, and gives one DAO per entity; MMLEDDatabase_Impl supplies them.
 */
package com.vellenia.yingbang.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.vellenia.yingbang.entity.DeviceInfo;
import com.vellenia.yingbang.entity.GroupInfo;
import com.vellenia.yingbang.entity.SceneInfo;

@Database(entities = {DeviceInfo.class, GroupInfo.class, SceneInfo.class}, version = 1, exportSchema = false)
public abstract class MMLEDDatabase extends RoomDatabase {
    public abstract DeviceInfoDao deviceInfoDao();

    public abstract GroupInfoDao groupInfoDao();

    public abstract SceneInfoDao sceneInfoDao();
}
