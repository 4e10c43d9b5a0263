package com.zenvovex.jssdk.bean;

import java.io.Serializable;

public class Jk1006Bean implements Serializable{
    private String scheme;
    //0 未安装app， 1已安装app
    private String state = "0";

    public String getScheme() {
        return scheme;
    }

    public String getState() {
        return state;
    }

    public void setInstalled(){
        this.state = "1";
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setState(String state) {
        this.state = state;
    }
}
