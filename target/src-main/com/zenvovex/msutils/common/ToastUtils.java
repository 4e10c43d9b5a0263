package com.zenvovex.msutils.common;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvovex.msutils.view.MyToastView;

import java.lang.reflect.Field;

public class ToastUtils {
    private static Toast cachedToast;
    private static Field tnField;
    private static Field handlerField;
    static {
        // Runs on API 25 only. If the lookup fails the fields stay null, and the catch in
        // hookToastHandler absorbs the resulting exception.
        if (Build.VERSION.SDK_INT == 25) {
            try{
                tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);
                handlerField = tnField.getType().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void ShowShorttoast(Context context, String text)
    {
        // Builds a new Toast on every call, unlike toast(), which reuses one.
        Toast showtoast=Toast.makeText(context, null , Toast.LENGTH_SHORT);
        showtoast.setText(text);
        showtoast.show();
    }

    public static void ShowShorttoast(Context context, int stringText)
    {
        String text = context.getResources().getString(stringText);
        Toast showtoast=Toast.makeText(context, null , Toast.LENGTH_SHORT);
        showtoast.setText(text);
        showtoast.show();
    }

    private static void hookToastHandler(Toast toast){
        try {
            Object tn = tnField.get(toast);
            Handler handler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new FiexHandler(handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Toast toast(Context context, String msg){
        // One Toast, made from the first call's context, is kept statically. Later calls change
        // its text instead of queueing another, so the hook runs once.
        if(cachedToast==null){
            cachedToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            if (Build.VERSION.SDK_INT == 25){
                hookToastHandler(cachedToast);
            }
        }else{
            // Reset because callers get the shared instance back and may have changed it.
            cachedToast.setDuration(Toast.LENGTH_SHORT);
            cachedToast.setText(msg);
        }
        cachedToast.show();
        return cachedToast;
    }

    /**
     * 中间显示Toast
     */
    public static void toastCenter(Context context, String msg) {
        MyToastView dlgToast = new MyToastView(context, msg);
        dlgToast.show();
    }
    /**
     * 中间显示Toast
     */
    public static void toastCenter(Context context, String msg, int duration) {
        MyToastView dlgToast = new MyToastView(context, msg);
        dlgToast.setDuration(duration).show();
    }

    /**
     * Built with the no-argument constructor, so it is bound to the calling thread's Looper.
     * Exceptions from the wrapped handler are printed, not rethrown.
     */
    private static class FiexHandler extends Handler {
        private Handler impl;

        FiexHandler(Handler impl) {
            this.impl = impl;
        }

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
            impl.handleMessage(msg);
        }
    }
}
