package com.fentevik.lggcb.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 更新个人信息
 */
public class UpdatePersonInfoEvent implements Parcelable {

    private String name;


    public UpdatePersonInfoEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes only name. The Parcel constructor must read values back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
    }

    public UpdatePersonInfoEvent() {
    }

    /**
     * Counterpart of writeToParcel: reads the single string that was written there.
     */
    protected UpdatePersonInfoEvent(Parcel in) {
        this.name = in.readString();
    }

    public static final Creator<UpdatePersonInfoEvent> CREATOR = new Creator<UpdatePersonInfoEvent>() {
        @Override
        public UpdatePersonInfoEvent createFromParcel(Parcel source) {
            return new UpdatePersonInfoEvent(source);
        }

        @Override
        public UpdatePersonInfoEvent[] newArray(int size) {
            return new UpdatePersonInfoEvent[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no special objects, such as file descriptors, are in the parcel.
        return 0;
    }
}
