/*
 * Room entity for one lamp, with plain getters and setters that Room uses to fill each stored
 * field from its column. The two colour temperature limits are marked @Ignore, so they are not
 * stored, and each instance starts from the Constant limits, including instances that Room loads.
 * The static putType and getType keep a lamp's advertised {type, sub type} in a private
 * SharedPreferences file keyed by address, outside the database. That way the types can be read
 * back before a DeviceInfo with those types exists.
 */
package com.vellenia.yingbang.entity;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.vellenia.yingbang.constant.Constant;
import com.vellenia.yingbang.constant.ProductType;

import java.io.Serializable;

/**
 * A lamp: one row of the DeviceInfo table (columns as DeviceInfoDao_Impl reads and writes them)
 * and the state it last reported.
 */
@Entity
public class DeviceInfo implements Serializable {
    /**
     * Fixed so that DeviceInfo objects serialized into an Intent extra, as the lamp pages receive
     * them, read back with this class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Name of the SharedPreferences file that putType writes and getType reads; both must use the
     * same name.
     */
    private static final String TYPE_PREFS = "device_types";

    /**
     * 0 on a new lamp; Room treats that as unset and assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private boolean connect;
    private String name;
    private String reName;
    private int type;
    private int subType;
    private boolean status;
    /**
     * Stored in a column named isSelect rather than under the field name select.
     */
    @ColumnInfo(name = "isSelect")
    private boolean select;
    private boolean fanStatus;
    private String alias;
    private String address;
    private int brightness;
    private int colorTemp;
    private int gm;
    private int hue;
    private int saturation;
    private int fx1;
    private int fx2;
    private int speed;
    private int r;
    private int g;
    private int b;
    private int y;
    private int w;
    @Ignore
    private int colorTempMax = Constant.COLOR_TEMPERATURE_MAX;
    @Ignore
    private int colorTempMin = Constant.COLOR_TEMPERATURE_MIN;

    public DeviceInfo() {
    }

    @Ignore
    public DeviceInfo(String name, String address) {
        this.name = name;
        this.address = address;
    }

    /** {type, sub type} as advertised. */
    public void setTypes(int[] types) {
        // Expects at least two elements: a shorter array throws ArrayIndexOutOfBoundsException,
        // and elements past the second are ignored.
        type = types[0];
        subType = types[1];
    }

    public boolean isYuntai() {
        // True only when both the type and the sub type match the Yuntai values; a matching type
        // with another sub type gives false.
        return type == ProductType.Type.TYPE_YUNTAI && subType == ProductType.SubType.SUB_TYPE_5_YUNTAI;
    }

    /** {r, g, b, y, w}. */
    public void setRgbyw(int[] rgbyw) {
        // Order matters: element 0 goes to r, 1 to g, 2 to b, 3 to y and 4 to w. An array with
        // fewer than five elements throws.
        r = rgbyw[0];
        g = rgbyw[1];
        b = rgbyw[2];
        y = rgbyw[3];
        w = rgbyw[4];
    }

    /** Keeps the types an address advertised, for the connection that follows the scan. */
    public static void putType(String address, int[] types, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TYPE_PREFS, Context.MODE_PRIVATE);
        // Stored as one string "type,sub", so {3, 5} becomes "3,5". apply writes in the
        // background, and a later putType for the same address replaces the value.
        prefs.edit().putString(address, types[0] + "," + types[1]).apply();
    }

    /** The types kept for the address; {0, 0} when none were kept. */
    public static int[] getType(String address, Context context) {
        // null as the default marks an address putType never saw, so it can be told apart from any
        // stored string.
        String value = context.getSharedPreferences(TYPE_PREFS, Context.MODE_PRIVATE).getString(address, null);
        if (value == null) {
            return new int[]{0, 0};
        }
        String[] parts = value.split(",");
        // Reverses putType: "3,5" splits into {"3", "5"} and parses to {3, 5}. A value without a
        // comma, or with non-digits, throws.
        return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isConnect() {
        return connect;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReName() {
        return reName;
    }

    public void setReName(String reName) {
        this.reName = reName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isFanStatus() {
        return fanStatus;
    }

    public void setFanStatus(boolean fanStatus) {
        this.fanStatus = fanStatus;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getColorTemp() {
        return colorTemp;
    }

    public void setColorTemp(int colorTemp) {
        this.colorTemp = colorTemp;
    }

    public int getGm() {
        return gm;
    }

    public void setGm(int gm) {
        this.gm = gm;
    }

    public int getHue() {
        return hue;
    }

    public void setHue(int hue) {
        this.hue = hue;
    }

    public int getSaturation() {
        return saturation;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public int getFx1() {
        return fx1;
    }

    public void setFx1(int fx1) {
        this.fx1 = fx1;
    }

    public int getFx2() {
        return fx2;
    }

    public void setFx2(int fx2) {
        this.fx2 = fx2;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public int getG() {
        return g;
    }

    public void setG(int g) {
        this.g = g;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getColorTempMax() {
        return colorTempMax;
    }

    public void setColorTempMax(int colorTempMax) {
        this.colorTempMax = colorTempMax;
    }

    public int getColorTempMin() {
        return colorTempMin;
    }

    public void setColorTempMin(int colorTempMin) {
        this.colorTempMin = colorTempMin;
    }
}
