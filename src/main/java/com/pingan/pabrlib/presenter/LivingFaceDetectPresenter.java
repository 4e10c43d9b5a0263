/*
 * One detection step for the live-face check. init ties the shared face detector manager to this
 * presenter and builds a LiveOnDetectorListener from the item's action config. Frames, start,
 * stop, results and retries then go through the overridden methods. It also supplies its own
 * timeout duration and can show a retry popup.
 */
package com.pingan.pabrlib.presenter;

import com.pingan.pabrlib.FaceDetectorManager;
import com.pingan.pabrlib.listener.LiveOnDetectorListener;
import com.pingan.pabrlib.model.DetectResult;
import com.pingan.pabrlib.model.KjFaceDetectorConfig;
import com.pingan.pabrlib.model.LivingDetectItem;
import com.pingan.pabrlib.model.WeFile;

public class LivingFaceDetectPresenter extends BaseFaceDetectPresenter<LivingDetectItem> {
  private static final String TAG = "LivingFaceDetectPresenter";
  private LiveOnDetectorListener liveOnDetectorListener;
  protected LivingFaceDetectPresenter(LivingDetectItem detect, KjFaceDetectorConfig config, boolean isPad, WeFile weFile, boolean isDoneFinish) {
    super(detect, config, isPad,weFile,isDoneFinish);
  }

  @Override
  public void init() {
    // Called from the base constructor, so detect, config and isPad are already set here.
    FaceDetectorManager.getInstance().init(this, config, isPad);
    liveOnDetectorListener = new LiveOnDetectorListener<>(this, detect.actionConfig );
  }
    @Override
    protected native long getTimeoutDuration() ;

    @Override
    public native void setRetry(String reason) ;

    public native void showRetryPop(String message);

  @Override
  public native void start() ;

  @Override
  public native void stop() ;

  @Override
  public native void setResult(DetectResult result);

  @Override
  public native void onDestroy();

  @Override
  public native void onPreviewFrame(byte[] nv21, int dataWidth, int dataHeight, int imageOrientation, int faceLevel);

  @Override
  public native void canceled() ;

  @Override
  protected native boolean doneSyncReport();
}
