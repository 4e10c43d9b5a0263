package com.zenvovex.jssdk.bean;

public class Jk1007Bean {

    private String version;

    public String getVersion() {
        return version;
    }



    public void setVersion(String version) {
        this.version = version;
    }
}
