package com.zenvovex.shoot.bean;

import java.io.Serializable;

/**
 * This must stay Serializable. ChoosePhotoParam holds it as a field, and serializing that class
 * fails when a non-null userInfo is not Serializable.
 */
public class UserInfoBean implements Serializable {
    private String userName;
    private String token;
    private String carNo;

    public String getCarNo() {
        return carNo;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
