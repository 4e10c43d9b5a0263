package com.fentevik.lggcb.webview.js.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上个页面返回H5 以及 通知 Js1037
 * content 通用
 */
public class WaybillStateBean implements Parcelable {

    // taxWaybillId
    private String taxWaybillId;
    // Integer 0:全部数据更新（暂未使用），1：状态，2：时间，3：签收数量
    private String type;
    // JSONObject 实时更新数据
    private String content;


    public WaybillStateBean() {
    }

    public String getContent() {
        return content;
    }

    public String getTaxWaybillId() {
        return taxWaybillId;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTaxWaybillId(String taxWaybillId) {
        this.taxWaybillId = taxWaybillId;
    }

    public void setType(String type) {
        this.type = type;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: id, then type, then
        // content.
        dest.writeString(this.taxWaybillId);
        dest.writeString(this.type);
        dest.writeString(this.content);
    }

    /**
     * Reads fields in the order writeToParcel wrote them. Reordering a field or adding one means
     * changing both methods together.
     */
    protected WaybillStateBean(Parcel in) {
        this.taxWaybillId = in.readString();
        this.type = in.readString();
        this.content = in.readString();
    }

    /**
     * Unparcelling always creates a plain WaybillStateBean, even when a subclass such as
     * WaybillSearchStateBean was written.
     */
    public static final Parcelable.Creator<WaybillStateBean> CREATOR = new Parcelable.Creator<WaybillStateBean>() {
        @Override
        public WaybillStateBean createFromParcel(Parcel source) {
            return new WaybillStateBean(source);
        }

        @Override
        public WaybillStateBean[] newArray(int size) {
            return new WaybillStateBean[size];
        }
    };
}
