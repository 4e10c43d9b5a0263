/*
 * Implements ZXing's ResultPointCallback and keeps the ViewfinderView passed to its constructor;
 * the decoder hands each candidate point to foundPossibleResultPoint.
 */
package com.fentevik.lggcb.third.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * @description: 点位回调
 */
public final class ViewfinderResultPointCallback implements ResultPointCallback {
	
	private final ViewfinderView viewfinderView;
	
	public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
		this.viewfinderView = viewfinderView;
	}
	
	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
	}
}
