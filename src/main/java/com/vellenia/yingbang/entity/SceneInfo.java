/*
 * Room entity for one saved scene: a name, a type and three values kept as strings, with the row
 * id generated by Room.
 */
package com.vellenia.yingbang.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A saved scene: type 0 keeps brightness, colour temperature and GM in data1..3; other types keep
 * hue, saturation and brightness.
 */
@Entity
public class SceneInfo {
    /**
     * 0 on a new scene, so Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String sceneName;
    private int type;
    /**
     * Kept as text, so a reader must parse each value back to a number before using it.
     */
    private String data1;
    private String data2;
    private String data3;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getData1() {
        return data1;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public String getData2() {
        return data2;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public String getData3() {
        return data3;
    }

    public void setData3(String data3) {
        this.data3 = data3;
    }
}
