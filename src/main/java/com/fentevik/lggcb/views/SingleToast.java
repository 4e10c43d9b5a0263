package com.fentevik.lggcb.views;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fentevik.lggcb.App;

/**
 * One toast for the whole app: a new message replaces the one still showing instead of queuing
 * behind it.
 */
public class SingleToast {

    private static class SingletonHolder {
        private static final SingleToast instance = new SingleToast();
    }

    public static SingleToast getInstance() {
        return SingletonHolder.instance;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Toast toast;

    private SingleToast() {
    }

    /**
     * Safe from any thread; the toast is shown on the main thread.
     */
    public void show(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(msg);
        } else {
            handler.post(() -> showNow(msg));
        }
    }

    private void showNow(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
