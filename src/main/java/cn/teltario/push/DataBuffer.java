/*
 * Wraps one byte array so it can cross processes in a Parcel: writeToParcel writes the array, and
 * CREATOR rebuilds an instance by reading the same array back in the same order.
 */
package cn.teltario.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The bytes of one request or answer passed between the app and the push service.
 */
public class DataBuffer implements Parcelable {

    public static final Creator<DataBuffer> CREATOR = new Creator<DataBuffer>() {
        @Override
        public DataBuffer createFromParcel(Parcel in) {
            // Must read exactly what writeToParcel wrote; a null array written there comes back as
            // null.
            return new DataBuffer(in.createByteArray());
        }

        @Override
        public DataBuffer[] newArray(int size) {
            return new DataBuffer[size];
        }
    };

    private final byte[] data;

    public DataBuffer(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data);
    }
}
