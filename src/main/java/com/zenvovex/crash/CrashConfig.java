/*
 * Holds the settings that CrashApi reads: which exception classes to alert on, report, or hand to
 * the system, the protect flags, the callback, and some descriptive values. A Builder collects
 * them through chained calls, and build() or the constructor copies them into a CrashConfig. The
 * class lists stay null until something is added, and CrashApi treats a null list as matching
 * nothing.
 */
package com.zenvovex.crash;

import com.zenvovex.crash.callback.ICrashCallback;
import com.zenvovex.crash.environment.Environment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CrashConfig {
  /**
   * 需要报警的异常信息
   */
  private List<Class> alertsThrowables;
  /**
   * 需要上报的异常 (包含需要报警)
   */
  private List<Class> reportThrowables;
  /**
   * 不能捕获的异常 需要交给系统处理的异常
   */
  private List<Class> systemHandlerThrowables;
  /**
   * 是否初始化主线程捕获 默认开启
   */
  private boolean initMainThread = true;
  /**
   * 是否初始化子线程捕获 默认开启
   */
  private boolean initOtherThread = true;

  /**
   * CrashApi calls this for every crash it intercepts. If it is null, the call is skipped.
   */
  private ICrashCallback crashCallback;

  private String appName;

  /**
   * If null or empty, no stack trace is filtered out. Otherwise CrashApi handles a trace only if
   * it contains this text.
   */
  private String keyWord;

  private Environment environment;

  private String deviceUDID;

  /**
   * Same as building an empty Builder: all lists null, both protect flags true, environment FAT.
   */
  public CrashConfig() {
    this(new Builder());
  }

  /**
   * The lists are taken by reference, not copied. A later add on the same Builder therefore also
   * changes a CrashConfig already built from it.
   */
  public CrashConfig(Builder builder) {
    this.alertsThrowables = builder.alertsThrowables;
    this.reportThrowables = builder.reportThrowables;
    this.systemHandlerThrowables = builder.systemHandlerThrowables;
    this.initMainThread = builder.initMainThread;
    this.initOtherThread = builder.initOtherThread;
    this.crashCallback = builder.crashCallback;
    this.appName = builder.appName;
    this.keyWord = builder.keyWord;
    this.environment = builder.environment;
    this.deviceUDID = builder.deviceUDID;
  }

  public List<Class> getAlertsThrowables() {
    return alertsThrowables;
  }

  public String getAppName() {
    return appName;
  }

  public String getDeviceUDID() {
    return deviceUDID;
  }

  public Environment getEnvironment() {
    return environment;
  }

  public String getKeyWord() {
    return keyWord;
  }

  public List<Class> getReportThrowables() {
    return reportThrowables;
  }

  public List<Class> getSystemHandlerThrowables() {
    return systemHandlerThrowables;
  }

  public ICrashCallback getmCrashCallback() {
    return crashCallback;
  }

  public boolean isInitMainThread() {
    return initMainThread;
  }

  public boolean isInitOtherThread() {
    return initOtherThread;
  }

  public static class Builder {
    /**
     * These lists stay null until the matching add method is first called.
     */
    List<Class> alertsThrowables;
    List<Class> reportThrowables;
    List<Class> systemHandlerThrowables;

    private boolean initMainThread = true;
    private boolean initOtherThread = true;
    private ICrashCallback crashCallback;
    private String appName;
    private String keyWord;
    /**
     * Used when setEnvironment is never called; setting null replaces this default.
     */
    private Environment environment = Environment.FAT;
    private String deviceUDID;

    /**
     * 发生异常必须要报警的异常
     */
    public Builder addAlertsThrowables(Class... classes) {
      // The list is created lazily, and repeated calls append to it, so duplicates are kept.
      if (alertsThrowables == null) {
        alertsThrowables = new ArrayList<>();
      }
      alertsThrowables.addAll(Arrays.asList(classes));
      return this;
    }

    /**
     * 发生异常必须要上报的异常 （要做上传操作）
     */
    public Builder addReportThrowables(Class... classes) {
      // Classes added here are reported; alert status is decided separately by the alert list.
      if (reportThrowables == null) {
        reportThrowables = new ArrayList<>();
      }
      reportThrowables.addAll(Arrays.asList(classes));
      return this;
    }

    /**
     * 发生异常时交由系统异常处理的异常
     */
    public Builder addSystemHandlerThrowables(Class... classes) {
      // Classes listed here are passed to the previous default handler once they get past the
      // keyword filter.
      if (systemHandlerThrowables == null) {
        systemHandlerThrowables = new ArrayList<>();
      }
      systemHandlerThrowables.addAll(Arrays.asList(classes));
      return this;
    }

    public CrashConfig build() {
      return new CrashConfig(this);
    }

    /**
     * 关闭主线程 默认开启
     */
    public Builder closeMainProtect() {
      // Only stores the flag; the getter exposes it.
      initMainThread = false;
      return this;
    }

    /**
     * 关闭子线程 默认开启
     */
    public Builder closeOtherProtect() {
      // When false, CrashApi passes every caught crash to the previous handler without filtering.
      initOtherThread = false;
      return this;
    }

    public Builder setAppName(String appName) {
      this.appName = appName;
      return this;
    }

    public Builder setCrashCallback(ICrashCallback callback) {
      this.crashCallback = callback;
      return this;
    }

    public Builder setDeviceUDID(String udid) {
      this.deviceUDID = udid;
      return this;
    }

    public Builder setEnvironment(Environment environment) {
      this.environment = environment;
      return this;
    }

    public Builder setKeyWord(String keyWord) {
      this.keyWord = keyWord;
      return this;
    }
  }

}
