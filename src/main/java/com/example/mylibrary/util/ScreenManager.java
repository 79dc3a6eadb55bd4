package com.example.mylibrary.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Stack of the live activities, the newest on top. BaseActivity pushes itself when created and
 * pops itself when destroyed.
 */
public class ScreenManager {

    private static ScreenManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    private ScreenManager() {
    }

    public static synchronized ScreenManager getScreenManager() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    public void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * @return the most recently pushed activity, or null when there is none
     */
    public Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * Finishes and removes every activity except keep.
     */
    public void popAllActivityExceptOne(Activity keep) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != keep) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }
}
