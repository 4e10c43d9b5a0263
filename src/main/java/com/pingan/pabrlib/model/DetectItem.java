package com.pingan.pabrlib.model;

import android.os.Parcelable;

/**
 * One configured detection step (self glare, living, landmark, …), passed to the detection page
 * inside FaceDetectConfig.
 */
public abstract class DetectItem implements Parcelable {

    /**
     * The step's name, such as "Living" (Constants.DetectItem.*_NAME); event names start with it.
     */
    public abstract String getName();

    /**
     * The step's check code in the service's check list, such as "00002" (Constants.DetectItem).
     */
    public abstract String getDetectName();
}
