package com.fentevik.lggcb;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.bean.HotStartEventBean;
import com.fentevik.lggcb.main.bean.MineMenuConsts;
import com.fentevik.lggcb.nohttp.RSAToolkit;
import com.fentevik.lggcb.util.AppPreference;
import com.fentevik.lggcb.util.DeviceInfo;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.consts.Api;
import com.fentevik.lggcb.util.zutil.ZSoundPlayUtils;
import com.tencent.mmkv.MMKV;
import com.zenvovex.whitecheck.WebCheckApi;
import com.zenvovex.whitecheck.db.H5WhiteDbManager;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The application: the Context the code reaches through App.getInstance(), the screen and state flags
 * that the screens share, and the set-up that runs once at start.
 */
public class App extends Application {

    /** the route classes: the app's table and the services that ARouter itself ships */
    private static final String[] ROUTE_CLASSES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
    };

    /** the gateway's app id and the white-screen report's service id */
    private static final String AID = "YOUR_APP_ID";
    private static final String WHITE_CHECK_SID = "25100";

    public static App instance;

    public static int screenWidth;
    public static int screenHeight;

    /** the app was started through StartActivity (and not restored into another screen) */
    public static boolean isStartAppFromStartActivity = false;
    /** an activity of the app is in the foreground */
    public static boolean isFontDesk = false;
    public static String imsi = "";

    private int startedActivities = 0;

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
        AppPreference.init();
        // The H5 pages' storage (msStorage) lives in MMKV, which needs this before its first use.
        MMKV.initialize(this);
        DeviceInfo.getInstance();
        // The message dialogs' sound (raw/profit); its player exists only after this.
        ZSoundPlayUtils.init(this);
        registerActivityLifecycleCallbacks(new ForegroundCallbacks());
        initRouter();
        UmengHelper.preInitUmeng(this);
        if (MineMenuConsts.isAgreement()) {
            AppThirdSdkHelper.initSdk(this);
            initWebCheck();
        }
    }

    /**
     * ARouter looks for its route classes by scanning the installed dex files and keeps the names it
     * found for the installed version. The names are known here, so they are handed to it that way.
     */
    private void initRouter() {
        SharedPreferences cache = getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            cache.edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, new HashSet<>(Arrays.asList(ROUTE_CLASSES)))
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .apply();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ARouter.init(this);
    }

    public String getAppVersion() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Sets up the white-screen reports of the web pages (after the user's consent). */
    public void initWebCheck() {
        WebCheckApi.init(new WebCheckApi.InitParams() {
            @Override
            public String getSign(String timestamp) {
                return RSAToolkit.encryptToSHA(AID + WHITE_CHECK_SID + timestamp);
            }

            @Override
            public String getUid() {
                return UserInfoUtil.getUserId();
            }

            @Override
            public String getAid() {
                return AID;
            }

            @Override
            public String getSid() {
                return WHITE_CHECK_SID;
            }

            @Override
            public String geUrl() {
                return Api.BASE_URL + "/luge/whitecheck.do";
            }

            @Override
            public String getDeviceUdid() {
                return Util.getUmId(App.this);
            }

            @Override
            public String getDeviceUdidType() {
                return "umid";
            }

            @Override
            public android.content.Context getContext() {
                return App.this;
            }
        });
        // What the check kept in its store on earlier runs is sent now.
        H5WhiteDbManager.getInstance(this).flushData();
    }

    /**
     * Counts the started activities: the app is in the foreground while one is. Coming back to the
     * foreground after having been in the background is a hot start (MainActivity.onHotStartEvent).
     */
    private class ForegroundCallbacks implements ActivityLifecycleCallbacks {
        private boolean wentToBackground;

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
            isFontDesk = true;
            if (startedActivities == 1 && wentToBackground) {
                wentToBackground = false;
                EventBus.getDefault().postSticky(new HotStartEventBean());
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
            isFontDesk = startedActivities > 0;
            wentToBackground |= !isFontDesk && !activity.isChangingConfigurations();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
