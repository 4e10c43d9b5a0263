/*
 * One detection step that records video while cycling background colors, with optional ambient
 * light and strong-light checks. init sets up both checks, copies each color's duration into
 * mTimes, sums them into duration, sizes gts to the color count and registers for bus events. The
 * recorder listener in SelfGlareDetectPresenter$1 and the dialog events handled here then decide
 * whether to retry, restart or continue. retryCount counts color-check retries, and uri names the
 * local video that is deleted on retry.
 */
package com.pingan.pabrlib.presenter;

import com.pingan.pabrlib.check.AmbientLightManager;
import com.pingan.pabrlib.event.ColorDetectIgnoreEvent;
import com.pingan.pabrlib.event.EnvLightIgnoreEvent;
import com.pingan.pabrlib.eventbus.EventBus;
import com.pingan.pabrlib.eventbus.Subscribe;
import com.pingan.pabrlib.eventbus.ThreadMode;
import com.pingan.pabrlib.helper.GlareUploadHelper;
import com.pingan.pabrlib.helper.SelfGlareColorDetector;
import com.pingan.pabrlib.http.clients.ClientsFactory;
import com.pingan.pabrlib.model.EnvLightDetectItem;
import com.pingan.pabrlib.model.KjFaceDetectorConfig;
import com.pingan.pabrlib.model.SelfGlareDetectItem;
import com.pingan.pabrlib.model.WeFile;
import com.pingan.pabrlib.recorder.VideoRecorder;
import com.pingan.pabrlib.util.FileUtils;
import com.pingan.pabrlib.util.TimersTask;

public class SelfGlareDetectPresenter extends BaseFaceDetectPresenter<SelfGlareDetectItem> {
  private static final String TAG = "SelfGlareDetectPresenter";
  /**
   * Frame times handed over by the recorder listener when a recording stops successfully.
   */
  long[] videoFts;
  private long[] gts, mTimes;
  /**
   * Set while a light dialog is shown; both event handlers clear it.
   */
  boolean isShowingDialog;
  /**
   * Raised on each color-check retry and compared with lightDetectRetry in the recorder listener.
   */
  int retryCount;
  String uri;
  /**
   * 多少个灯色，就会有多少个时长，及时长总和
   */
  private long duration;
  private volatile VideoRecorder  recorder;
  private TimersTask selfTimerTask;
  /**
   * 自采光的Helper
   */
  private GlareUploadHelper serverHelper;
  /**
   * 环境光
   */
  private AmbientLightManager lightManager;
  private boolean isShowEnvLight;
  private EnvLightDetectItem envLight;
  /**
   * 强光检测
   */
  SelfGlareColorDetector selfGlareColorDetector;

  public SelfGlareDetectPresenter(SelfGlareDetectItem detect, KjFaceDetectorConfig config, boolean isPad, WeFile weFile, boolean isDoneFinish) {
    super(detect, config, isPad,weFile,isDoneFinish);
    // Built after init has already run from the base constructor, so serverHelper is null during
    // init. Attempts are uploadRetry plus one: 0 gives 1, 3 gives 4, and a negative value gives 1.
    serverHelper = new GlareUploadHelper(this, ClientsFactory.getBusinessClients(),weFile,
        Math.max(detect.uploadRetry, 0) + 1);
  }

  @Override
  public void init() {
    // Both checks are configured before the color durations are read.
    configureEvnLight();
    configureStrongLight();
    // Sized to the color list; an empty list leaves both arrays empty and duration at 0.
    mTimes= new long[detect.colours.size()];
    for (int i = 0; i < detect.colours.size(); i++) {
      mTimes[i] = detect.colours.get(i).duration;
      // Adds onto duration, which still holds its default 0 because this runs once inside the base
      // constructor. Colors lasting 500, 500 and 1000 give 2000.
      duration += mTimes[i];
    }
    gts = new long[detect.colours.size()];
    // Registering makes the two onMessageEvent handlers below live.
    EventBus.getDefault().register(this);
  }

  /**
   * 配置强光检测数据，并决定是否启动
   */
  private native void configureStrongLight();
  /**
   * 配置环境光检测数据，并决定是否启动
   */
  private native void configureEvnLight();

  @Override
  public native void start() ;

  @Override
  protected native boolean doneSyncReport();

  @Override
  public native void onPreviewFrame(byte[] nv21, int dataWidth, int dataHeight, int imageOrientation, int faceLevel);

  private native void startGlareDetect();

  /**
   * 开启自采光并开启强光时长检查计时器<br/>
   * */
  final native void startGlare();

  /**
   * 改变Glare背景色并同步改变预览背景色
   */
  final native void changeSelfGlareBackgroundColor(int color);

  /**
   * 开始进行环境光检测
   */
  private native void startEnvLight();

  /**
   * 停止环境光检测<br/>
   */
  final native void stopEnvLight();

  private native void releaseLightManger();

  /**
   * 停止强光检测
   */
  final native void stopColorDetect();

  /**
   * 停止自采光检测
   */
  final native void stopBgTimer();

  /**
   * 开始自采光检测
   */
  private native void startBgTimer();

  /** 重置环境光监听数据 */
  final native void resetEnvLightConfigure();

  /**
   * 自采光单次检测结束后继续自采光和强光检测
   */
  final native void goOn();

  /**
   * 通知强光检测时长弹框结果<br/>
   */
  final native void reportColorDetect(final boolean isPass);

  /** 上报环境光数据验证弹框结果 */
  private native void reportEnvLight();

  /** 检测环境光的亮度分布是否合格 */
  private native String checkEnvLight();

  @Override
  public native void stop() ;

  @Override
  public native void onDestroy();

  @Override
  public native void canceled() ;

  @Override
  public native void setRetry(String errorPrefix);

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(ColorDetectIgnoreEvent event) {
    // Cleared first so the flag drops on either branch.
    isShowingDialog = false;
    // A retry deletes the old video, raises retryCount and restarts detection. Otherwise goOn
    // runs, the same call used after a passing check.
    if (event.isRetry) {
      FileUtils.deleteFile(uri);
      retryCount++;
      startGlareDetect();
    } else {
      goOn();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(EnvLightIgnoreEvent event) {
    //用户点击重新检测
    isShowingDialog = false;
    // Every EnvLightIgnoreEvent restarts detection; this path has no give-up branch and leaves
    // retryCount unchanged.
    startGlareDetect();
  }
}
