package com.vellenia.yingbang.utils;

import android.content.Context;

import com.vellenia.yingbang.entity.DeviceInfo;

import java.util.List;

/**
 * Plain values kept in the app's preferences file.
 */
public class SharedPreferencesUtils {
    private static final String FILE = "yingbang";

    /** The stored text, or "" when none is stored. */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** The lamps kept under the key as a JSON list; empty when none are kept. */
    public static List<DeviceInfo> getConnDevice(Context context, String key) {
        return GsonUtils.jsonToList(getString(context, key), DeviceInfo.class);
    }
}
