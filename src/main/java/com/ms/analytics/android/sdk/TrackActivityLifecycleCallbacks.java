/*
 * Follows activity lifecycle events for the analytics layer. Construction stores the Application
 * in a static field, puts a new dash-free random UUID in AnalyticsConstant.UUID, and asks
 * EventTrackDbManager to flush once. The started and stopped callbacks keep a count of started
 * activities. When that count reaches zero, the process is checked against ActivityManager, and
 * stored data is flushed if it is not in the foreground. Resumed activities are passed to trackIn
 * and stopped ones to trackOut.
 */
package com.ms.analytics.android.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.UUID;

class TrackActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {


    private int activityCount;
    private static boolean foreground = true;
    private static Application application;

    public TrackActivityLifecycleCallbacks(Application app) {
        application = app;
        initUuid();

        EventTrackDbManager.getInstance(application).onlyFlushData();
    }


    /**
     * True only when a running process named after the package has foreground importance; a null
     * process list yields false.
     */
    private boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if (runningAppProcesses == null) return false;
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.processName.equals(packageName)
                    && processInfo.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    private void updateForegroundState() {
        // Any started activity means foreground without asking the system; the system check runs
        // only when the count is zero.
        if (activityCount > 0) {
            foreground = true;
        } else {
            foreground = isAppInForeground(application);
            if (!foreground) {
                // 应用转入后台时刷新数据
                EventTrackDbManager.getInstance(application).flushData();
            }
        }
    }

    /**
     * 追踪 Activity 进入
     */
    @Override
    public void onActivityResumed(@NonNull Activity activity) {

        SensorsDataAutoTrackHelper.trackIn(activity);

        String activityName = activity.getClass().getSimpleName();

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

        activityCount++;
        updateForegroundState();

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

        // The guard keeps the count from going negative when a stop arrives without a counted
        // start.
        if (activityCount > 0) {
            activityCount--;
            updateForegroundState();
        }

        String activityName = activity.getClass().getSimpleName();

        SensorsDataAutoTrackHelper.trackOut(activity);

    }

    private void initUuid() {
        // A random UUID is 36 characters including four dashes, so this stores 32 hexadecimal
        // characters.
        AnalyticsConstant.UUID = UUID.randomUUID().toString().replaceAll("-", "");
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
