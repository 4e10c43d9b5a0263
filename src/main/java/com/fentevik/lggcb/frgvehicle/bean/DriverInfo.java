/*
 * Holds one driver row (phone, plate, name, type and registration state), all as strings, and lets
 * it travel in an Intent or Bundle as a Parcelable. writeToParcel and the Parcel constructor
 * handle the five strings in one fixed order, and CREATOR is what Android calls to rebuild the
 * object from a Parcel.
 */
package com.fentevik.lggcb.frgvehicle.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 司机信息：一行司机列表的数据
 */
public class DriverInfo implements Parcelable {
    /**
     * 手机号
     */
    private String mobileNo;
    /**
     * 车牌号
     */
    private String cartBadgeNo;
    /**
     * 司机姓名
     */
    private String realname;
    /**
     * 1 企业，2 平台
     */
    private String type;
    /**
     * 0 已注册，1 待注册
     */
    private String serviceState;

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getCartBadgeNo() {
        return cartBadgeNo;
    }

    public void setCartBadgeNo(String cartBadgeNo) {
        this.cartBadgeNo = cartBadgeNo;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getServiceState() {
        return serviceState;
    }

    public void setServiceState(String serviceState) {
        this.serviceState = serviceState;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them.
        dest.writeString(this.mobileNo);
        dest.writeString(this.cartBadgeNo);
        dest.writeString(this.realname);
        dest.writeString(this.type);
        dest.writeString(this.serviceState);
    }

    public DriverInfo() {
    }

    protected DriverInfo(Parcel in) {
        // A null field comes back as null, since writeString and readString carry null.
        this.mobileNo = in.readString();
        this.cartBadgeNo = in.readString();
        this.realname = in.readString();
        this.type = in.readString();
        this.serviceState = in.readString();
    }

    /**
     * newArray lets Android build typed arrays, as when a DriverInfo array is read back from a
     * Parcel.
     */
    public static final Creator<DriverInfo> CREATOR = new Creator<DriverInfo>() {
        @Override
        public DriverInfo createFromParcel(Parcel source) {
            return new DriverInfo(source);
        }

        @Override
        public DriverInfo[] newArray(int size) {
            return new DriverInfo[size];
        }
    };
}
