/*
 * Shows a toast whose custom view carries a message, centred and short by default, and can repeat
 * it on a one-second timer for a set number of milliseconds. On API level 25 a static block uses
 * reflection to look up the toast's internal mTN object and its mHandler field. createToast then
 * swaps that handler for a FiexHandler, which forwards messages to the original but catches and
 * prints any exception thrown while dispatching them. The constructor builds the toast, so
 * setDuration, setGravity, setLongTime and show all act on that instance afterwards; setDuration
 * returns this so calls can chain.
 */
package com.zenvovex.msutils.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvovex.msutils.R;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义 Toast，在 API 25 上替换 Toast 内部的 Handler，捕获显示时抛出的异常
 */
public class MyToastView {


    private Toast toast;
    /**
     * Milliseconds still to run for setLongTime; each timer tick takes 1000 off it.
     */
    private int longTime;
    private Timer timer;

    /**
     * Set once by the static block, and only on API 25; they stay null on other levels or if the
     * lookup throws.
     */
    private static Field tnField;
    private static Field handlerField;


    static {
        if (Build.VERSION.SDK_INT == 25) {
            try {
                tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);
                handlerField = tnField.getType().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public MyToastView(Context context,String msg){
        View view = LayoutInflater.from(context).inflate(R.layout.toast_view,null);
        TextView tv = (TextView) view.findViewById(R.id.toast_text);
        tv.setText(msg);
        if(toast!=null){
            toast.cancel();
        }
        // createToast applies the handler swap before the view and gravity are set.
        toast = createToast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public MyToastView setDuration(int duration){
        toast.setDuration(duration);
        return this;
    }

    public void setGravity(int gravity,int xOffset,int yOffset){
        toast.setGravity(gravity,xOffset,yOffset);
    }

    /**
     * Shows the toast at once and then every second while at least 1000 ms remain, subtracting
     * 1000 per show. For example, 2500 shows at 0 s and 1 s (2500→1500→500), and at 2 s 500−1000 <
     * 0 stops it. Each call starts a new Timer.
     */
    public void setLongTime(int longTime) {
        this.longTime = longTime;
        final Timer ownTimer = timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if ((MyToastView.this.longTime - 1000)>=0){
                    show();
                    MyToastView.this.longTime = MyToastView.this.longTime - 1000;
                }else {
                    // Inside the TimerTask, cancel() is TimerTask.cancel, which stops this task;
                    // ownTimer.cancel then ends the timer thread.
                    cancel();
                    ownTimer.cancel();
                }
            }
        },0,1000);
    }

    public void show(){
        toast.show();
    }

    private Toast createToast(Context context) {
        Toast toast = new Toast(context);
        if(Build.VERSION.SDK_INT == 25) {
            hookToastHandler(toast);
        }
        return toast;
    }

    private static void hookToastHandler(Toast toast) {
        try {
            // If the static lookup failed, the fields are null and this throws; the catch prints
            // it and the toast keeps its original handler.
            Object tn = tnField.get(toast);
            Handler handler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new FiexHandler(handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class FiexHandler extends Handler {
        private Handler target;

        FiexHandler(Handler target) {
            this.target = target;
        }

        /**
         * Wrapping super.dispatchMessage catches exceptions raised by the original handleMessage,
         * which is reached through the override below.
         */
        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            target.handleMessage(msg);
        }
    }

}
