package com.pingan.pabrlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for the upload settings of action-error images.
 */
public class ActionConfig implements Parcelable {

    public ActionErrorImgConfigBean actionErrorImgConfig;
    public boolean uploadActionErrorImg;

    public static final Creator<ActionConfig> CREATOR = new Creator<ActionConfig>() {
        @Override
        public ActionConfig createFromParcel(Parcel source) {
            return new ActionConfig(source);
        }

        @Override
        public ActionConfig[] newArray(int size) {
            return new ActionConfig[size];
        }
    };

    /**
     * Reads a boolean byte, then the nested bean. writeToParcel must write them in exactly this
     * order.
     */
    protected ActionConfig(Parcel in) {
        // A boolean travels as one byte, and any nonzero value reads as true.
        uploadActionErrorImg = in.readByte() != 0;
        // Yields null when null was written, so actionErrorImgConfig can be null after
        // unparceling.
        actionErrorImgConfig = in.readParcelable(ActionErrorImgConfigBean.class.getClassLoader());
    }

    public ActionConfig() {
    }

    @Override
    public native int describeContents();

    @Override
    public native void writeToParcel(Parcel dest, int flags);

    @Override
    public native String toString();

    public static class ActionErrorImgConfigBean implements Parcelable {

        public int uploadRetry;
        public int uploadRange;


        public static final Creator<ActionErrorImgConfigBean> CREATOR = new Creator<ActionErrorImgConfigBean>() {
            @Override
            public ActionErrorImgConfigBean createFromParcel(Parcel source) {
                return new ActionErrorImgConfigBean(source);
            }

            @Override
            public ActionErrorImgConfigBean[] newArray(int size) {
                return new ActionErrorImgConfigBean[size];
            }
        };

        public ActionErrorImgConfigBean() {
        }

        /**
         * Reads uploadRetry, then uploadRange. This order must match writeToParcel.
         */
        protected ActionErrorImgConfigBean(Parcel in) {
            uploadRetry = in.readInt();
            uploadRange = in.readInt();
        }

        @Override
        public native int describeContents();

        @Override
        public native void writeToParcel(Parcel dest, int flags);

        @Override
        public native String toString();
    }
}
