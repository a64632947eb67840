/*
 * Declares Room access for GroupInfo rows: entity insert, delete and update, delete by id, lookup
 * by id and a full listing. Unlike DeviceInfoDao, it has no address-keyed methods.
 */
package com.vellenia.yingbang.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.vellenia.yingbang.entity.GroupInfo;

import java.util.List;

@Dao
public interface GroupInfoDao
{
    @Insert
    void insert(GroupInfo... groupInfos);

    @Delete()
    void delete(GroupInfo... groupInfos);

    @Update
    void update(GroupInfo... groupInfos);

    @Query("delete from GroupInfo where id=:id")
    void delete(int id);

    @Query("select * from GroupInfo where id=:id")
    GroupInfo queryGroupInfo(int id);

    @Query("select * from GroupInfo")
    List<GroupInfo> getAllGroupInfo();
}
