package com.fentevik.lggcb.login.comp.bean;

import java.io.Serializable;

/**
 * 快速登录
 */
public class CompLoginResponse implements Serializable {

    public String token;

    public String loginState;

    public String loginStateDesc;

    public TokenValue tokenValue;

    public static class TokenValue implements Serializable {

        public String realName;
        public String userId;
    }

}
