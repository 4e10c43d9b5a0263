/*
 * Initializes the app's third-party SDKs, only in the main process. initSdk compares the running
 * process name with the package name, then runs its setup steps in a fixed order: an optional X5
 * preload on a background thread, push, WeChat registration, Umeng, LgId, the pending track and
 * H5-error uploads, the crash client, event tracking, AMap privacy flags, the web view pool and
 * Shoot. The helpers are static and share no state. getEnvName gives the same environment name to
 * LgId and Shoot. Shoot is passed LgId.getLgId, which is read after initLgId has run earlier in
 * the same call.
 */
package com.fentevik.lggcb;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocationClient;
import com.zenvovex.crash.SimpleCrashClient;
import com.zenvovex.crash.bean.UserBean;
import com.zenvovex.crash.callback.ICrashCallback;
import com.zenvovex.crash.log.CrashLog;
import com.zenvovex.deviceid.LgId;
import com.zenvovex.shoot.Shoot;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.umcrash.UMCrash;
import com.fentevik.lggcb.autotrack.AutoTrackHelper;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.room.JsErrorHelper;
import com.fentevik.lggcb.room.TrackHelper;
import com.fentevik.lggcb.util.DeviceInfo;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.PropertiesUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.webview.WebPool;

import java.util.HashMap;

/**
 * 第三方sdk统一初始化
 */
public class AppThirdSdkHelper {

    /**
     * 高德隐私政策设置
     *
     * @param application
     */
    private static void initAmapPrivacy(Application application) {
        //隐私政策已展示给用户
        AMapLocationClient.updatePrivacyShow(application, true, true);
        //已同意隐私政策
        AMapLocationClient.updatePrivacyAgree(application, true);
    }

    /**
     * 初期化 SimpleCrashClient
     */
    private static void initCrashSdk() {
        //关闭crash日志
        CrashLog.setEnableLog(false);
        // The crash client gets a user built from an empty first field and the current login name.
        // Its callback forwards each caught throwable to UMCrash as a custom log;
        // UmengHelper.initUmeng has already run earlier in initSdk.
        SimpleCrashClient.getInstance()
                .init(App.getInstance(),
                        new UserBean("", UserInfoUtil.getLoginName()),
                        "LG_KLB",
                        "",
                        Util.getUmId(App.getInstance()),
                        PropertiesUtil.getEnvironment(),
                        new ICrashCallback() {
                            @Override
                            public void crash(Thread t, Throwable e) {
                                UMCrash.generateCustomLog(e, "SimpleCrashClient回调");
                            }
                        });
        SimpleCrashClient.getInstance().setUserBean(new UserBean("", UserInfoUtil.getLoginName()));
    }

    /**
     * 微信注册 app
     * <p>
     * 将应用的appId注册到微信
     *
     * @param application
     */
    private static void registerWxApp(Application application) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI wxapi = WXAPIFactory.createWXAPI(application, "YOUR_WECHAT_APP_ID");
        // 将应用的appId注册到微信
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 当前项目是否是主进程
     *
     * @param application
     * @return
     */
    private static boolean isMainProcess(Application application) {
        // When getCurProcessName finds no match it returns null, and equals(null) is false, so an
        // unidentified process counts as not the main one and gets no SDK setup.
        return application.getApplicationInfo().packageName.equals(getCurProcessName(application.getApplicationContext()));
    }

    /**
     * 预加载x5内核
     */
    private static void preloadX5(Application application) {
        LogPrintUtil.webviewImprove("X5预加载在开始:");
        // startTime is captured before the settings and the background start, so both callbacks
        // log the time elapsed since the preload began.
        long startTime = System.currentTimeMillis();
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        // The settings map is applied before the core check and before initX5Environment, so the
        // background init sees both flags.
        QbSdk.initTbsSettings(map);// 设置
        boolean isTbsCoreInited = QbSdk.isTbsCoreInited();// x5内核是否已初始化
        if (!isTbsCoreInited) {
            // Init only starts when the core is not already initialized, and it runs on a new
            // thread so initSdk continues without waiting. The callbacks log which thread they
            // arrive on.
            Thread thread = new Thread(() -> QbSdk.initX5Environment(application.getApplicationContext(), new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    // Elapsed time in ms; for example, started at 1000 and finished at 1450, this
                    // logs 450.
                    LogPrintUtil.webviewImprove("X5 onCoreInitFinished:" + (System.currentTimeMillis() - startTime) + "  thread:" + Thread.currentThread().getName());
                }

                @Override
                public void onViewInitFinished(boolean b) {
                    LogPrintUtil.webviewImprove("X5 onViewInitFinished:" + (System.currentTimeMillis() - startTime) + "  thread:" + Thread.currentThread().getName() + "  b: " + b);
                }
            }));

            thread.start();
        }
    }

    /**
     * 初始化sdk相关
     *
     * @param application
     */
    public static void initSdk(Application application) {
        LogPrintUtil.zhangshi("初始化第三方SDK");
        // Secondary processes skip every step below, so none of these SDKs are initialized there.
        if (isMainProcess(application)) {
            if (Zutil.canInitX5()) {
                preloadX5(application);
            }
            //初始化极光
            initJPush(application);
            registerWxApp(application);
            //初始化友盟sdk
            UmengHelper.initUmeng(application);
            //lgId
            initLgId(application, DeviceInfo.getInstance().oaid, DeviceInfo.getInstance().umid);

            // Stored track records are uploaded at each main-process start.
            TrackHelper.getInstance().uploadMax();
            // H5 error logs kept for later (and files whose upload failed) go up at start too.
            JsErrorHelper.getInstance().uploadMax();


            // Crash setup comes after the Umeng and LgId steps, so the UMCrash call in its
            // callback runs after Umeng has been set up.
            initCrashSdk();

            //埋点SDK
            AutoTrackHelper.initEventTrack();

            //高德隐私政策设置
            initAmapPrivacy(application);

            //预加载web
            WebPool.getInstance();
            //shoot_id传入app_id
            Shoot.getInstance().init(App.getInstance(), getEnvName(), "LG_XDL", "YOUR_SHOOT_APP_ID", "", LgId.getLgId(App.getInstance()));
        }
    }

    private static void initLgId(Application application, String oaId, String umId) {
        LgId.getInstance().init(application,
                getEnvName(),
                "3",
                oaId,
                umId,
                "",
                null);
    }

    /**
     * Looks for the running process whose pid equals this one and returns its name. It returns
     * null when no entry matches.
     */
    private static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    private static void initJPush(Application application) {
        // Wake is disabled and debug logging turned off before JPushInterface.init, so both
        // settings are in place when push starts.
        JCoreInterface.setWakeEnable(application, false);
        //极光推送，关闭debug日志
        JPushInterface.setDebugMode(false);
        JPushInterface.init(application);
    }

    private static String getEnvName() {
        // A fixed value, so LgId and Shoot always receive "pro".
        return "pro";
    }

}
