package com.zenvovex.shoot.bean;

import java.io.Serializable;

/**
 * Holds one token string, which is null until setToken is called.
 */
public class TokenInfoBean implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
