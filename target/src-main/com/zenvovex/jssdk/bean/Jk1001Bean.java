package com.zenvovex.jssdk.bean;

public class Jk1001Bean {

    private String finishCount;

    public String getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(String finishCount) {
        this.finishCount = finishCount;
    }

}
