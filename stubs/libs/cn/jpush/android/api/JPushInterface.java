// Stand-in for the JPush SDK's JPushInterface (library not served). There is no push server here: a push reaches the app as a broadcast of one of the ACTION_ intents below, carrying the EXTRA_ values, which the app's receiver handles (deliverNotification does what the service does for a notification push).
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

/**
 * Starts the push service and names the intents it delivers pushes with.
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String TAG = "JPushInterface";

    private static boolean debugMode;
    private static Context appContext;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Starts the service for the app. Without a server it neither registers nor connects, so no
     * registration or connection intent follows.
     */
    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        if (debugMode) {
            Log.d(TAG, "init " + appContext.getPackageName() + ": no push server, pushes arrive as broadcasts");
        }
    }

    /**
     * What the push service does when a notification push arrives (no push server runs here, so a
     * run calls this): shows the notification, whose tap broadcasts ACTION_NOTIFICATION_OPENED to the
     * app, and broadcasts ACTION_NOTIFICATION_RECEIVED. Both intents carry the title, content,
     * extras (JSON text) and notification id.
     */
    public static void deliverNotification(Context context, int notificationId, String title, String content, String extras) {
        Context app = context.getApplicationContext();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("JPush", "JPush", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(app, "JPush");
        } else {
            builder = new Notification.Builder(app);
        }
        Intent opened = pushIntent(app, ACTION_NOTIFICATION_OPENED, notificationId, title, content, extras);
        builder.setSmallIcon(app.getApplicationInfo().icon != 0 ? app.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(app, notificationId, opened,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(notificationId, builder.build());
        app.sendBroadcast(pushIntent(app, ACTION_NOTIFICATION_RECEIVED, notificationId, title, content, extras));
    }

    private static Intent pushIntent(Context app, String action, int notificationId, String title, String content, String extras) {
        Intent intent = new Intent(action);
        intent.setPackage(app.getPackageName());
        intent.addCategory(app.getPackageName());
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MESSAGE, content);
        intent.putExtra(EXTRA_EXTRA, extras);
        return intent;
    }
}
