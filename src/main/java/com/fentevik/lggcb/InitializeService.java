/*
 * An IntentService that registers the app with WeChat on its worker thread when it is started
 * through start with the INIT action, and only in the main process. onHandleIntent ignores null
 * intents and any other action. performInit checks the process with the same name comparison used
 * by the startup helper. The service also holds an uncaught-exception handler that logs a crash
 * and writes it to a file, using stackTraceOf to turn the throwable into text, plus an X5 setup
 * method that logs its two callbacks.
 */
package com.fentevik.lggcb;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.fentevik.lggcb.util.DateUtil;
import com.fentevik.lggcb.util.FileUtil;
import com.fentevik.lggcb.util.LogPrintUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * 异步初始化service
 */
public class InitializeService extends IntentService {

    /**
     * Action
     */
    private static final String ACTION_INIT = "com.fentevik.lggcb.service.action.INIT";

    /**
     * Sets the action so onHandleIntent's ACTION_INIT check passes. Any other action is dropped.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT);
        context.startService(intent);
    }

    public InitializeService() {
        // The name is given to the IntentService's worker thread.
        super("InitializeService");
    }

    /**
     * 初始化微信相关
     */
    private void initWxApi() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // 将应用的appId注册到微信
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Logs the message, then writes the full stack trace to the text file. If building the trace
     * throws, it writes the message and localized message instead, so a line is still recorded.
     */
    private Thread.UncaughtExceptionHandler exceptionHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            //异步出错
            e.printStackTrace();
            LogPrintUtil.log("崩溃啦~~~啊~~~" + DateUtil.getNowDate() + "原因:" + e.getMessage() + e.getLocalizedMessage());
            //自定义日志错误
            try {
                FileUtil.writeTxtToFile("崩溃啦~~~啊~~~" + DateUtil.getNowDate() + "原因:" + stackTraceOf(e));
            } catch (Exception exception) {
                FileUtil.writeTxtToFile("崩溃啦~~~啊~~~" + DateUtil.getNowDate() + "原因:" + e.getMessage() + e.getLocalizedMessage());
            }
        }
    };

    /**
     * Returns null for a null throwable. Otherwise it prints the trace into an in-memory buffer
     * and returns the buffer as a string.
     */
    private String stackTraceOf(Throwable e) throws Exception {
        if (e == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            PrintStream ps = new PrintStream(baos);

            e.printStackTrace(ps);
        } finally {
            baos.close();
        }

        return baos.toString();
    }

    private void initX5() {
        // Passes the application context and logs when the view and core init callbacks report
        // back.
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                LogPrintUtil.zhangshi("onViewInitFinished ： " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
                LogPrintUtil.zhangshi("onCoreInitFinished");
            }
        });
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Intents that are null or carry another action do nothing.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_INIT.equals(action)) {
                performInit();
            }
        }
    }

    /**
     * 当前项目是否是主进程
     *
     * @return
     */
    private boolean isMainProcess() {
        // False when the process name lookup returns null, so no init runs in that case.
        return getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()));
    }

    private void performInit() {
        //主进程
        if (isMainProcess()) {
            LogPrintUtil.log("app performInit begin");
            initWxApi();
            LogPrintUtil.log("app performInit end");
        }
    }

    /**
     * Scans the running processes for this pid and returns that process's name, or null when none
     * matches.
     */
    public String getCurProcessName(Context context) {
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
}
