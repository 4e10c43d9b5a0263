/*
 * Drives a face check made of several detection steps. init builds one step presenter per
 * configured item, flags the last one, registers for bus events and makes the first step current.
 * The handlers for step-done, preview, error and back-to-re-detect events each post a Runnable to
 * a main-looper handler. Lifecycle, frame, start and stop calls arrive through the FaceDetect and
 * ActivityLifeCallback methods. Preview state and preview size are kept in fields.
 */
package com.pingan.pabrlib.presenter;

import android.os.Handler;
import android.os.Looper;

import com.pingan.pabrlib.event.BackReDetectEvent;
import com.pingan.pabrlib.event.DetectDoneEvent;
import com.pingan.pabrlib.event.ErrorEvent;
import com.pingan.pabrlib.event.PreviewEvent;
import com.pingan.pabrlib.eventbus.EventBus;
import com.pingan.pabrlib.eventbus.Subscribe;
import com.pingan.pabrlib.eventbus.ThreadMode;
import com.pingan.pabrlib.model.DetectResult;
import com.pingan.pabrlib.model.FaceDetectConfig;
import com.pingan.pabrlib.presenter.base.ActivityLifeCallback;
import com.pingan.pabrlib.presenter.base.LoadingPresenter;

import java.util.ArrayList;
import java.util.List;

public class FaceDetectPresenter extends LoadingPresenter implements FaceDetect, ActivityLifeCallback {
  private static String TAG = "FaceDetectPresenter";

  /**
   * 指定的config，需要根据次来做后续其他判断
   */
  private FaceDetectConfig config;
  /**
   * 是否pad
   */
  private boolean isPad;
  /**
   * 预览维度
   */
  private int width, height;

  /**
   * Bound to the main looper, so posted Runnables run on the UI thread whichever thread posts
   * them.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  /**
   * 当前检测
   */
  public BaseFaceDetectPresenter currentDetectPresenter;
  /**
   * 检测列表
   */
  public List<BaseFaceDetectPresenter> detectPresenters = new ArrayList<>();

  /**
   * Created with this presenter and kept apart from the per-item step list.
   */
  public FaceDetectEndPresenter endPresenter = new FaceDetectEndPresenter();
  /**
   * 最终检测结果
   */
  private DetectResult result = null;
  private int frame = 0;
  private boolean preview = false;

  public FaceDetectPresenter(FaceDetectConfig config, boolean isPad) {
    this.config = config;
    this.isPad = isPad;
  }

  @Override
  public void init() {
    // Preview and both tips are switched on before the step list is built.
    setCameraPreview(true, true, true);
    for (int i = 0; i < config.detects.size(); i++) {
      // The last argument is true only at index size-1, so only the final step is told it ends the
      // flow. Every step shares the same detector config, pad flag and file.
      detectPresenters.add(BaseFaceDetectPresenter.newInstance(config.detects.get(i), config.detectorConfig, isPad, config.wefile, i == config.detects.size() - 1));
    }
    // Events can arrive from this point on, before currentDetectPresenter has been set on the next
    // line.
    EventBus.getDefault().register(this);
    // get(0) throws IndexOutOfBoundsException when config.detects is empty, so at least one item
    // must be configured.
    currentDetectPresenter = detectPresenters.get(0);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(DetectDoneEvent event) {
    // The subscriber already runs on the main thread, yet the work is posted again. It therefore
    // runs in a later main-loop message, after the bus delivery has returned.
    handler.post(new Runnable() {
      @Override
      public native void run();
    });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(PreviewEvent event) {
    handler.post(new Runnable() {
      @Override
      public native void run();
    });
  }

  /**
   * error
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(ErrorEvent event) {
    // Same deferral as the other handlers: error handling runs after this delivery has returned,
    // not inside it.
    handler.post(new Runnable() {
      @Override
      public native void run();
    });

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(BackReDetectEvent event) {
    handler.post(new Runnable() {
      @Override
      public native void run();
    });
  }

  public native void onBackPressed();

  @Override
  public native void onPause();

  @Override
  public native void onResume();

  @Override
  public native void onDestroy();

  @Override
  public native void onPreviewFrame(byte[] nv21, int dataWidth, int dataHeight, int imageOrientation, int faceLevel);

  @Override
  public native void start();

  @Override
  public native void restart();

  @Override
  public native void stop();

  @Override
  public native void canceled();

  @Override
  public native void setError(String errorCode, String errorMsg);

  public native void setPreviewedSize(int width, int height);

  public native boolean isPad();

  /**
   * 打开相机
   */
  private native void startDetect(boolean checkLastState);

  private native void foreOpened();

  private native void foreClosed();

  public native void setCameraException();

  public native boolean getCameraPreview();

  private native void setCameraPreview(boolean preview, boolean topTip, boolean bottomTip);
}
