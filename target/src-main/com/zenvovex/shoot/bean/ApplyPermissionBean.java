package com.zenvovex.shoot.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A permission request: the Android permission names, plus an optional dialog title and content.
 */
public class ApplyPermissionBean implements Serializable {
    private String showDlg;
    private List<String> androidPermissionList;
    private String title;
    private String content;

    public List<String> getAndroidPermissionList() {
        return androidPermissionList;
    }

    public String getContent() {
        return content;
    }

    public String getShowDlg() {
        return showDlg;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only the exact string "1" shows the dialog. Null, empty or any other value gives false.
     */
    public boolean isShowDlg() {
        return "1".equals(showDlg);
    }

    public void setAndroidPermissionList(List<String> androidPermissionList) {
        this.androidPermissionList = androidPermissionList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShowDlg(String showDlg) {
        this.showDlg = showDlg;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
