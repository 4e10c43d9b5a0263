package com.pingan.pabrlib.recorder;

import android.graphics.ImageFormat;

public class RecordConfig {
    private static final String TAG = "RecordConfig";

    public int size;
    public int width;
    public int height;
    public int bitrate;
    public int frameRate = 15; //default value is 15
    public int previewFormat = ImageFormat.NV21;
    public String videoUri;
    public boolean isPad;

    public RecordConfig(int width, int height, String videoUri, boolean isPad) {
        this.width = width;
        this.height = height;
        // For 640x480 this gives 640 * 3 * 480 = 921,600.
        this.bitrate = width * 3 * height;
        this.videoUri = videoUri;
        this.isPad = isPad;
        // Kept last so width, height and the field defaults are already set.
        calculatePreviewBufferSize();
    }

    private native void calculatePreviewBufferSize();

    public native void convertPreviewData(int color, byte[] srcData, byte[] destData);
}
