/*
 * Recorder listener bound to a SelfGlareDetectPresenter, reaching its package-private fields and
 * methods through this$0. onStop always resets the background color and stops the background timer
 * and ambient light check. When pair.first is false it also resets the light and color checks and
 * deletes the video, and restarts glare only if pair.second is true. Otherwise it stores the frame
 * times and either goes on or raises a strong-light dialog.
 */
package com.pingan.pabrlib.presenter;

import android.util.Pair;

import com.pingan.pabrlib.event.ColorDetectExceptionEvent;
import com.pingan.pabrlib.eventbus.EventBus;
import com.pingan.pabrlib.recorder.SelfGlareRecorderListener;
import com.pingan.pabrlib.util.FileUtils;
import com.pingan.pabrlib.util.Log;

class SelfGlareDetectPresenter$1 extends SelfGlareRecorderListener {
	final SelfGlareDetectPresenter this$0;

	SelfGlareDetectPresenter$1(SelfGlareDetectPresenter this$0) {
		this.this$0 = this$0;
	}

	public native void onStart() ;

	public native void onDetectedResult(int result) ;

	public native void onFailed(Throwable throwable) ;

	public void onStop(Pair<Boolean, Boolean> pair, long[] frameTimes) {
		Log.w("SelfGlareDetectPresenter",
				"glare record onStop  first:  " + pair.first + " second: " + pair.second);
		this$0.changeSelfGlareBackgroundColor(-1);
		this$0.stopBgTimer();
		this$0.stopEnvLight();
		if (!pair.first.booleanValue()) {
			this$0.resetEnvLightConfigure();
			this$0.stopColorDetect();
			FileUtils.deleteFile(this$0.uri);
			Log.w("SelfGlareDetectPresenter", String.format("delete local video file %s",
					new Object[] { this$0.uri }));
			if (pair.second.booleanValue()) {
				// When pair.second is false the step simply returns, with nothing restarted.
				this$0.startGlare();
			}

			return;
		}

		this$0.stopTimer();
		this$0.videoFts = frameTimes;
       //检测是否成功，如果不成功
		if ((this$0.selfGlareColorDetector == null)
				|| (this$0.selfGlareColorDetector.isAvailable())) {
			this$0.reportColorDetect(true);
			this$0.goOn();
			return;
		}

      // A retry is offered while retryCount is below lightDetectRetry. With a limit of 2, counts 0
      // and 1 get lightTooStrongMsg and a retry, and count 2 gets overNumTips with no retry.
      boolean retry=this$0.retryCount < this$0.detect.strongLightConfig.lightDetectRetry;
      EventBus bus=EventBus.getDefault();
      String msg=retry? this$0.detect.strongLightConfig.lightTooStrongMsg
                :this$0.detect.strongLightConfig.overNumTips;
      bus.post(new ColorDetectExceptionEvent(msg,retry));
       //停止预览
      this$0.stopPreview();
      // The flag stays set until the presenter's ColorDetectIgnoreEvent handler clears it.
      this$0.isShowingDialog = true;
      this$0.reportColorDetect(false);
	}
}
