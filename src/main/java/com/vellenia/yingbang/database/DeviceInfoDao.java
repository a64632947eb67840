/*
 * Declares the Room data-access contract for DeviceInfo rows: entity-based insert, delete and
 * update, plus queries keyed by id or address. DeviceInfoDao_Impl supplies the statements behind
 * each declaration.
 */
package com.vellenia.yingbang.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.vellenia.yingbang.entity.DeviceInfo;

import java.util.List;

@Dao
public interface DeviceInfoDao
{
    @Insert
    void insert(DeviceInfo... deviceInfos);

    @Delete
    void delete(DeviceInfo... deviceInfos);

    @Update
    void update(DeviceInfo... deviceInfos);

    @Query("delete from DeviceInfo where id=:id")
    void delete(int id);

    /**
     * Renames by address, not by id, so every row whose address matches gets the new alias.
     */
    @Query("update DeviceInfo set alias=:name where address=:address")
    void update(String name, String address);

    @Query("select * from DeviceInfo where address=:address")
    DeviceInfo queryDeviceInfo(String address);

    @Query("select * from DeviceInfo")
    List<DeviceInfo> getAllDeviceInfo();

}
