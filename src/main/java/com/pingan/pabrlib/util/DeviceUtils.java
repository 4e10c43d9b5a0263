/*
 * Static helpers that read device build fields and set the current window's brightness.
 */
package com.pingan.pabrlib.util;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

public class DeviceUtils {

	public static final String TAG = "PabrDeviceInfoUtil";

	/**
	 * 获取机型和品牌
	 * 
	 */
	public static String getBrandWithModel() {
		// Brand and model are joined with no separator.
		return android.os.Build.BRAND + android.os.Build.MODEL;
	}

	/**
	 * 获取操作系统版本号
	 * 
	 */
	public static String getOsVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * 修改当前界面的屏幕亮度
	 * 
	 * @param activity
	 * @param value
	 *            范围 0-255
	 */
	public static void changeAppBrightness(Activity activity, int value) {
		Window window = activity.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Maps 0–255 onto the 0–1 scale that screenBrightness uses, so 128 gives about 0.502. This
		// affects only this activity's window.
		lp.screenBrightness = Float.valueOf(value) * (1f / 255f);
		window.setAttributes(lp);
	}

	public static String getDeviceSusType(Context context) {
		// The same "1" is returned for every context.
		return "1";
	}

}
