package com.fentevik.lggcb.frgwaybill.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable holder for the two path lists and their notes. A null list is written by
 * writeTypedList and read back by createTypedArrayList as null.
 */
public class WaybillRequestDataBean implements Parcelable{

    private List<HuDanPath> hd;

    /**
     * 出库单
     */
    private List<ChuKuDanPath> ckd;

    private String hdNote;
    private String ckdNote;

    public WaybillRequestDataBean(){}

    public List<ChuKuDanPath> getCkd() {
        return ckd;
    }

    public String getCkdNote() {
        return ckdNote;
    }

    public List<HuDanPath> getHd() {
        return hd;
    }

    public String getHdNote() {
        return hdNote;
    }

    public void setCkd(List<ChuKuDanPath> ckd) {
        this.ckd = ckd;
    }

    public void setCkdNote(String ckdNote) {
        this.ckdNote = ckdNote;
    }

    public void setHd(List<HuDanPath> hd) {
        this.hd = hd;
    }

    public void setHdNote(String hdNote) {
        this.hdNote = hdNote;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor exactly: hd, ckd, hdNote, ckdNote.
        // Swapping two writes misreads every later value.
        dest.writeTypedList(this.hd);
        dest.writeTypedList(this.ckd);
        dest.writeString(this.hdNote);
        dest.writeString(this.ckdNote);
    }

    protected WaybillRequestDataBean(Parcel in) {
        this.hd = in.createTypedArrayList(HuDanPath.CREATOR);
        this.ckd = in.createTypedArrayList(ChuKuDanPath.CREATOR);
        this.hdNote = in.readString();
        this.ckdNote = in.readString();
    }

    public static final Creator<WaybillRequestDataBean> CREATOR = new Creator<WaybillRequestDataBean>() {
        @Override
        public WaybillRequestDataBean createFromParcel(Parcel source) {
            return new WaybillRequestDataBean(source);
        }

        @Override
        public WaybillRequestDataBean[] newArray(int size) {
            return new WaybillRequestDataBean[size];
        }
    };
}
