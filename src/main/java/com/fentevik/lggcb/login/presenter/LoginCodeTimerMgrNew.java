package com.fentevik.lggcb.login.presenter;

import android.os.CountDownTimer;

/**
 * 获取验证码倒计时管理：登录页与验证码页共用一个倒计时，页面切换时交给下一个页面的监听。
 * Counts are in whole seconds; the tick callback gets the milliseconds left.
 */
public class LoginCodeTimerMgrNew {

    /**
     * 默认倒计时时长（秒）
     */
    private static final long DEFAULT_SECONDS = 60;
    private static final long INTERVAL_MILLIS = 1000;

    private CountDownTimer timer;
    private ITimerListener listener;
    /**
     * 剩余秒数，0 表示没有倒计时
     */
    private long lastSeconds;

    private LoginCodeTimerMgrNew() {
    }

    private static class InstanceHolder {
        private static final LoginCodeTimerMgrNew instance = new LoginCodeTimerMgrNew();
    }

    public static LoginCodeTimerMgrNew getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Starts a countdown of the given seconds; 0 or less starts the full 60 seconds. A running
     * countdown is replaced. Must be called on a thread with a Looper (the main thread).
     */
    public void startTimer(long seconds) {
        stopTimer();
        long total = seconds > 0 ? seconds : DEFAULT_SECONDS;
        lastSeconds = total;
        timer = new CountDownTimer(total * 1000, INTERVAL_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so the count only reaches 0 when the timer has finished.
                lastSeconds = (millisUntilFinished + 999) / 1000;
                if (listener != null) {
                    listener.onTimerTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                lastSeconds = 0;
                timer = null;
                if (listener != null) {
                    listener.onTimerFinish();
                }
            }
        };
        timer.start();
    }

    /**
     * Stops the countdown without calling onTimerFinish, resets the count to 0 and drops the
     * listener, so no page is kept after it leaves.
     */
    public void cancelTimer() {
        stopTimer();
        lastSeconds = 0;
        listener = null;
    }

    /**
     * 剩余秒数（0 表示倒计时未在进行）
     */
    public long getLastTimerMills() {
        return lastSeconds;
    }

    public void setListener(ITimerListener listener) {
        this.listener = listener;
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface ITimerListener {
        /**
         * @param millis 剩余毫秒数
         */
        void onTimerTick(long millis);

        void onTimerFinish();
    }
}
