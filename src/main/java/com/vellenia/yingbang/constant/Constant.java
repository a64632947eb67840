/*
 * Holds app-wide keys and mutable static state for the current light settings. Brightness, power,
 * effect modes, colour temperature, hue, saturation and channel values start at fixed defaults,
 * and any code can overwrite them. Only rangeHUE contains logic, and it clamps the shared HUE in
 * place.
 */
package com.vellenia.yingbang.constant;

import java.util.ArrayList;
import java.util.List;

public class Constant
{
    public final static String DEVICE = "device";
    public final static String GROUP = "group";
    public static String deleteMac = "";
    public static List<String> lastMac = new ArrayList<>();

    public final static int GM_MIN = -100;


    public static final String groupInfo = "groupInfo";
    public static final String groupName = "groupName";

    public static String PRODUCT_ID = "1863485172515999746";
    public static int TYPE = ProductType.Type.TYPE_WARM_COOL_RGB;


    /*亮度*/
    public static int BRIGHTNESS = 100;
    /*电源总开关*/
    public static int POWER = 1;

    /*自定义类型*/
    public static int FX1_MODE = -1;
    public static int FX2_MODE = -1;


    public static int COLOR_TEMPERATURE_MAX = 10000;
    public static int COLOR_TEMPERATURE_MIN = 2500;
    /*色温温度*/
    public static int COLOR_TEMPERATURE = 5600;
    /*gm值*/
    public static int GM = 0;


    /*HUE*/
    public static int HUE = 0;
    /*SATURATION*/
    public static int SATURATION = 50;
    public static int SPEED = 1;
    public static int RED = 0;
    public static int GREEN = 0;
    public static int BLUE = 0;
    public static int YELLOW = 0;
    public static int WHITE = 0;

    public static int r = 0;
    public static int g = 0;
    public static int b = 0;


    /**
     * Clamps HUE into 0..360 and writes the clamped value back, so later reads of HUE agree with
     * the return value. For example, HUE = 400 becomes 360, HUE = -5 becomes 0, and HUE = 180 is
     * returned unchanged.
     */
    public static int rangeHUE()
    {
        if (HUE > 360)
        {
            HUE = 360;
            return 360;
        }
        else if (HUE < 0)
        {
            HUE = 0;
            return 0;
        }
        return HUE;
    }


    //第一次打开程序
    public static final String firstOpen = "firstOpen";
}
