package com.fentevik.lggcb.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.login.activity.LoginActivity;
import com.fentevik.lggcb.main.activity.MainActivity;
import com.fentevik.lggcb.main.bean.NotifyChangeTabEvent;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.webview.SecLevelWebviewActivity;
import com.fentevik.lggcb.webview.TransparentWebviewActivity;

public class IntentUtil {

    public static void goLogin(Context context) {
        LoginActivity.startActivity(context);
    }

    public static void goWebViewActivity(final Context context, String url) {
        //防止短时间内重复打开
        if (Util.isFastOpenWebActivity(500)) {
            // A second open within 500 ms of the last one is dropped silently, before the url is
            // even checked.
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // These links go to whatever app handles the xdl scheme via ACTION_VIEW; nothing is logged
        // and no web view is used.
        if (url.startsWith("xdl://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
            return;
        }

        LogPrintUtil.webviewLog("打开地址为:" + Zutil.replacementUrl(url));
        // The translucent activity receives the raw url, while the other receives the result of
        // Zutil.replacementUrl, which is also what gets logged.
        if (url.contains("&ISTRANSLUCENT")) {
            //透明
            TransparentWebviewActivity.startActivity(context, url);
        } else {
            SecLevelWebviewActivity.startActivity(context, Zutil.replacementUrl(url));
        }

    }

    /**
     * Behaves like goWebViewActivity except that the non-translucent branch calls
     * startActivityNewTask; the xdl and translucent branches are the same.
     */
    public static void goWebViewActivityNewTask(final Context context, String url) {
        //防止短时间内重复打开
        if (Util.isFastOpenWebActivity(500)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.startsWith("xdl://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
            return;
        }

        LogPrintUtil.webviewLog("打开地址为:" + Zutil.replacementUrl(url));
        if (url.contains("&ISTRANSLUCENT")) {
            //透明
            TransparentWebviewActivity.startActivity(context, url);
        } else {
            SecLevelWebviewActivity.startActivityNewTask(context, Zutil.replacementUrl(url));
        }

    }


    /**
     * 带访问码参数打开H5页面
     *
     * @param context 上下文
     * @param url     页面地址
     */
    public static void goWebViewActivity(final Context context, String url, int ca_code) {
        //防止短时间内重复打开
        if (Util.isFastOpenWebActivity(500)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("xdl://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
            return;
        }
        LogPrintUtil.webviewLog("打开地址为:" + Zutil.replacementUrl(url));
        if (url.contains("&ISTRANSLUCENT")) {
            //透明
            TransparentWebviewActivity.startActivity(context, url);
        } else {
            // ca_code reaches only this branch; xdl links and translucent pages ignore it.
            SecLevelWebviewActivity.startActivity(context, Zutil.replacementUrl(url), ca_code);
        }
    }


    /**
     * CLEAR_TOP finishes any activities above an existing MainActivity in the task; NEW_TASK is
     * added only for non-Activity contexts, which cannot start an activity without it.
     */
    public static void goMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    public static void goMainActivityInNewTask(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // SINGLE_TOP reuses MainActivity when it is already at the top of its task instead of
        // creating another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void onExitApp() {
    }

    public static void selectTelephoneDialog(Context context, String[] telephones) {
        // Copied element by element because setItems takes a CharSequence array.
        CharSequence[] cs = new CharSequence[telephones.length];
        for (int i = 0, len = telephones.length; i < len; i++) {
            cs[i] = telephones[i];
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("拨号选择");
        // The only button just cancels; tapping a list item is what dials.
        builder.setPositiveButton("取  消", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setItems(cs, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row index, and it matches telephones because cs was filled
                // in the same order.
                makeCall(context, "tel:" + telephones[which]);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.create().show();
    }

    public static void telephoneDialog(Context context, String telephoneNo) {
        // For example "123,456" gives a two-row list, and "123," still goes to the list, with one
        // row, because split drops trailing empty strings.
        if (telephoneNo.indexOf(",") > -1) {
            selectTelephoneDialog(context, telephoneNo.split(","));
        } else {
            makeCallShowDialog(context, telephoneNo);
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed; phoneUrl must already carry the "tel:" prefix.
     */
    public static void makeCall(Context context, final String phoneUrl) {//android系统提供的拨号方式
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(phoneUrl));
        context.startActivity(intent);
    }

    public static void makeCallShowDialog(final Context context, final String phoneStr) {//确认后使用系统拨号
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Concatenating with "" shows the text "null" instead of passing a null message.
        builder.setMessage(phoneStr + "");
        builder.setTitle("确认拨号？");
        builder.setPositiveButton("拨号", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                IntentUtil.makeCall(context, "tel:" + phoneStr);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });

        builder.create().show();
    }

    /**
     * 打开主界面切换选项卡
     *
     * @param context
     * @param changeTabEvent
     */
    public static void startMainActivity(Context context, NotifyChangeTabEvent changeTabEvent) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtra("changeTab", changeTabEvent);
        // setFlags replaces all flags with NEW_TASK, so unlike goMainActivity there is no
        // CLEAR_TOP here; the event travels in the "changeTab" extra.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mainIntent);
    }

}
