/*
 * Handles a tap on a call-message notification. Broadcasts with another action are ignored. It
 * removes the tapped notification by the id carried in the intent, then opens the message when the
 * intent carries one.
 */
package com.fentevik.lggcb.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentevik.lggcb.jpush.JPushHelper;
import com.fentevik.lggcb.jpush.bean.YhqJ004Bean;
import com.fentevik.lggcb.util.LogPrintUtil;

/**
 * Receives the taps on the notifications NotificationUtil posts for call messages: action
 * "notification_clicked", extra "type" the notification id and "data" the YhqJ004Bean.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_CLICKED = "notification_clicked";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is dropped before the context is used.
        if (intent == null || !ACTION_CLICKED.equals(intent.getAction())) {
            return;
        }
        // -1 is the default for a missing "type" extra, so only a real id leads to a cancel.
        int notificationId = intent.getIntExtra("type", -1);
        LogPrintUtil.jpushLog("NotificationBroadcastReceiver: clicked " + notificationId);
        if (notificationId != -1) {
            // The manager lookup is checked for null, so a missing service skips the cancel but
            // still lets the message open.
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(notificationId);
            }
        }
        // The instanceof test also covers a missing extra (null) and any other serialized type, so
        // only a YhqJ004Bean is opened.
        Object data = intent.getSerializableExtra("data");
        if (data instanceof YhqJ004Bean) {
            JPushHelper.openYhqMsg(context, (YhqJ004Bean) data);
        }
    }
}
