package com.fentevik.lggcb.internalmessage;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fentevik.lggcb.App;
import com.fentevik.lggcb.base.AppManager;
import com.fentevik.lggcb.jpush.JPushHelper;
import com.fentevik.lggcb.jpush.bean.YhqJ004Bean;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the one in-app message banner shown over the top activity while the app is in the
 * foreground. show posts ShowInternalMessageEvent; closing (by hand or after SHOW_MILLIS) posts
 * CloseInternalMessageEvent.
 */
public class InternalMessageUtils {

    /** How long a banner stays before it closes by itself. */
    private static final long SHOW_MILLIS = 5000;

    private static class SingletonHolder {
        private static final InternalMessageUtils instance = new InternalMessageUtils();
    }

    public static InternalMessageUtils getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * What the banner shows.
     */
    public static class MessageData {
        public String title;

        public MessageData(String title) {
            this.title = title;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoClose = this::closeInternalMessage;

    private MessageData data;
    private YhqJ004Bean bean;
    private boolean showing;

    private InternalMessageUtils() {
    }

    /**
     * Replaces any banner still showing. Tapping it hands bean to handlerClick.
     */
    public void show(String title, YhqJ004Bean bean) {
        this.data = new MessageData(title);
        this.bean = bean;
        this.showing = true;
        handler.removeCallbacks(autoClose);
        handler.postDelayed(autoClose, SHOW_MILLIS);
        EventBus.getDefault().post(new ShowInternalMessageEvent());
    }

    public boolean isShowing() {
        return showing;
    }

    public MessageData getData() {
        return data;
    }

    public YhqJ004Bean getBean() {
        return bean;
    }

    /**
     * Safe to call more than once; only the first call after show posts the close event.
     */
    public void closeInternalMessage() {
        handler.removeCallbacks(autoClose);
        if (!showing) {
            return;
        }
        showing = false;
        EventBus.getDefault().post(new CloseInternalMessageEvent());
    }

    /**
     * Opens the page the tapped message names, from the top activity when there is one.
     */
    public void handlerClick(YhqJ004Bean bean) {
        if (bean == null) {
            return;
        }
        Activity top = AppManager.getAppManager().getTopActivity();
        Context context = top != null && !top.isFinishing() ? top : App.getInstance();
        JPushHelper.openYhqMsg(context, bean);
    }
}
