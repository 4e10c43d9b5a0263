package com.zenvovex.jssdk.bean;

import java.io.Serializable;

public class Jk1005Bean implements Serializable {
    interface Const{
        String TYPE_OPEN = "0";
        String TYPE_NO = "1";
    }
    private String type = Const.TYPE_OPEN;

    public String getType() {
        return type;
    }

    public boolean isDoOpen() {
        return Const.TYPE_OPEN.equals(type);
    }

    public void setType(String type) {
        this.type = type;
    }
}
