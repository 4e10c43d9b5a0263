/*
 * Settings for the self glare check: face size limits with the prompts shown when the face is too
 * large or too small, the upload retry count, and a colour list. Nested env light, front face and
 * strong light configs are included too. By default there are four colours, white, red, green and
 * blue, each paired with 200. An instance is also one DetectItem, so it can be placed in a
 * FaceDetectConfig item list.
 */
package com.pingan.pabrlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SelfGlareDetectItem extends DetectItem implements Parcelable {
    //人脸占比
    public float faceTooLarge = 0.8f, faceTooSmall = 0.2f;
    public EnvLightDetectItem envLight;
    public FrontFaceDetectConfig frontFaceDetectConfig;
    public StrongLightConfig strongLightConfig;
    public String faceTooLargeMsg = "请稍微远离镜头", faceTooSmallMsg = "请稍微靠近镜头";
    public int uploadRetry = 3;//默认3次
    public List<Colours> colours = new ArrayList<Colours>() {{
        add(new Colours("#ffffff", 200));
        add(new Colours("#ff0000", 200));
        add(new Colours("#00ff00", 200));
        add(new Colours("#0000ff", 200));
    }};

    /**
     * Field initializers run before this body, so the defaults are built first and then each one
     * is overwritten from the parcel.
     */
    protected SelfGlareDetectItem(Parcel in) {
        // Each size is read just before its message: too-large size, its message, too-small size,
        // its message, then retries, colours and the three nested configs. writeToParcel must use
        // this same order.
        faceTooLarge = in.readFloat();
        faceTooLargeMsg = in.readString();
        faceTooSmall = in.readFloat();
        faceTooSmallMsg = in.readString();
        uploadRetry = in.readInt();
        // createTypedArrayList returns null when a null list was written, so colours can end up
        // null after unparcelling.
        colours = in.createTypedArrayList(Colours.CREATOR);
        envLight = in.readParcelable(EnvLightDetectItem.class.getClassLoader());
        strongLightConfig = in.readParcelable(StrongLightConfig.class.getClassLoader());
        frontFaceDetectConfig = in.readParcelable(FrontFaceDetectConfig.class.getClassLoader());
    }

    public SelfGlareDetectItem() {
    }

    @Override
    public native String toString();

    public static final Creator<SelfGlareDetectItem> CREATOR = new Creator<SelfGlareDetectItem>() {
        @Override
        public SelfGlareDetectItem createFromParcel(Parcel in) {
            return new SelfGlareDetectItem(in);
        }

        @Override
        public SelfGlareDetectItem[] newArray(int size) {
            return new SelfGlareDetectItem[size];
        }
    };

    @Override
    public native int describeContents();

    @Override
    public native String getName();

    @Override
    public native String getDetectName();

    @Override
    public native void writeToParcel(Parcel dest, int flags);
}
