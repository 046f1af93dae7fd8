/*
 * A lazily created singleton holds the activity list. addActivity and removeActivity keep the list
 * current, and appExit finishes every listed activity and then kills the process.
 */
package com.calbevik.common.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities (BaseActivity adds and removes itself), so the app can be closed at once.
 */
public class AppManager {
    private static AppManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void appExit() {
        // Iterates a copy because finishing may lead to removeActivity on the live list, which
        // would throw ConcurrentModificationException mid-loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
        // Kills the process right after finish is requested, so later lifecycle callbacks of those
        // activities may never run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
