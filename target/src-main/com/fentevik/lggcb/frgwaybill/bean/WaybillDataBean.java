package com.fentevik.lggcb.frgwaybill.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of waybills: pageIdx, nextIdx and the WaybillInfoBean items.
 */
public class WaybillDataBean implements Parcelable {

    private String pageIdx;
    private String nextIdx;
    private List<WaybillInfoBean> list;

    public WaybillDataBean() {

    }

    public List<WaybillInfoBean> getList() {
        return list;
    }

    public String getNextIdx() {
        return nextIdx;
    }

    public String getPageIdx() {
        return pageIdx;
    }

    public void setList(List<WaybillInfoBean> list) {
        this.list = list;
    }

    public void setNextIdx(String nextIdx) {
        this.nextIdx = nextIdx;
    }

    public void setPageIdx(String pageIdx) {
        this.pageIdx = pageIdx;
    }

    /**
     * nextIdx is written before pageIdx, the reverse of the declaration order, and the constructor
     * reads them the same way. A null list is written as a null marker and comes back as null, not
     * as an empty list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nextIdx);
        dest.writeString(this.pageIdx);
        dest.writeTypedList(this.list);
    }

    protected WaybillDataBean(Parcel in) {
        this.nextIdx = in.readString();
        this.pageIdx = in.readString();
        // Each item is read through WaybillInfoBean.CREATOR, so that class's field order must
        // match its own writeToParcel.
        this.list = in.createTypedArrayList(WaybillInfoBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WaybillDataBean> CREATOR = new Creator<WaybillDataBean>() {
        @Override
        public WaybillDataBean createFromParcel(Parcel source) {
            return new WaybillDataBean(source);
        }

        @Override
        public WaybillDataBean[] newArray(int size) {
            return new WaybillDataBean[size];
        }
    };
}
