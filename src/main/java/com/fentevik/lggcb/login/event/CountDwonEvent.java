/*
 * Carries the seconds left on the verification-code countdown from one page to the next.
 */
package com.fentevik.lggcb.login.event;

/**
 * @Description: 验证码倒计时剩余秒数，验证码页返回时交给登录页继续计时
 */
public class CountDwonEvent {

    private long lastCount;

    public CountDwonEvent(long lastCount) {
        this.lastCount = lastCount;
    }

    public long getLastCount() {
        return lastCount;
    }
}
