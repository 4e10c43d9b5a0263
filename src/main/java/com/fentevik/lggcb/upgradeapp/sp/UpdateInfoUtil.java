/*
 * Stores and reads back update-related strings (a version, its tips text, a timeout and a cancel
 * time), each under its own key in AppPreference's default file. The readers turn an absent or
 * empty value into null and log any non-empty one.
 */
package com.fentevik.lggcb.upgradeapp.sp;

import android.text.TextUtils;

import com.fentevik.lggcb.util.AppPreference;
import com.fentevik.lggcb.util.LogPrintUtil;

/**
* 更新信息配置
*/

public class UpdateInfoUtil {

    /**
     * These are the preference keys; renaming one strands values already saved under the old key.
     */
    interface UpdateInfo {
        String APP_VERSION = "app_sersion";
        String APP_VERSION_TIPS = "app_sersion_tips";
        String TIME_OUT = "time_out";
        String CANCEL_TIME = "cancel_time";
    }

    public static void saveVersion(String version) {
        AppPreference.put(UpdateInfo.APP_VERSION, version);
    }

    public static void saveVersionTips(String versionTips) {
        AppPreference.put(UpdateInfo.APP_VERSION_TIPS, versionTips);
    }

    public static void saveTimeOut(String timeout) {
        AppPreference.put(UpdateInfo.TIME_OUT, timeout);
    }

    /**
     * Stores the moment of the call, System.currentTimeMillis written as a decimal string.
     */
    public static void saveCanleTime(String time) {
        AppPreference.put(UpdateInfo.CANCEL_TIME,""+System.currentTimeMillis());
    }

    /**
     * AppPreference.getString returns an empty string for a missing key, so both missing and empty
     * come back as null here. getTimeOut, getVersion and getVersionTips work the same way.
     */
    public static String getCancelTime() {
        String cancelTime = AppPreference.getString(UpdateInfo.CANCEL_TIME);
        if(!TextUtils.isEmpty(cancelTime)){
            LogPrintUtil.zhangshi(cancelTime);
        }else{
            return null;
        }
        return cancelTime;
    }

    public static String getTimeOut() {
        String timeOut = AppPreference.getString(UpdateInfo.TIME_OUT);
        if(!TextUtils.isEmpty(timeOut)){
            LogPrintUtil.zhangshi(timeOut);
        }else{
            return null;
        }
        return timeOut;
    }

    public static String getVersion() {
       String version = AppPreference.getString(UpdateInfo.APP_VERSION);
        if(!TextUtils.isEmpty(version)){
            LogPrintUtil.zhangshi(version);
        }else{
            return null;
        }

        return version;
    }

    public static String getVersionTips() {
        String version = AppPreference.getString(UpdateInfo.APP_VERSION_TIPS);
        if(!TextUtils.isEmpty(version)){
            LogPrintUtil.zhangshi(version);
        }else{
            return null;
        }
        return version;
    }


}
