package com.pingan.pabrlib.nativeso;

/**
 * Settings handed to the native detectors.
 */
public class NativeConfig {

    private NativeConfig() {
    }

    /**
     * Model files of PoseDetectorNative and their MD5 sums.
     */
    public static class ModelFileConfig {
        public String ultraFaceModelFilePath;
        public String ultraFaceModelMD5;
        public String faceLandmarkModelFilePath;
        public String faceLandmarkModelMD5;
        public String colorDetectionModelFilePath;
        public String colorDetectionModelMD5;

        public ModelFileConfig() {
        }
    }
}
