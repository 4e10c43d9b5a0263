package com.fentevik.lggcb.frgvehicle.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of vehicle rows. Both page indices are kept as strings, exactly as received.
 */
public class VehicleDataBean implements Parcelable {
  private List<VehicleInfoBean> list;
  private String nextIdx;
  private String pageIdx;

  public List<VehicleInfoBean> getList() {
    return this.list;
  }

  public String getNextIdx() {
    return this.nextIdx;
  }

  public String getPageIdx() {
    return this.pageIdx;
  }

  public void setList(List<VehicleInfoBean> list) {
    this.list = list;
  }

  public void setNextIdx(String nextIdx) {
    this.nextIdx = nextIdx;
  }

  public void setPageIdx(String pageIdx) {
    this.pageIdx = pageIdx;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // The parcel order is pageIdx, nextIdx, list, and the constructor reads it in the same order.
    // Keep both sides aligned when adding fields.
    dest.writeString(this.pageIdx);
    dest.writeString(this.nextIdx);
    dest.writeTypedList(this.list);
  }

  public VehicleDataBean() {
  }

  protected VehicleDataBean(Parcel in) {
    this.pageIdx = in.readString();
    this.nextIdx = in.readString();
    // A null list round-trips as null.
    this.list = in.createTypedArrayList(VehicleInfoBean.CREATOR);
  }

  public static final Creator<VehicleDataBean> CREATOR = new Creator<VehicleDataBean>() {
    @Override
    public VehicleDataBean createFromParcel(Parcel source) {
      return new VehicleDataBean(source);
    }

    @Override
    public VehicleDataBean[] newArray(int size) {
      return new VehicleDataBean[size];
    }
  };
}
