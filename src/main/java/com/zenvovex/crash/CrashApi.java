/*
 * Sets up crash interception for an Android app and decides what happens to each caught Throwable.
 * init stores the config, keeps the previous default handler, and installs two catch points: a
 * restarting main-looper loop and a new default uncaught-exception handler. Both feed handleCrash,
 * which calls the user callback and then either passes the crash to the previous handler or
 * filters it through handlerThrowable. Exceptions picked for reporting are turned into a JSON
 * record, stored through CrashDbManager and flushed by CrashFlushManager.
 */
package com.zenvovex.crash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenvovex.crash.bean.UserBean;
import com.zenvovex.crash.db.Crash;
import com.zenvovex.crash.db.CrashDbManager;
import com.zenvovex.crash.devices.AppInfo;
import com.zenvovex.crash.log.CrashLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.json.JSONObject;

public class CrashApi {
  private static final String TAG = "com.zenvovex.crash.CrashApi";
  /**
   * Static, so one switch is shared by every CrashApi instance. When true, handleCrash hands each
   * caught crash to the previous default handler.
   */
  private static boolean protectClosed;
  private Context mContext;
  /**
   * The handler that was the default before installDefaultHandler ran. If it is null, every step
   * that delegates to it is skipped.
   */
  private Thread.UncaughtExceptionHandler mDefaultHandler;
  private CrashConfig config;
  private CrashFlushManager mFlushHaddler;
  private UserBean mUserBean;

  /**
   * Runs for every crash that reaches handleCrash, before the protect switch is checked.
   */
  private void invokeCrashCallback(Thread t, Throwable e) {
    if (config == null || config.getmCrashCallback() == null) return;
    config.getmCrashCallback().crash(t, e);
  }

