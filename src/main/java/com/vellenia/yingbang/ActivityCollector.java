package com.vellenia.yingbang;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages that close together: finishAll finishes every page added and not yet finished.
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
