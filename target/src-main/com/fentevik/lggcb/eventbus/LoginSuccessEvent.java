package com.fentevik.lggcb.eventbus;

import com.fentevik.lggcb.main.bean.LoginRes;

/**
 * Wraps one LoginRes. The no-arg constructor leaves it null until setLoginRes is called.
 */
public class LoginSuccessEvent {


    public LoginRes getLoginRes() {
        return loginRes;
    }

    public void setLoginRes(LoginRes loginRes) {
        this.loginRes = loginRes;
    }

    private LoginRes loginRes;

    public LoginSuccessEvent() {
        super();
    }

    public LoginSuccessEvent(LoginRes loginRes) {
        this.loginRes = loginRes;
    }
}
