package com.pingan.pabrlib.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class FaceParam implements Parcelable {

    /**
     * Stays Integer.MAX_VALUE unless set. env defaults to an empty string.
     */
    public int catchTimeOutNum = Integer.MAX_VALUE;
    public String showGuidePage;
    public String env = "";
    public String channel;
    public String sceneCode;
    public String userId;
    public String userName;
    public String userType;
    public String userAgent;
    public String needReturnFaceImage;
    public String authAgreementUrl;
    public String businessName;
    /** Set once the service opened a manual capture or capture step for this order. */
    public boolean hasServerSwitchOpen;
    /** Set when the order goes to manual review (ID card OCR). */
    public boolean ifOpenManualReview;
    /** Whether the init power (BLE lock) step failed for this order. */
    public boolean powerBlelockFail;

    public static final Creator<FaceParam> CREATOR = new Creator<FaceParam>() {
        @Override
        public FaceParam createFromParcel(Parcel source) {
            return new FaceParam(source);
        }

        @Override
        public FaceParam[] newArray(int size) {
            return new FaceParam[size];
        }
    };

    /**
     * The read order must match writeToParcel. businessName is not read, so a parceled copy has it
     * null, and readString can turn env back into null.
     */
    protected FaceParam(Parcel in) {
        catchTimeOutNum = in.readInt();
        showGuidePage = in.readString();
        userName = in.readString();
        env = in.readString();
        needReturnFaceImage = in.readString();
        channel = in.readString();
        sceneCode = in.readString();
        userId = in.readString();
        userType = in.readString();
        userAgent = in.readString();
        authAgreementUrl = in.readString();
    }

    public FaceParam() {
    }

    public void setHasServerSwitchOpen(boolean hasServerSwitchOpen) {
        this.hasServerSwitchOpen = hasServerSwitchOpen;
    }

    public void setIfOpenManualReview(boolean ifOpenManualReview) {
        this.ifOpenManualReview = ifOpenManualReview;
    }

    public void setPowerBlelockFail(boolean powerBlelockFail) {
        this.powerBlelockFail = powerBlelockFail;
    }

    /**
     * The order's figures handed back to the host with a result: who and what the order is for,
     * and which of the service's steps it went through.
     */
    public Bundle getOrderStatics() {
        Bundle statics = new Bundle();
        statics.putString("sceneCode", sceneCode);
        statics.putString("userId", userId);
        statics.putString("userType", userType);
        statics.putString("channel", channel);
        statics.putString("businessName", businessName);
        statics.putBoolean("hasServerSwitchOpen", hasServerSwitchOpen);
        statics.putBoolean("ifOpenManualReview", ifOpenManualReview);
        statics.putBoolean("powerBlelockFail", powerBlelockFail);
        return statics;
    }

    @Override
    public native int describeContents();

    @Override
    public native void writeToParcel(Parcel dest, int flags);

    public native String getSceneCode();

    public native boolean needAuth();

    public native boolean needReturnFaceImage();

    public native boolean isSuitableAging();

    @Override
    public native String toString();
}
