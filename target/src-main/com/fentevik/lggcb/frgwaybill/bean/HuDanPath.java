package com.fentevik.lggcb.frgwaybill.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one origPath that may be null. The write side and the read side of the Parcel must stay in
 * the same order.
 */
public class HuDanPath implements Parcelable {

    private String origPath;

    public HuDanPath() {

    }

    public String getOrigPath() {
        return origPath;
    }

    public void setOrigPath(String origPath) {
        this.origPath = origPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.origPath);
    }

    protected HuDanPath(Parcel in) {
        this.origPath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HuDanPath> CREATOR = new Creator<HuDanPath>() {
        @Override
        public HuDanPath createFromParcel(Parcel source) {
            return new HuDanPath(source);
        }

        @Override
        public HuDanPath[] newArray(int size) {
            return new HuDanPath[size];
        }
    };
}
