/*
 * Posts a high-priority notification for each YhqJ004Bean message through one shared instance.
 * sendNotification raises an id counter, builds the notification with a channel on Android O and
 * later (creating the channel on every call) or with NotificationCompat below O, attaches a
 * broadcast PendingIntent that delivers the message to NotificationBroadcastReceiver on tap, and
 * then posts it under the new id. The NotificationManager is fetched once and cached.
 */
package com.fentevik.lggcb.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.jalbetro.newland.R;
import com.fentevik.lggcb.jpush.bean.YhqJ004Bean;
import com.fentevik.lggcb.notification.NotificationBroadcastReceiver;
import com.fentevik.lggcb.util.zutil.Zutil;

import java.util.Date;

public class NotificationUtil {
    private NotificationManager notificationManager;
    /**
     * Raised before each post, so the first id is 1; distinct ids keep a new message from
     * replacing an earlier one, and the count lives only as long as this instance.
     */
    private int notificationId = 0;
    public static final String sID = "yhq_msg";
    public static final String sName = "yhq_msg";

    private void attachClickIntent(Context context, Notification notification, int notificationId, YhqJ004Bean msgInfo) {
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.setAction("notification_clicked");
        intent.putExtra("type", notificationId);//区分点击的是哪一条消息用的
        intent.putExtra("data", msgInfo);
        // The request code is the current time in milliseconds cut to an int, so PendingIntents
        // for different messages stay apart and each tap carries its own extras;
        // FLAG_CANCEL_CURRENT replaces one with an equal request code.
        notification.contentIntent = PendingIntent.getBroadcast(context, (int) (new Date()).getTime(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification.Builder buildChannelBuilder(Context context, String title, String content) {
        // The application context is used, and an empty title falls back to the app name.
        return new Notification.Builder(context.getApplicationContext(), NotificationUtil.sID)
                .setContentTitle(Zutil.isEmpty(title) ? AppUtil.getAppName(context) : title)
                .setContentText(content)
                .setTicker(content)
                .setSmallIcon(R.mipmap.ic_logo)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setSound(null)
                .setAutoCancel(true);
    }

    private NotificationCompat.Builder buildCompatBuilder(Context context, String title, String content) {
        // The null channel id is allowed because channels do not exist below Android O; priority
        // and defaults stand in for channel importance there.
        return new NotificationCompat.Builder(context.getApplicationContext(), (String) null)
                .setContentTitle(Zutil.isEmpty(title) ? AppUtil.getAppName(context) : title)
                .setContentText(content)
                .setTicker(content)
                .setSmallIcon(R.mipmap.ic_logo)
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setSound(null)
                .setAutoCancel(true);
    }

    private NotificationUtil() {
    }

    public static NotificationUtil getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class is initialised on the first getInstance call, which creates the single
     * instance exactly once.
     */
    private static class SingletonHolder {
        private static NotificationUtil instance = new NotificationUtil();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel(Context context) {
        // Recreating an existing channel is allowed and does not change the importance the channel
        // already has.
        NotificationChannel notificationChannel = new NotificationChannel(sID, sName, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setSound(null, null);
        if (getNotificationManager(context) != null) {
            getNotificationManager(context).createNotificationChannel(notificationChannel);
        }
    }

    public void sendNotification(Context context, YhqJ004Bean msgInfo) {
        if (context == null || msgInfo == null) {
            return;
        }
        notificationId++;
        Notification notification;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context);
            notification = buildChannelBuilder(context, msgInfo.getTitle(), msgInfo.getSubscribeTips()).build();
        } else {
            notification = buildCompatBuilder(context, msgInfo.getTitle(), msgInfo.getSubscribeTips()).build();
        }

        // Must run after build because it writes contentIntent directly onto the built
        // notification.
        attachClickIntent(context, notification, notificationId, msgInfo);
        if (getNotificationManager(context) != null) {
            getNotificationManager(context).notify(notificationId, notification);
        }
    }

    private NotificationManager getNotificationManager(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }
}
