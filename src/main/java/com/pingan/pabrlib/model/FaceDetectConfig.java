/*
 * Bundles what a face detection run needs: detector settings, file upload info and the list of
 * detect items. Each constructor fits one use: a single self glare item with upload info, a single
 * item on its own, or upload info plus detector settings with an empty item list. Reading from a
 * parcel restores wefile, then detects, then detectorConfig, and leaves guideFlag false.
 */
package com.pingan.pabrlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FaceDetectConfig implements Parcelable {
    public KjFaceDetectorConfig detectorConfig;
    public WeFile wefile;
    public List<DetectItem> detects;
    /** The service's switch for showing the guide screen before capture. */
    public boolean guideFlag;

    protected FaceDetectConfig(Parcel in) {
        wefile = in.readParcelable(WeFile.class.getClassLoader());
        detects = new ArrayList<>();
        // readList appends into the list, so detects is created empty just before this call.
        in.readList(detects, DetectItem.class.getClassLoader());
        detectorConfig = in.readParcelable(KjFaceDetectorConfig.class.getClassLoader());
    }

    public static final Creator<FaceDetectConfig> CREATOR = new Creator<FaceDetectConfig>() {
        @Override
        public FaceDetectConfig createFromParcel(Parcel in) {
            return new FaceDetectConfig(in);
        }

        @Override
        public FaceDetectConfig[] newArray(int size) {
            return new FaceDetectConfig[size];
        }
    };

    public FaceDetectConfig(SelfGlareDetectItem glareDetectItem, WeFile wefile) {
        this.wefile = wefile;
        // Double-brace initialization makes an anonymous ArrayList subclass holding the one item;
        // the list can still grow afterwards.
        this.detects = new ArrayList<DetectItem>(1) {{
            add(glareDetectItem);
        }};
    }

    /**
     * Leaves wefile and detectorConfig null.
     */
    public FaceDetectConfig(DetectItem detectItem) {
        this.detects = new ArrayList<DetectItem>(1) {{
            add(detectItem);
        }};
    }

    public FaceDetectConfig(WeFile wefile, KjFaceDetectorConfig detectorConfig) {
        this.wefile = wefile;
        this.detectorConfig = detectorConfig;
        detects = new ArrayList<>();
    }

    public boolean isGuideFlag() {
        return guideFlag;
    }

    @Override
    public native int describeContents();

    @Override
    public native void writeToParcel(Parcel dest, int flags);
}
