/*
 * Receives JPush broadcasts and writes each action, with a dump of its extras, to the push log.
 * Only a notification-opened broadcast does more: it posts a NotifyClickEvent on the default
 * EventBus, then passes the extras string to JPushHelper.onOpenMsg. Registration, custom message,
 * notification, rich push and connection broadcasts are only logged. Two private helpers handle
 * push payloads: one picks a branch from the type field in the extras JSON, storing profit or
 * common-message data and showing dialogs while App.isFontDesk is true; the other forwards a
 * custom message's extras and title to JPushHelper.onReceiveCustomMsg.
 */
package com.fentevik.lggcb.jpush;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.fentevik.lggcb.App;
import com.fentevik.lggcb.base.AppManager;
import com.fentevik.lggcb.internalmessage.YhqTrackCommonRequest;
import com.fentevik.lggcb.jpush.bean.ExtraBean;
import com.fentevik.lggcb.jpush.bean.OpenH5UrlBean;
import com.fentevik.lggcb.jpush.event.NotifyClickEvent;
import com.fentevik.lggcb.jpush.event.RefreshTransProfitEvent;
import com.fentevik.lggcb.jpush.util.RingtoneUtil;
import com.fentevik.lggcb.manager.dialog.ComMsgDlgManager;
import com.fentevik.lggcb.manager.dialog.ProfitDialog;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.zutil.Zutil;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception from logging or dispatch is caught and written to the push log instead of
        // propagating out of the receiver, including the NullPointerException that describeBundle
        // throws when the intent has no extras.
        try {
            Bundle bundle = intent.getExtras();
            LogPrintUtil.jpushLog("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + describeBundle(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogPrintUtil.jpushLog("[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogPrintUtil.jpushLog("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogPrintUtil.jpushLog("[MyReceiver] 接收到推送下来的通知");
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                String extrasStr = bundle.getString("cn.jpush.android.EXTRA");
                LogPrintUtil.jpushLog("[MyReceiver] 用户点击打开了通知");
                LogPrintUtil.jpushLog("当前的数据为：" + extrasStr);
                // The click event is posted before JPushHelper handles the extras, so EventBus
                // subscribers are notified of the click first.
                EventBus.getDefault().post(new NotifyClickEvent());
                JPushHelper.onOpenMsg(context, extrasStr);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogPrintUtil.jpushLog("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the broadcast carries no connection flag.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogPrintUtil.jpushLog("[MyReceiver]jiguang:" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogPrintUtil.jpushLog("[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            LogPrintUtil.jpushLog("[MyReceiver] onReceive error: " + Log.getStackTraceString(e));
        }

    }

    //处理各种类型的消息
    private void handlePushExtras(Context context, Bundle bundle) {
        // Nothing beyond logging happens unless the extras string is non-empty and parses to an
        // ExtraBean; the bean's type then picks a branch: "1" stores profit and may show a dialog,
        // "4" may ring and send tracking, "6" stores a common message and may show a dialog, and
        // any other type is ignored.
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");

        // getInt returns 0 when the key is absent, and that 0 is what a type "6" push would then
        // record as its notification id.
        int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
        LogPrintUtil.jpushLog("通知message:" + message + ",通知extras:" + extras);
        if (!Zutil.isEmpty(extras)){
            ExtraBean bean = FastJson.parseObject(extras, ExtraBean.class);
            if (bean != null){
                if ("1".equals(bean.getType())){

                    // The amount is stored before the refresh event is posted, so a subscriber
                    // that reads it back on the event sees the new value.
                    JpushInfoUtil.saveProfitMoneyNum(bean.getMoney());
                    EventBus.getDefault().post(new RefreshTransProfitEvent());
                    //前台通过对话框显示
                    Activity topActivity = AppManager.getAppManager().getTopActivity();
                    // The profit dialog needs a live window, so it is skipped when there is no top
                    // activity, when that activity is finishing, or when App.isFontDesk is false.
                    if (topActivity != null &&  !topActivity.isFinishing() && App.isFontDesk){
                        ProfitDialog profitDialog = new ProfitDialog(topActivity);
                        profitDialog.show();
                    }
                }else if ("4".equals(bean.getType())){

                    // pushContent is itself a JSON string, parsed a second time here; a non-empty
                    // sound field in it starts the ringtone.
                    OpenH5UrlBean openH5UrlBean = FastJson.parseObject(bean.getPushContent(), OpenH5UrlBean.class);
                    if (openH5UrlBean != null && !Zutil.isEmpty(openH5UrlBean.getSound())){
                        RingtoneUtil.getInstance().play();
                    }

                    //是否需要埋点 如果需要这直接调取埋点接口
                    if (bean.canBuried()){
                        // The tracking request is built from the whole bean with the fixed code
                        // "9" and is sent only when canBuried() is true.
                        NoHttpUtil.sendRequest(new YhqTrackCommonRequest(bean, "9"));
                    }


                }else if("6".equals(bean.getType())){
                    //保存通知tip通知
                    JpushInfoUtil.saveCommonMsg(bean.getPushContent());
                    //保存通知id
                    JpushInfoUtil.addType6NotifyId(notificationId);

                    // The message and its id are stored whatever the foreground state; the dialog
                    // is shown only when App.isFontDesk is true and a top activity exists.
                    if (App.isFontDesk){
                        LogPrintUtil.jpushLog("前台时收到");
                        Activity topActivity = AppManager.getAppManager().getTopActivity();
                        if (topActivity != null){
                            //显示dialog
                            ComMsgDlgManager.getInstance().showDialog(topActivity);
                        }
                    }else {
                        //后台的不弹出通知
                        LogPrintUtil.jpushLog("后台时收到");
                    }
                }
            }
        }

    }

    //处理自定义消息
    private void handleCustomMessage(Context context, Bundle bundle) {
        // Only the extras and title reach JPushHelper; the message body is just logged afterwards.
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String title = bundle.getString("cn.jpush.android.TITLE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        JPushHelper.onReceiveCustomMsg(context, extras, title);
        LogPrintUtil.jpushLog("自定义消息的message:" + message + ",extras:" + extras);
    }


    /**
     * Builds one log line per bundle key, reading the notification id as an int and the connection
     * flag as a boolean. The extras key is expanded into one line per top-level JSON field, each
     * repeating the bundle key: extras {"type":"1"} gives "key:cn.jpush.android.EXTRA, value:
     * [type - 1]".
     */
    private static String describeBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty extras string adds no line; continue moves on to the next
                // key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogPrintUtil.jpushLog("This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed extras JSON adds no line for that key, and the loop goes on with
                    // the remaining keys.
                    LogPrintUtil.jpushLog("Get message extra JSON error!");
                }

            } else {
                // Other keys go through the generic get, so the value's toString, or "null", is
                // written.
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

}
