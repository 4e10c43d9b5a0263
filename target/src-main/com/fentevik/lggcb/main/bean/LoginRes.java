package com.fentevik.lggcb.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Login result that can pass between Android components as a Parcel.
 */
public class LoginRes implements Parcelable{

    private String token;
    private String mobileNo;
    private String smsState;

    public String getMobileNo() {
        return mobileNo;
    }

    public String getSmsState() {
        return smsState;
    }

    public String getToken() {
        return token;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setSmsState(String smsState) {
        this.smsState = smsState;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
        dest.writeString(this.mobileNo);
        dest.writeString(this.smsState);
    }

    public LoginRes() {
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them.
     */
    protected LoginRes(Parcel in) {
        this.token = in.readString();
        this.mobileNo = in.readString();
        this.smsState = in.readString();
    }

    public static final Parcelable.Creator<LoginRes> CREATOR = new Parcelable.Creator<LoginRes>() {
        @Override
        public LoginRes createFromParcel(Parcel source) {
            return new LoginRes(source);
        }

        @Override
        public LoginRes[] newArray(int size) {
            return new LoginRes[size];
        }
    };
}
