/*
 * Gate for recording login and exit events. saveLog forwards to saveLoginRecordLog, with an empty
 * imsi, only when the constant flag is set.
 */
package com.fentevik.lggcb.nohttp;

/**
 * 后台log保存
 */
public class ServerRequestLogUtil {
    //是否上传log到服务器
    private static final boolean isPrintLog = false;
    /**
     * 登陆操作
     */
    public static final String TYPE_LOGIN = "login";
    /**
     * 退出操作
     */
    public static final String TYPE_EXIT = "exit";

    /**
     * 保存登陆退出记录到后台log
     *
     * @param type    登陆还是退出操作
     */
    public static void saveLog(String type,  String userName, String account, String loginKey) {
        // The flag is a compile-time false, so with its current value no call is forwarded,
        // whatever the arguments.
        if(isPrintLog) {
            saveLoginRecordLog(type, userName, account, "", loginKey);
        }
    }

    /**
     * 保存登陆退出记录到后台log
     *
     * @param type    登陆还是退出操作
     * @param imsi    登陆使用的手机SIM卡的imsi
     */
    public static void saveLoginRecordLog(String type, String userName, String account, String imsi, String loginKey) {
    }

}
