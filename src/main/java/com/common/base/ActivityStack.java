/*
 * Keeps a process-wide stack of open activities behind a lazily created singleton. getInstance
 * also points the instance's activities field at the static stack, so both names reach the same
 * list. The top is the last element pushed, and finishAll finishes every entry and then empties
 * the stack.
 */
package com.common.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 打开中的 Activity 堆栈（BaseActivity 创建时入栈、销毁时出栈）
 */
public class ActivityStack {

    /**
     * Public and reassignable; getInstance recreates it if it has been set to null.
     */
    public static Stack<Activity> activityStack = new Stack<>();

    private static ActivityStack instance;

    /**
     * 与 activityStack 是同一个列表
     */
    public List<Activity> activities;

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        instance.activities = activityStack;
        return instance;
    }

    /**
     * 当前（最后打开的）Activity，没有时为 null
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public Activity getTopActivity() {
        return currentActivity();
    }

    /**
     * 关闭所有 Activity
     */
    public void finishAll() {
        // Iterates a copy so that changes to the stack during the loop cannot break the iteration.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared right away because finish() only starts closing; without this, entries would
        // remain until each activity is destroyed.
        activityStack.clear();
    }

    public void finishAllActivity() {
        finishAll();
    }
}
