package com.fentevik.lggcb.webview.js.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取app信息回调出去到前端页面的信息
 */
public class AppInfoBean implements Parcelable {

    /**
     * app_version : 1.0
     * client_aid : 123456
     */

    private String app_version;
    private String client_aid;

    public AppInfoBean() {
    }

    public String getApp_version() {
        return app_version;
    }

    public String getClient_aid() {
        return client_aid;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setClient_aid(String client_aid) {
        this.client_aid = client_aid;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.app_version);
        dest.writeString(this.client_aid);
    }

    protected AppInfoBean(Parcel in) {
        this.app_version = in.readString();
        this.client_aid = in.readString();
    }

    public static final Creator<AppInfoBean> CREATOR = new Creator<AppInfoBean>() {
        @Override
        public AppInfoBean createFromParcel(Parcel source) {
            return new AppInfoBean(source);
        }

        @Override
        public AppInfoBean[] newArray(int size) {
            return new AppInfoBean[size];
        }
    };
}
