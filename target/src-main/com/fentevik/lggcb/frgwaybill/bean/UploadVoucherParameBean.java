package com.fentevik.lggcb.frgwaybill.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parameters for a voucher upload. Every field is a string that may be null.
 */
public class UploadVoucherParameBean implements Parcelable {
    /**
     * This is only a default. setPartnerCode or the Parcel constructor replaces it, and a null
     * read from the Parcel replaces it with null.
     */
    private String partnerCode = "TEST201806240001";
    private String loginName;
    private String xid;
    private String state;
    private String roleType;
    private String reportTime;

    public String getLoginName() {
        return loginName;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getReportTime() {
        return reportTime;
    }

    public String getRoleType() {
        return roleType;
    }

    public String getState() {
        return state;
    }

    public String getXid() {
        return xid;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public UploadVoucherParameBean() {

    }


    /**
     * Six strings go out in a fixed order with partnerCode first. The Parcel constructor must read
     * them in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.partnerCode);
        dest.writeString(this.loginName);
        dest.writeString(this.xid);
        dest.writeString(this.state);
        dest.writeString(this.roleType);
        dest.writeString(this.reportTime);
    }

    protected UploadVoucherParameBean(Parcel in) {
        this.partnerCode = in.readString();
        this.loginName = in.readString();
        this.xid = in.readString();
        this.state = in.readString();
        this.roleType = in.readString();
        this.reportTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UploadVoucherParameBean> CREATOR = new Parcelable.Creator<UploadVoucherParameBean>() {
        @Override
        public UploadVoucherParameBean createFromParcel(Parcel source) {
            return new UploadVoucherParameBean(source);
        }

        @Override
        public UploadVoucherParameBean[] newArray(int size) {
            return new UploadVoucherParameBean[size];
        }
    };
}
