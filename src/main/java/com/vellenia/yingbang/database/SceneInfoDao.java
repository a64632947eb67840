/*
 * Room DAO contract for the SceneInfo table. Insert, delete and update take any number of scenes
 * in one call, and delete and update match rows by id. Two queries read one scene or all of them.
 */
package com.vellenia.yingbang.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.vellenia.yingbang.entity.SceneInfo;

import java.util.List;

@Dao
public interface SceneInfoDao
{
    @Insert
    void insert(SceneInfo... sceneInfos);

    @Delete
    void delete(SceneInfo... sceneInfos);

    @Update
    void update(SceneInfo... sceneInfos);

    /**
     * Returns null when no scene has this id.
     */
    @Query("select * from SceneInfo where id=:id")
    SceneInfo querySceneInfo(int id);

    @Query("select * from SceneInfo")
    List<SceneInfo> getAllSceneInfo();
}
