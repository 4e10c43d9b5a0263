/*
 * Sets up the Umeng analytics SDK in two static steps. preInitUmeng turns off SDK logging and
 * crash capture, enables process events, and pre-initializes with the app key and the channel name
 * from ChannelHelper. initUmeng runs the full init with the same key and channel, registers the
 * WeChat sharing config and file provider, and starts an asynchronous OAID lookup. preInitUmeng
 * never calls init itself, so initUmeng must also be called.
 */
package com.fentevik.lggcb;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.fentevik.lggcb.util.AppPreference;
import com.fentevik.lggcb.util.DeviceInfo;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.meituan.ChannelHelper;
import com.fentevik.lggcb.util.zutil.Zutil;

public class UmengHelper {


    /**
     * 正式初始化
     */
    public static void initUmeng(Application app){
        try {

            // Reads the channel name the same way preInitUmeng does, so both steps report the same
            // channel; the last argument (push secret) is passed as null.
            UMConfigure.init(app,
                    "YOUR_UMENG_APPKEY",
                    ChannelHelper.getInstance().getChannelName(),
                    UMConfigure.DEVICE_TYPE_PHONE, null);


            // 微信配置
            PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
            PlatformConfig.setWXFileProvider("com.jalbetro.newland.FileProvider");


            // 获取oaid
            UMConfigure.getOaid(app, oaid -> {
                // The callback may arrive later; an empty OAID is ignored, otherwise it is kept
                // both in the in-memory DeviceInfo singleton and under the "device_oaid"
                // preference.
                if (!Zutil.isEmpty(oaid)) {
                    DeviceInfo.getInstance().oaid = oaid;
                    AppPreference.put("device_oaid", oaid);
                    LogPrintUtil.zhangshi("唯一标识-oaid:" + oaid);
                }
            });
        }catch (Exception e){
            // Any setup exception is only printed, so a failed init never stops app startup.
            e.printStackTrace();
        }
    }

    /**
     * 预初始化
     */
    public static void preInitUmeng(Application application) {
        // 日志关闭
        UMConfigure.setLogEnabled(false);
        // 关闭错误检测
        MobclickAgent.setCatchUncaughtExceptions(false);
        UMConfigure.setProcessEvent(true);

        // 预初始化
        UMConfigure.preInit(application,
                "YOUR_UMENG_APPKEY",
                ChannelHelper.getInstance().getChannelName());
    }
}
