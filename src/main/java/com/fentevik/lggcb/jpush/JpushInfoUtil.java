package com.fentevik.lggcb.jpush;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.fentevik.lggcb.App;
import com.fentevik.lggcb.util.AppPreference;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Shareds;

/**
 * Pushed data kept until a dialog shows it: the profit amount, the common message and the ids of
 * the type 6 notifications still in the notification bar. Stored through AppPreference, which must
 * be initialised.
 */
public class JpushInfoUtil {

    private static final String TYPE6_NOTIFY_IDS = "jpush_type6_notify_ids";

    public static String getProfitMoneyNum() {
        return AppPreference.getString(Shareds.JpushKeys.JPUSH_NOTICE_PROFIT);
    }

    /**
     * An empty string clears the amount.
     */
    public static void saveProfitMoneyNum(String money) {
        AppPreference.put(Shareds.JpushKeys.JPUSH_NOTICE_PROFIT, money == null ? "" : money);
    }

    public static String getCommonMsg() {
        return AppPreference.getString(Shareds.JpushKeys.JPUSH_NOTICE_COMMON_DIALOG);
    }

    /**
     * Keeps the message JSON (a ComDlgMsgBean); an empty string clears it.
     */
    public static void saveCommonMsg(String msg) {
        AppPreference.put(Shareds.JpushKeys.JPUSH_NOTICE_COMMON_DIALOG, msg == null ? "" : msg);
    }

    /**
     * Remembers a type 6 notification, so clearType6Notif can remove it once its dialog was shown.
     */
    public static void addType6NotifyId(int notifyId) {
        String ids = AppPreference.getString(TYPE6_NOTIFY_IDS);
        AppPreference.put(TYPE6_NOTIFY_IDS, TextUtils.isEmpty(ids) ? String.valueOf(notifyId) : ids + "," + notifyId);
    }

    /**
     * Removes every remembered type 6 notification from the notification bar and forgets the ids.
     */
    public static void clearType6Notif() {
        String ids = AppPreference.getString(TYPE6_NOTIFY_IDS);
        AppPreference.put(TYPE6_NOTIFY_IDS, "");
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        NotificationManager manager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        for (String id : ids.split(",")) {
            try {
                manager.cancel(Integer.parseInt(id));
            } catch (NumberFormatException e) {
                LogPrintUtil.jpushLog("clearType6Notif: bad id " + id);
            }
        }
    }
}
