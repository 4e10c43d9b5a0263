/*
 * Wraps a native pose detector behind the handle kept in nativePtr. init passes six model paths
 * and checksums plus a thread count and stores the returned handle. detect runs on an NV21 camera
 * frame only while that handle is nonzero, and release frees it and sets it back to zero. Call
 * init before detect; after release, detect returns null until init succeeds again.
 */
package com.pingan.pabrlib.nativeso;

public class PoseDetectorNative {
  private native long init(String m1, String m2, String m3, String m4, String m5, String m6, int numOfThreads);

  private native PoseInfo detect(long nativePtr, byte[] nv21_data, int data_width, int data_height, int image_orientation, boolean flip_pose_pitch);

  private native boolean release(long nativePtr);

  static {
    // The shared library loads when the class loads, before any of the private native methods can
    // be called.
    System.loadLibrary("facedetmnn");
  }

  // pointer to native object
  private long nativePtr;

  // detect face
  public PoseInfo detect(byte[] nv21_data, int data_width, int data_height, int image_orientation, boolean flip_pose_pitch) {
    // A zero handle means init failed or release already ran, so null comes back and the native
    // detect is not called.
    return nativePtr != 0 ? detect(nativePtr, nv21_data, data_width, data_height, image_orientation, flip_pose_pitch) : null;
  }

  // initialize the detection module
  public boolean init(NativeConfig.ModelFileConfig modelFileConfig, int numOfThreads) {
    nativePtr = init(modelFileConfig.ultraFaceModelFilePath, modelFileConfig.ultraFaceModelMD5, modelFileConfig.faceLandmarkModelFilePath,
        modelFileConfig.faceLandmarkModelMD5, modelFileConfig.colorDetectionModelFilePath, modelFileConfig.colorDetectionModelMD5, numOfThreads);

    // A zero handle from the native init is reported as failure.
    return nativePtr != 0;
  }

  // release the detection module
  public void release() {
    if (nativePtr != 0) {
      release(nativePtr);
      // Resetting to zero makes a second release do nothing and makes detect return null.
      nativePtr = 0;
    }
  }
}
