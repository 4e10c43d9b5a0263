package com.fentevik.lggcb;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

/**
 * The application: the Context the code reaches through App.getInstance(), and the screen and state flags
 * that the screens share.
 */
public class App extends Application {

    public static App instance;

    public static int screenWidth;
    public static int screenHeight;

    /** the app was started through StartActivity (and not restored into another screen) */
    public static boolean isStartAppFromStartActivity = false;
    /** the app is in the foreground */
    public static boolean isFontDesk = false;
    public static String imsi = "";

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public String getAppVersion() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void initWebCheck() {
    }
}
