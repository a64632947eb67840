/*
 * Converts between dp, sp and pixels and reports screen size, all from the system DisplayMetrics
 * fetched once in the static initializer. Resources.getSystem() describes the whole display, not
 * an individual app's configuration.
 */
package com.vellenia.yingbang.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DisplayUtils {

    private static DisplayMetrics displayMetrics;

    static {
        displayMetrics = Resources.getSystem().getDisplayMetrics();
    }

    /**
     * dp转px
     */
    public static int dp2px(float dp) {
        // The cast truncates toward zero: 10dp at density 2.75 gives 27.5, which becomes 27.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * sp转px
     */
    public static int sp2px(float sp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics);
    }

    /**
     * px转dp
     */
    public static int px2dp(float pxValue) {
        final float scale = displayMetrics.density;
        // Adding 0.5 before the cast rounds to the nearest whole value: 101px at density 2 gives
        // 50.5 + 0.5 = 51, and 100px at density 3 gives 33.83, which becomes 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        return displayMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight() {
        return displayMetrics.heightPixels;
    }

}
