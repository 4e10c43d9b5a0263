/*
 * Handles a tap on a push notification that arrives as an activity launch. When the user is logged
 * in, it pulls the notification JSON from the intent, posts a NotifyClickEvent and hands the
 * n_extras string to JPushHelper.onOpenMsg; otherwise it opens LoginActivity. The activity
 * finishes inside onCreate on both paths, so it never shows a screen of its own.
 */
package com.fentevik.lggcb.jpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fentevik.lggcb.jpush.event.NotifyClickEvent;
import com.fentevik.lggcb.login.activity.LoginActivity;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.util.LogPrintUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OpenClickActivity extends Activity {
    private static final String msgIdKey = "msg_id";
    private static final String romTypeKey = "rom_type";
    private static final String nExtrasKey = "n_extras";


    private void handleOpenClick() {
        LogPrintUtil.jpushLog("[OpenClickActivity] 用户点击打开了通知");

        // The intent's data URI string is tried first, and the JMessageExtra extra only when that
        // is empty.
        String data = null;
        //获取intent中传入的json串
        if (getIntent().getData() != null) {
            data = getIntent().getData().toString();
        }
        //没有data时取extras中的JMessageExtra
        if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
            data = getIntent().getExtras().getString("JMessageExtra");
        }
        LogPrintUtil.jpushLog("[OpenClickActivity] msg content is " + data);

        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            jsonObject.optString(msgIdKey);
            jsonObject.optInt(romTypeKey);
            // optString yields an empty string when n_extras is absent, and that empty string is
            // still passed on.
            String extrasStr = jsonObject.optString(nExtrasKey);
            LogPrintUtil.jpushLog("[OpenClickActivity] 用户点击打开了通知, 当前的数据为：" + extrasStr);
            EventBus.getDefault().post(new NotifyClickEvent());
            JPushHelper.onOpenMsg(this, extrasStr);
        } catch (Exception e) {
            LogPrintUtil.jpushLog("[OpenClickActivity] parse notification error");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceu) {
        super.onCreate(savedInstanceu);
        // Without a login, the notification payload is dropped and only the login screen is
        // opened.
        if (!UserInfoUtil.isLogin()){
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }else {
            handleOpenClick();
        }
        finish();
    }
}
