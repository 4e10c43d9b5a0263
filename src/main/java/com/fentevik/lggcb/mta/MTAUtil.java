/*
 * Entry point for manual analytics tracking, where every public track method ends in noOp, so
 * calls record nothing at present. Single-argument KV overloads forward to their two-argument
 * forms with null properties, and the lifecycle hooks have empty bodies. addCommonProperties shows
 * the common fields an event would carry: the user id or "-1", plus device info.
 */
package com.fentevik.lggcb.mta;

import android.content.Context;

import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.util.NetWorkUtil;
import com.fentevik.lggcb.util.StringUtil;

import java.util.Properties;

/**
 * MTA打点统计工具类, 本类中是"手动、自定义"打点event处理
 */

public class MTAUtil {

    /**
     * userId为-1， 呈无效用户状态，后台统计可忽略
     */
    public static final String INVALID_USER_ID = "-1";

    /**
     * MTA页面打点开始
     *
     * @param context  当前环境
     * @param pageName 设置页面名称
     */
    public static void trackBeginPage(Context context, String pageName) {
        noOp();
    }

    /**
     * MTA页面打点结束
     *
     * @param context  当前环境
     * @param pageName 设置页面名称
     */
    public static void trackEndPage(Context context, String pageName) {
        noOp();
    }

    /**
     * MTA自定义打点, 无附加属性
     *
     * @param event 事件名称
     */
    public static void trackCustomEvent(String event, String... params) {
        noOp();
    }

    /**
     * MTA自定义打点, 有附加属性
     */
    public static void trackCustomKVEvent(String event) {
        // Null stands for no extra properties; the two-argument form accepts it.
        trackCustomKVEvent(event, null);
    }

    public static void trackCustomKVEvent(String event, Properties parameters) {
        noOp();
    }

    /**
     * MTA自定义打点, 有时间记录
     */
    public static void trackCustomBeginEvent(String event, String... params) {
        noOp();
    }

    /**
     * MTA自定义打点, 有时间记录
     */
    public static void trackCustomEndEvent(String event, String... params) {
        noOp();
    }

    /**
     * MTA自定义打点, 有附加属性，有时间记录
     *
     * @param event      事件名称
     */
    public static void trackCustomBeginKVEvent(String event) {
        // Forwards with null properties, as the other single-argument KV overloads do.
        trackCustomBeginKVEvent(event, null);
    }

    public static void trackCustomBeginKVEvent(String event, Properties parameters) {
        noOp();
    }

    /**
     * MTA自定义打点, 有附加属性，有时间记录
     *
     * @param event      事件名称
     */
    public static void trackCustomEndKVEvent(String event) {
        trackCustomEndKVEvent(event, null);
    }

    public static void trackCustomEndKVEvent(String event, Properties parameters) {
        noOp();
    }

    private static Properties addCommonProperties(Properties parameters) {
        // A null input gets a fresh Properties; otherwise the caller's object is changed in place
        // and returned.
        if (parameters == null)
            parameters = new Properties();
        // An empty user id is replaced by INVALID_USER_ID so the backend can ignore it; getUserId
        // is called twice here.
        parameters.put(MTAConstant.Key.USER_ID, !StringUtil.isEmpty(UserInfoUtil.getUserId()) ? UserInfoUtil.getUserId() : INVALID_USER_ID);
        parameters.put(MTAConstant.Key.DEVICE, NetWorkUtil.getDeviceInfo());
        return parameters;
    }

    /**
     * onResume, onPause, onStop and forbidAntoActivityLifecycleStat have empty bodies, so calling
     * them has no effect.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onStop(Context context) {
    }

    public static void forbidAntoActivityLifecycleStat() {
    }

    // 统计未接入，空实现
    private static void noOp() {
        // The lone semicolon is an empty statement; the method does nothing.
        ;
    }
}
