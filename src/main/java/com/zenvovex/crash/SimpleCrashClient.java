/*
 * Exposes the crash library through one shared instance that creates and holds a CrashApi. init
 * fills a config builder with the default exception lists and the caller's settings, then hands
 * the result to a new CrashApi along with the user details. After that it starts logcat capture.
 * Calls such as flushData, reportError, setUserBean and the protect switches forward to that
 * CrashApi; before init they only log and return. Turning logging on or off works at any time
 * because it goes straight to CrashLog.
 */
package com.zenvovex.crash;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zenvovex.crash.bean.UserBean;
import com.zenvovex.crash.callback.ICrashCallback;
import com.zenvovex.crash.environment.Environment;
import com.zenvovex.crash.log.CrashLog;
import com.zenvovex.crash.logcat.LogcatManager;

/**
 * Simple Api
 */
public class SimpleCrashClient {

    private static final String CLASS_NAME=SimpleCrashClient.class.getName();


    private static volatile SimpleCrashClient instance;

    /**
     * Null until init, and replaced by a fresh CrashApi on every init call.
     */
    private CrashApi crashApi;

    //上报的异常类
    private Class<?>[] reportThrowables = {
            NullPointerException.class,//空指针
            RuntimeException.class,//运行时异常
            IndexOutOfBoundsException.class,//Array(index out of bounds)
            ArithmeticException.class,//算数异常
            ArrayIndexOutOfBoundsException.class,//数组越界
            NoSuchMethodException.class,
            NoSuchFieldException.class,
            NoSuchFieldError.class,
            NoSuchMethodError.class,
            NumberFormatException.class,//数字格式化异常
    };

    //提示用户的异常类
    private Class<?>[] alertsThrowables = {
            NullPointerException.class,//空指针
            RuntimeException.class,//运行时异常
            IndexOutOfBoundsException.class,//Array(index out of bounds)
            ArithmeticException.class,//算数异常
            ArrayIndexOutOfBoundsException.class,//数组越界
            NoSuchMethodException.class,
            NoSuchFieldException.class,
            NoSuchFieldError.class,
            NoSuchMethodError.class,
            NumberFormatException.class,//数字格式化异常
    };


    //交给系统处理的类
    private Class<?>[] systemHandlerThrowables = {
            IllegalStateException.class,//非法状态异常
            SecurityException.class,//安全异常
    };


    private SimpleCrashClient(){

    }

    public static SimpleCrashClient getInstance(){
        if(instance==null){
            synchronized (SimpleCrashClient.class){
                if(instance==null){
                    instance=new SimpleCrashClient();
                }
            }
        }
        return instance;
    }


    public void closeLog(){
        CrashLog.setEnableLog(false);
    }


    public void closeProtect(){
        if(crashApi!=null){
            crashApi.closeProtect();
        }else{
            CrashLog.d(CLASS_NAME,"closeProtect error CrashApiClient is not init!");
        }
    }


    /**
     * 创建带默认异常类的配置构建器
     */
    public CrashConfig.Builder createBuilder(){
        // Uses the arrays the fields hold at the moment of this call. The setSimple setters below
        // therefore shape the config only when called before init or createBuilder.
        CrashConfig.Builder builder=new CrashConfig.Builder()
                .addReportThrowables(reportThrowables)
                .addAlertsThrowables(alertsThrowables)
                .addSystemHandlerThrowables(systemHandlerThrowables);
        return builder;
    }



    /**
     * 立即写入文件并上传
     */
    public void flushData(){
        if(crashApi!=null){
            crashApi.flushData();
        }else{
            CrashLog.d(CLASS_NAME,"flushData error CrashApiClient is not init!");
        }
    }


    /**
     * Each call builds a new CrashApi and drops the reference to the previous one. userBean may be
     * null here and set later through setUserBean.
     */
    public void init(@NonNull Context context,UserBean userBean,@NonNull String appName, String keyword,String deviceUDID, Environment environment, ICrashCallback crashCallback){
        CrashConfig.Builder builder=createBuilder();
        builder.setAppName(appName);
        builder.setEnvironment(environment);
        builder.setDeviceUDID(deviceUDID);
        builder.setKeyWord(keyword);
        builder.setCrashCallback(crashCallback);
        crashApi=new CrashApi();
        crashApi.setUserInfo(userBean);
        crashApi.init(context,builder.build());
        //开启logcat日志
        LogcatManager.start();
    }



    public void openLog(){
        CrashLog.setEnableLog(true);
    }



    public void openProtect(){
        if(crashApi!=null){
            crashApi.openProtect();
        }else{
            CrashLog.d(CLASS_NAME,"openProtect error CrashApiClient is not init!");
        }
    }

    /**
     * The message is wrapped in a RuntimeException created here, so its stack trace points at this
     * call site rather than at the real fault.
     */
    public void reportError(String errorMsg){
        if(crashApi!=null){
            crashApi.handlerThrowable(new RuntimeException(errorMsg));
        }else{
            CrashLog.d(CLASS_NAME,"flushData error CrashApiClient is not init!");
        }
    }



    /**
     * Replaces the whole array rather than changing the old one, so a builder created earlier
     * keeps the arrays it was given.
     */
    public void setSimpleAlertsClasses(Class<?>[] classes){
        alertsThrowables=classes;
    }


    public void setSimpleReportClasses(Class<?>[] classes){
        reportThrowables=classes;
    }



    public void setSimpleSystemHandlerClasses(Class<?>[] classes){
        systemHandlerThrowables =classes;
    }

    /**
     * Before init the value is dropped, not kept for a later init.
     */
    public void setUserBean(UserBean userBean){
        if(crashApi!=null){
            crashApi.setUserInfo(userBean);
        }else{
            CrashLog.d(CLASS_NAME,"setUserBean Error CrashApiClient is not init!");
        }
    }


}
