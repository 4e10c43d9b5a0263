package com.fentevik.lggcb.frgwaybill.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds two image paths, each of which may be null, and carries both through a Parcel.
 */
public class GetImgUrlBean implements Parcelable {
    private String imgpath720x1280;
    private String imgpath;

    public GetImgUrlBean() {

    }

    public String getImgpath() {
        return imgpath;
    }

    public String getImgpath720x1280() {
        return imgpath720x1280;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public void setImgpath720x1280(String imgpath720x1280) {
        this.imgpath720x1280 = imgpath720x1280;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // imgpath is written before imgpath720x1280, which differs from the declaration order. The
        // Parcel constructor reads in this same order, so both must change together.
        dest.writeString(this.imgpath);
        dest.writeString(this.imgpath720x1280);
    }

    protected GetImgUrlBean(Parcel in) {
        this.imgpath = in.readString();
        this.imgpath720x1280 = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GetImgUrlBean> CREATOR = new Parcelable.Creator<GetImgUrlBean>() {
        @Override
        public GetImgUrlBean createFromParcel(Parcel source) {
            return new GetImgUrlBean(source);
        }

        @Override
        public GetImgUrlBean[] newArray(int size) {
            return new GetImgUrlBean[size];
        }
    };
}
