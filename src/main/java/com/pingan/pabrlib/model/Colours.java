package com.pingan.pabrlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One background colour of the self-glare step and how long it shows.
 */
public class Colours implements Parcelable {

    /**
     * "#rrggbb".
     */
    public String color;
    /**
     * Milliseconds.
     */
    public int duration;

    public Colours(String color, int duration) {
        this.color = color;
        this.duration = duration;
    }

    protected Colours(Parcel in) {
        color = in.readString();
        duration = in.readInt();
    }

    public static final Creator<Colours> CREATOR = new Creator<Colours>() {
        @Override
        public Colours createFromParcel(Parcel in) {
            return new Colours(in);
        }

        @Override
        public Colours[] newArray(int size) {
            return new Colours[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(color);
        dest.writeInt(duration);
    }
}
