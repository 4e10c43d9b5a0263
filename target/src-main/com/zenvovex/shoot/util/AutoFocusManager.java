package com.zenvovex.shoot.util;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.RejectedExecutionException;

/**
 * Keeps autofocus cycling: each finished focus schedules another attempt two seconds later, until
 * stop() is called.
 */
public class AutoFocusManager implements Camera.AutoFocusCallback {

    private static final String TAG = AutoFocusManager.class.getSimpleName();

    private static final long focusIntervalMs = 2000L;
    //需要兼容的对焦模式
    private static final Collection<String> focusModes = new ArrayList<>(2);
    static {
        focusModes.add(Camera.Parameters.FOCUS_MODE_AUTO);
        focusModes.add(Camera.Parameters.FOCUS_MODE_MACRO);
    }

    private final Camera camera;
    private final boolean supportsAutoFocus;

    private boolean stopped;
    private boolean focusing;
    private AsyncTask<?, ?, ?> focusTask;


    public AutoFocusManager(Camera camera) {
        this.camera = camera;
        String currentFocusMode = camera.getParameters().getFocusMode();
        // Cycling runs only in FOCUS_MODE_AUTO or FOCUS_MODE_MACRO; in any other mode start() and
        // stop() make no camera calls.
        supportsAutoFocus = focusModes.contains(currentFocusMode);

        start();
    }


    /**
     * 安排2秒后重新进行自动对焦（已有待执行任务时不重复安排）
     */
    @SuppressLint("NewApi")
    private synchronized void scheduleAutoFocus() {
        // A non-null focusTask means a retry is already pending, so at most one is queued at a
        // time.
        if (!stopped && focusTask == null) {
            //定时执行对焦任务
            FocusRetryTask newTask = new FocusRetryTask();
            try {
                // API 11+ 使用线程池执行，否则使用默认方式
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    newTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                else {
                    newTask.execute();
                }
                // Set only after execution is accepted, so a rejected task leaves focusTask null
                // and a later call can schedule again.
                focusTask = newTask;

            }catch (RejectedExecutionException ree) {
            }
        }
    }

    /**
     * 停止对焦任务
     */
    private synchronized void cancelFocusTask() {
        if (focusTask != null) {
            if (focusTask.getStatus() != AsyncTask.Status.FINISHED) {
                focusTask.cancel(true);
            }
            focusTask = null;
        }
    }

    /**
     * 对焦完成回调
     */
    @Override
    public synchronized void onAutoFocus(boolean success, Camera camera) {
        // The success flag is ignored: failed and successful focuses both lead to the next retry.
        focusing = false;
        scheduleAutoFocus();
    }

    /**
     * 启动自动对焦
     */
    public synchronized void start() {
        if (supportsAutoFocus) {
            // Clears the pending slot because this call is normally the retry task itself running;
            // leaving it set would block every later scheduleAutoFocus().
            focusTask = null;
            //进行焦距调整
            if (!stopped && !focusing) {
                try {
                    camera.autoFocus(this);
                    focusing = true;
                } catch (RuntimeException re) {
                    // Some devices may throw exceptions by auto focusing, just ignore them
                    // and try to start auto focus next time.
                    scheduleAutoFocus();
                }
            }
        }
    }

    public synchronized void stop() {
        stopped = true;
        if (supportsAutoFocus) {
            cancelFocusTask();
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException re) {
                // Some devices may throw exceptions when cancelling auto focus, just ignore them.
            }
        }
    }

    /**
     *  定时任务调度器来调整自动对焦
     */
    private final class FocusRetryTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected Object doInBackground(Object... voids) {
            try {
                // An interrupt from cancel(true) only cuts the wait short; start() still runs, but
                // it focuses nothing once stopped is set.
                Thread.sleep(focusIntervalMs);   //间隔2秒
            } catch (InterruptedException re) {
            }
            start();
            return null;
        }
    }
}
