package com.fentevik.lggcb.webview.js.bean;

import androidx.annotation.NonNull;

public class JumpWechatMiniProgramBean {

    /**
     * 跳转小程序 原始ID
     */
    private @NonNull
    String userName;
    /**
     * 小程序路径
     */
    private String path;
    /**
     * 打开小程序类型：
     * 0为正式版 ；1为开发版 ；2为体验版
     */
    private @NonNull
    String programType;

    public static final String PROGRAM_TYPE_RELEASE = "0";
    public static final String PROGRAM_TYPE_TEST = "1";
    public static final String PROGRAM_TYPE_PREVIEW = "2";

    public String getPath() {
        return path;
    }

    public @NonNull
    String getProgramType() {
        return programType;
    }

    public @NonNull
    String getUserName() {
        return userName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProgramType(@NonNull String programType) {
        this.programType = programType;
    }

    public void setUserName(@NonNull String userName) {
        this.userName = userName;
    }
}
