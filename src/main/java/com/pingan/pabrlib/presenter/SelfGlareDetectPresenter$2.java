/*
 * Timer callback bound to a SelfGlareDetectPresenter that receives a count on each scheduled tick.
 */
package com.pingan.pabrlib.presenter;

import com.pingan.pabrlib.util.TimersTask;

class SelfGlareDetectPresenter$2
implements TimersTask.TimerCallback {
	final SelfGlareDetectPresenter this$0;

	SelfGlareDetectPresenter$2(SelfGlareDetectPresenter this$0) {
		this.this$0 = this$0;
	}

	public native void scheduled(int count) ;
}
