package com.zenvovex.crash.bean;

/**
 * The signed-in user attached to crash reports: uid and phone go into each report's userInfo.
 */
public class UserBean {

    private String uid;

    private String phone;

    public UserBean(String uid, String phone) {
        this.uid = uid;
        this.phone = phone;
    }

    public String getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }
}