  private void catchMainLooperExceptions() {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        // This runnable runs on the main thread. Looper.loop() dispatches messages inside it, and
        // an exception thrown by a message escapes loop(). It is caught here and the loop
        // restarts, so the main thread keeps serving messages.
        while (true) {
          try {
            Looper.loop();
          } catch (Throwable e) {
            handleCrash(Thread.currentThread(), e);
          }
        }
      }
    });
  }

  private void installDefaultHandler() {
    // Saved before it is replaced, so crashes can still reach the old handler.
    mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
      @Override
      public void uncaughtException(Thread t, Throwable e) {
        handleCrash(t, e);
      }
    });
  }

  private void flushPendingData() {
    CrashFlushManager.getInstance().flushData();
  }

  UserBean getUserBean() {
    return mUserBean;
  }

  /**
   * 关闭崩溃防护 崩溃直接交给系统处理
   */
  public void closeProtect() {
    protectClosed = true;
  }

  public void flushData() {
    flushPendingData();
  }

  public void handlerThrowable(Throwable e) {
    if (config == null) return;
    String stackTrace = stackTraceToString(e);
    // With keyWord "pay", a trace that does not contain "pay" is dropped entirely: it is neither
    // reported nor passed to the system. A null or empty keyWord lets every trace through.
    if (TextUtils.isEmpty(config.getKeyWord()) || stackTrace.contains(config.getKeyWord())) {
      // List.contains compares Class objects, so only the exact class matches and subclasses do
      // not. The alert list is only consulted when the class is also in the report list.
      if (config.getReportThrowables() != null && config.getReportThrowables().contains(e.getClass())) {
        if (config.getAlertsThrowables() != null && config.getAlertsThrowables().contains(e.getClass())) {
          CrashLog.d(TAG, "异常需要报警");
          reportThrowable(stackTrace, true);
        } else {
          CrashLog.d(TAG, "异常不需要报警");
          reportThrowable(stackTrace, false);
        }
      }
      // This check is separate from reporting, so one exception can be reported and then also
      // passed to the previous handler.
      if (config.getSystemHandlerThrowables() != null && config.getSystemHandlerThrowables().contains(e.getClass())) {
        if (mDefaultHandler != null) {
          CrashLog.d(TAG, "该异常需要交给系统处理");
          mDefaultHandler.uncaughtException(Thread.currentThread(), e);
        }
      } else {
        CrashLog.d(TAG, "异常防护成功");
      }
    }
  }

  public void init(Context context, CrashConfig bindConfigs) {
    // config and mContext are assigned before the null check, so they stay set even when init
    // throws.
    config = bindConfigs;
    mContext = context.getApplicationContext();
    if (config == null) {
      CrashLog.i(TAG, "崩溃防护初始化失败，需要先设置配置项");
      throw new RuntimeException("CrashApi must be bindCrashConfig,please init CrashConfig!");
    }
    // This overwrites the switch, so a closeProtect or openProtect call made before init has no
    // lasting effect.
    protectClosed = AppInfo.getBuildConfigDebugValue(mContext);

    mFlushHaddler = CrashFlushManager.getInstance();
    mFlushHaddler.setApi(this);
    catchMainLooperExceptions();
    installDefaultHandler();
    CrashLog.i(TAG, "崩溃防护初始化成功");
  }

  /**
   * 开启堆栈异常处理 直接防止崩溃行为
   */
  public void openProtect() {
    protectClosed = false;
  }

  public void reportThrowable(String stackTrace, boolean isAlert) {
    try {
      Crash crashTable = new Crash();
      crashTable.json = buildReportJson(stackTrace, isAlert);
      // An empty JSON string means nothing is stored.
      if (TextUtils.isEmpty(crashTable.json)) return;
      // The record is stored first and a flush is requested afterwards. Any failure is logged here
      // and not rethrown.
      CrashDbManager.getInstance(mContext).insert(crashTable);
      flushPendingData();
    } catch (Exception e) {
      CrashLog.info(TAG, "异常", e);
    }
  }

  public void setUserInfo(UserBean userBean) {
    this.mUserBean = userBean;
  }

  private void handleCrash(Thread t, Throwable e) {
    CrashLog.info(TAG, "拦截到崩溃", e);
    invokeCrashCallback(t, e);
    if (protectClosed) {
      CrashLog.d(TAG, "崩溃防护开关是关闭状态 崩溃直接扔给系统处理");
      if (mDefaultHandler != null) {
        mDefaultHandler.uncaughtException(Thread.currentThread(), e);
      }
    } else {
      // The config flag for other-thread protection decides, for every caught crash, whether it
      // goes through the report and system filters or straight to the previous handler.
      if (config != null && config.isInitOtherThread()) {
        handlerThrowable(e);
      } else {
        CrashLog.d(TAG, "崩溃防护失败");
        // Unlike the closed-switch branch, this passes the crashing thread t rather than the
        // current thread.
        if (mDefaultHandler != null) mDefaultHandler.uncaughtException(t, e);
      }
    }
  }

  CrashConfig getConfig() {
    return config;
  }

  /**
   * 构建问题报告请求实体
   */
  private String buildReportJson(String logDetail, boolean isAlert) throws Exception {
    JSONObject jbo = new JSONObject();
    // Every scalar field is sent as a string, including the time in milliseconds and alerts as "1"
    // or "0".
    jbo.put("logTime", System.currentTimeMillis() + "");
    jbo.put("alerts", isAlert ? "1" : "0");
    jbo.put("appVersion", AppInfo.getVersion(mContext));
    jbo.put("clientType", "2");
    JSONObject userBody = new JSONObject();
    userBody.put("uid", mUserBean != null ? mUserBean.getUid() : "");
    userBody.put("phone", mUserBean != null ? mUserBean.getPhone() : "");
    jbo.put("userInfo", userBody);
    // logInfo
    JSONObject log = new JSONObject();
    log.put("logItemId", "1");
    log.put("logDetail", getLogPrefix() + logDetail);
    log.put("logExplain", "");
    jbo.put("logInfo", log);
    JSONObject expandInfo = new JSONObject();
    expandInfo.put("crash", logDetail);
    // expandInfo is sent as a string, not a nested object, and every backslash is removed from
    // that string.
    jbo.put("expandInfo", expandInfo.toString().replace("\\", ""));
    return jbo.toString();
  }


  private static String getLogPrefix() {
    return "";
  }

  private String stackTraceToString(Throwable e) {
    ByteArrayOutputStream baos = null;
    try {
      baos = new ByteArrayOutputStream();
      // The trace is captured in memory, and toString decodes it with the platform default
      // charset.
      e.printStackTrace(new PrintStream(baos));
      return baos.toString();
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      if (baos != null) {
        try {
          baos.close();
        } catch (IOException e1) {
          // ignore
        }
      }
    }
    // Reached only when capturing fails, so callers get an empty trace.
    return "";
  }

  Context getContext() {
    return mContext;
  }
}
