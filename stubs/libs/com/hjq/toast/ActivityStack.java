// Stand-in for the hjq Toast library (com.hjq.toast, not served by Maven Central), written from the app's calls.
package com.hjq.toast;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Keeps track of the activity in the foreground. */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    public Activity foregroundActivity;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        foregroundActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        foregroundActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (foregroundActivity == activity) foregroundActivity = null;
    }
}
