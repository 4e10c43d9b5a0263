/*
 * One detection step that works through a LandmarkHelper built around this presenter; it passes no
 * file to the base and overrides lifecycle, frame, retry and completion handling.
 */
package com.pingan.pabrlib.presenter;

import com.pingan.pabrlib.helper.LandmarkHelper;
import com.pingan.pabrlib.model.KjFaceDetectorConfig;
import com.pingan.pabrlib.model.LandmarkDetectItem;

public class LandMarkDetectPresenter extends BaseFaceDetectPresenter<LandmarkDetectItem> {
  private static final String TAG = "LandMarkDetectPresenter";
  /**
   * This initializer runs only after the base constructor's call to init has returned, so the
   * helper is still null during init.
   */
  private LandmarkHelper landmarkHelper = new LandmarkHelper(this);

  public LandMarkDetectPresenter(LandmarkDetectItem detect, KjFaceDetectorConfig config, boolean isPad, boolean isDoneFinish) {
    // null is passed as the weFile for this step.
    super(detect, config, isPad, null, isDoneFinish);
  }

  @Override
  public native void start() ;

  @Override
  public native void stop() ;

  @Override
  public native void onDestroy();

  @Override
  public native void setRetry();

  @Override
  public native void canceled() ;

  @Override
  public native void onPreviewFrame(byte[] nv21, int dataWidth, int dataHeight, int imageOrientation, int faceLevel);

  @Override
  protected native boolean doneSyncReport() ;
}
