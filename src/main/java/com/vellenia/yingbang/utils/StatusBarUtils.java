/*
 * Makes an activity draw behind a transparent status bar and switches the status-bar icons between
 * dark and light. The two fitSystemBar overloads apply the same window setup, and the second and
 * lightStatusBar then set or clear only SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the decor view.
 */
package com.vellenia.yingbang.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {
    public static void fitSystemBar(Activity activity) {
        Window window = activity.getWindow();
        // setSystemUiVisibility replaces the whole flag set, so any flags set earlier are dropped.
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content extend under the status bar.
        window.getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The status bar colour takes effect only when the window draws system bar backgrounds and
        // is not translucent, which is why these two flag changes come before setStatusBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
    public static void fitSystemBar(Activity activity,boolean lightStatus) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Reads back the flags just set and changes only the light bit. With lightStatus false the
        // result is LAYOUT_STABLE | LAYOUT_FULLSCREEN, which gives light icons.
        int old = decorView.getSystemUiVisibility();
        if (lightStatus) {
            old |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }else {
            old &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(old);
    }

    /**
     * Unlike fitSystemBar, this keeps every other visibility flag and toggles only the
     * light-status bit.
     */
    public static void lightStatusBar(Activity activity, boolean toLight) {
        View decorView = activity.getWindow().getDecorView();
        int old = decorView.getSystemUiVisibility();
        if (toLight) {
            old |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }else {
            old &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(old);
    }
}
