package com.fentevik.lggcb.frgvehicle.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable row holding a badge number, mobile number, real name and service state, all as
 * strings.
 */
public class VehicleInfoBean implements Parcelable {
  private String cartBadgeNo;
  private String mobileNo;
  private String realname;
  private String serviceState;

  public String getCartBadgeNo() {
    return this.cartBadgeNo;
  }

  public String getMobileNo() {
    return this.mobileNo;
  }

  public String getRealname() {
    return this.realname;
  }

  public String getServiceState() {
    return this.serviceState;
  }

  public void setCartBadgeNo(String cartBadgeNo) {
    this.cartBadgeNo = cartBadgeNo;
  }

  public void setMobileNo(String mobileNo) {
    this.mobileNo = mobileNo;
  }

  public void setRealname(String realname) {
    this.realname = realname;
  }

  public void setServiceState(String serviceState) {
    this.serviceState = serviceState;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // The parcel order (serviceState, mobileNo, cartBadgeNo, realname) differs from the
    // declaration order. The constructor reads it in this same order. Since all four are strings,
    // a mismatch would not throw; it would silently swap values.
    dest.writeString(this.serviceState);
    dest.writeString(this.mobileNo);
    dest.writeString(this.cartBadgeNo);
    dest.writeString(this.realname);
  }

  public VehicleInfoBean() {
  }

  protected VehicleInfoBean(Parcel in) {
    this.serviceState = in.readString();
    this.mobileNo = in.readString();
    this.cartBadgeNo = in.readString();
    this.realname = in.readString();
  }

  public static final Creator<VehicleInfoBean> CREATOR = new Creator<VehicleInfoBean>() {
    @Override
    public VehicleInfoBean createFromParcel(Parcel source) {
      return new VehicleInfoBean(source);
    }

    @Override
    public VehicleInfoBean[] newArray(int size) {
      return new VehicleInfoBean[size];
    }
  };
}
