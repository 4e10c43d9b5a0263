package com.fentevik.lggcb.frgminewaybill.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries only errorCount, and keeps it as a String so the value passes through unparsed.
 */
public class WaybillYszErrorDataCountBean implements Parcelable {

    private String errorCount;

    public WaybillYszErrorDataCountBean(){

    }

    public String getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(String errorCount) {
        this.errorCount = errorCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor. writeString and
        // readString keep a null value as null.
        dest.writeString(this.errorCount);
    }

    protected WaybillYszErrorDataCountBean(Parcel in) {
        this.errorCount = in.readString();
    }

    public static final Parcelable.Creator<WaybillYszErrorDataCountBean> CREATOR = new Parcelable.Creator<WaybillYszErrorDataCountBean>() {
        @Override
        public WaybillYszErrorDataCountBean createFromParcel(Parcel source) {
            return new WaybillYszErrorDataCountBean(source);
        }

        @Override
        public WaybillYszErrorDataCountBean[] newArray(int size) {
            return new WaybillYszErrorDataCountBean[size];
        }
    };
}
