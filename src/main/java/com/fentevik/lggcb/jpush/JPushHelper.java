package com.fentevik.lggcb.jpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fentevik.lggcb.App;
import com.fentevik.lggcb.StartActivity;
import com.fentevik.lggcb.base.AppManager;
import com.fentevik.lggcb.internalmessage.InternalMessageUtils;
import com.fentevik.lggcb.jpush.bean.ExtraBean;
import com.fentevik.lggcb.jpush.bean.OpenH5UrlBean;
import com.fentevik.lggcb.jpush.bean.YhqJ004Bean;
import com.fentevik.lggcb.jpush.event.MainTabManagerDeskEvent;
import com.fentevik.lggcb.jpush.event.RefreshTransProfitEvent;
import com.fentevik.lggcb.login.activity.LoginActivity;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.activity.MainActivity;
import com.fentevik.lggcb.main.bean.NotifyChangeTabEvent;
import com.fentevik.lggcb.manager.dialog.ComMsgDlgManager;
import com.fentevik.lggcb.util.AppPreference;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.NotificationUtil;
import com.fentevik.lggcb.util.Shareds;
import com.fentevik.lggcb.util.zutil.Zutil;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts on push messages. The extras are an ExtraBean whose type says what the message is:
 * "1" profit, "4" a page (H5 url or main tab), "5" a call message (YhqJ004Bean), "6" a common
 * message dialog.
 */
public class JPushHelper {

    /**
     * The user opened a notification: shows what it names. Logged-out users get the login screen.
     * When the app shell is not running yet, StartActivity is started and MainActivity picks the
     * target up from the stored url or factory data.
     */
    public static void onOpenMsg(Context context, String extras) {
        LogPrintUtil.jpushLog("onOpenMsg: " + extras);
        if (!UserInfoUtil.isLogin()) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("canShowYk", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        ExtraBean bean = parse(extras, ExtraBean.class);
        if (bean == null) {
            openApp(context);
            return;
        }
        String type = bean.getType();
        if ("1".equals(type)) {
            // 收益：保存金额，打开管理桌面
            JpushInfoUtil.saveProfitMoneyNum(bean.getMoney());
            EventBus.getDefault().post(new RefreshTransProfitEvent());
            // Sticky only when MainActivity is still to start, so it finds the event when it
            // registers.
            if (AppManager.getAppManager().existsActivity(MainActivity.class)) {
                EventBus.getDefault().post(new MainTabManagerDeskEvent(true));
            } else {
                EventBus.getDefault().postSticky(new MainTabManagerDeskEvent(true));
            }
            openApp(context);
        } else if ("4".equals(type)) {
            openH5UrlMsg(context, parse(bean.getPushContent(), OpenH5UrlBean.class));
        } else if ("5".equals(type)) {
            YhqJ004Bean yhqBean = parse(bean.getPushContent(), YhqJ004Bean.class);
            if (yhqBean != null) {
                openYhqMsg(context, yhqBean);
            } else {
                openApp(context);
            }
        } else if ("6".equals(type)) {
            JpushInfoUtil.saveCommonMsg(bean.getPushContent());
            Activity top = AppManager.getAppManager().getTopActivity();
            if (top != null && !top.isFinishing()) {
                ComMsgDlgManager.getInstance().showDialog(top);
            }
            openApp(context);
        } else {
            openApp(context);
        }
    }

    /**
     * A custom (silent) message arrived. Call messages ("5") show as an in-app banner and reach the
     * open H5 pages while the app is in front; in the background they become a notification.
     */
    public static void onReceiveCustomMsg(Context context, String extras, String title) {
        LogPrintUtil.jpushLog("onReceiveCustomMsg: " + title + ", " + extras);
        ExtraBean bean = parse(extras, ExtraBean.class);
        if (bean == null || !"5".equals(bean.getType())) {
            return;
        }
        YhqJ004Bean yhqBean = parse(bean.getPushContent(), YhqJ004Bean.class);
        if (yhqBean == null) {
            return;
        }
        if (Zutil.isEmpty(yhqBean.getTitle())) {
            yhqBean.setTitle(title);
        }
        if (App.isFontDesk) {
            yhqBean.setNoticeType(YhqJ004Bean.APP_STATUS.APP_FRONT);
            EventBus.getDefault().post(yhqBean);
            InternalMessageUtils.getInstance().show(yhqBean.getTitle(), yhqBean);
        } else {
            yhqBean.setNoticeType(YhqJ004Bean.APP_STATUS.APP_BACK);
            NotificationUtil.getInstance().sendNotification(context, yhqBean);
        }
    }

    /**
     * Opens the page of a call message, with its noticeType appended as MainActivity does for
     * stored factory data. Without a running MainActivity the message is stored as factory data
     * and the app is started.
     */
    public static void openYhqMsg(Context context, YhqJ004Bean bean) {
        if (!UserInfoUtil.isLogin()) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("canShowYk", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        String url = Zutil.urlDecode(bean.getEncodeUrl20201220());
        if (Zutil.isEmpty(url)) {
            openApp(context);
            return;
        }
        if (AppManager.getAppManager().existsActivity(MainActivity.class)) {
            openUrl(context, url + "&noticeType=" + bean.getNoticeType());
        } else {
            ExtraBean factory = new ExtraBean();
            factory.setType("5");
            factory.setPushContent(FastJson.toJSONString(bean));
            AppPreference.put(Shareds.FACTORY_KEY, FastJson.toJSONString(factory));
            startApp(context);
        }
    }

    /**
     * A url (encoded form first) opens as a web page; otherwise businessTab names the main tab,
     * with the special code as its sub page.
     */
    private static void openH5UrlMsg(Context context, OpenH5UrlBean bean) {
        if (bean == null) {
            openApp(context);
            return;
        }
        String url = Zutil.urlDecode(bean.getEncodeUrl20201220());
        if (Zutil.isEmpty(url)) {
            url = bean.getUrl20201220();
        }
        boolean mainRunning = AppManager.getAppManager().existsActivity(MainActivity.class);
        if (!Zutil.isEmpty(url)) {
            if (mainRunning) {
                openUrl(context, url);
            } else {
                AppPreference.put(Shareds.URL_KEY, url);
                startApp(context);
            }
        } else if (!Zutil.isEmpty(bean.getBusinessTab())) {
            NotifyChangeTabEvent changeTab = new NotifyChangeTabEvent(bean.getBusinessTab(), bean.getSpecialIndex());
            IntentUtil.startMainActivity(context, changeTab);
        } else {
            openApp(context);
        }
    }

    private static void openUrl(Context context, String url) {
        if (context instanceof Activity) {
            IntentUtil.goWebViewActivity(context, url);
        } else {
            IntentUtil.goWebViewActivityNewTask(context, url);
        }
    }

    /**
     * Brings the running app to the front, or starts it.
     */
    private static void openApp(Context context) {
        if (AppManager.getAppManager().existsActivity(MainActivity.class)) {
            IntentUtil.goMainActivityInNewTask(context);
        } else {
            startApp(context);
        }
    }

    private static void startApp(Context context) {
        Intent intent = new Intent(context, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static <T> T parse(String json, Class<T> clazz) {
        if (Zutil.isEmpty(json)) {
            return null;
        }
        try {
            return FastJson.parseObject(json, clazz);
        } catch (Exception e) {
            LogPrintUtil.jpushLog("push extras not readable: " + e.getMessage());
            return null;
        }
    }
}
