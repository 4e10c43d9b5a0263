package com.fentevik.lggcb.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.fentevik.lggcb.App;

import java.util.List;

/**
 * 应用级工具：资源读取、应用信息、系统设置页、进程与任务
 */
public class AppUtil {

    public static int getCompatColor(int colorRes) {
        return ContextCompat.getColor(App.getInstance(), colorRes);
    }

    public static String getString(int stringRes) {
        return App.getInstance().getString(stringRes);
    }

    public static Drawable getCompatDrawable(int drawableRes) {
        return ContextCompat.getDrawable(App.getInstance(), drawableRes);
    }

    /**
     * 应用名称; "" when the label cannot be read.
     */
    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            CharSequence label = pm.getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 打开本应用的系统详情设置页（权限在这里开启）
     */
    public static void goAppDetailSettingActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 结束本进程
     */
    public static void killProcess() {
        Process.killProcess(Process.myPid());
    }

    /**
     * True on the first call after this version of the app is installed (or on a fresh install);
     * the version is then remembered under Shareds.AppInfo.LAST_VERSION.
     */
    public static boolean isAppVerFirstStart() {
        String current = App.getInstance().getAppVersion();
        String last = AppPreference.getString(Shareds.AppInfo.LAST_VERSION);
        if (TextUtils.equals(current, last)) {
            return false;
        }
        AppPreference.put(Shareds.AppInfo.LAST_VERSION, current == null ? "" : current);
        return true;
    }

    /**
     * 是否支持沉浸式状态栏 (a translucent status bar needs API 19).
     */
    public static boolean isSupportImmersionBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 状态栏高度, in px; 0 when the system does not name one.
     */
    public static int getStatusBarHeight() {
        Context context = App.getInstance();
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 将应用的任务移到前台. Works on this app's own tasks, which needs no permission.
     */
    public static void moveAppToFront(int taskId) {
        ActivityManager am = (ActivityManager) App.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return;
        }
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks == null) {
            return;
        }
        for (ActivityManager.AppTask task : tasks) {
            try {
                ActivityManager.RecentTaskInfo info = task.getTaskInfo();
                int id = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? info.taskId : info.id;
                if (id == taskId) {
                    task.moveToFront();
                    return;
                }
            } catch (IllegalArgumentException e) {
                // the task was removed while we looked at it
                LogPrintUtil.log("moveAppToFront: " + e.getMessage());
            }
        }
    }
}
