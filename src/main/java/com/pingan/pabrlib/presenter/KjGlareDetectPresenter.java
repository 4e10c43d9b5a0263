/*
 * One detection step for the glare check. init ties the shared face detector manager to this
 * presenter and builds an upload helper and a detector listener from the item config. Frame
 * handling, start, stop, completion and retry are overridden here.
 */
package com.pingan.pabrlib.presenter;

import com.pingan.pabrlib.FaceDetectorManager;
import com.pingan.pabrlib.helper.GlareUploadHelper;
import com.pingan.pabrlib.http.clients.ClientsFactory;
import com.pingan.pabrlib.listener.KjGlareOnDetectorListener;
import com.pingan.pabrlib.model.KjFaceDetectorConfig;
import com.pingan.pabrlib.model.KjGlareDetectItem;
import com.pingan.pabrlib.model.WeFile;
import com.pingan.pabrlib.recorder.VideoRecorder;

public class KjGlareDetectPresenter extends BaseFaceDetectPresenter<KjGlareDetectItem> {
  static final String TAG = "KjGlareFaceDetectPresenter";
  /**
   * Volatile, so a write on one thread is seen by others; it starts as true.
   */
  volatile boolean doneByDetectDone = true;

  private boolean glareDone = false;
  private volatile VideoRecorder recorder;
  KjGlareOnDetectorListener listener;
  GlareUploadHelper helper;

  protected KjGlareDetectPresenter(KjGlareDetectItem detect, KjFaceDetectorConfig config, boolean isPad,WeFile weFile,boolean isDoneFinish) {
    super(detect, config, isPad,weFile,isDoneFinish);
  }

  @Override
  public void init() {
    // Runs from the base constructor, so only the base fields are set. helper and listener keep
    // what is assigned here because their declarations have no initializers. The helper gets
    // uploadRetry plus one attempts: 2 gives 3, and a negative value is clamped to 0 and gives 1.
    FaceDetectorManager.getInstance().init(this, config, isPad);
    //添加一次重试
    helper = new GlareUploadHelper(this, ClientsFactory.getReportClients(),weFile, Math.max(detect.uploadRetry, 0) + 1);
    listener = new KjGlareOnDetectorListener(this, detect.actionConfig );
  }
  public native void startKjGlare() ;

  @Override
  protected native boolean doneSyncReport() ;

  @Override
  public native void onPreviewFrame(byte[] nv21, int dataWidth, int dataHeight, int imageOrientation, int faceLevel);

  public native boolean onInterruptError() ;

  @Override
  public native void start() ;

  @Override
  public native void stop() ;

  @Override
  public native void done() ;

  @Override
  public native void onDestroy();

  @Override
  public native void setRetry(String errorPrefix);

  @Override
  public native void canceled() ;
}
