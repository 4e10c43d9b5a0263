/*
 * Synchronously returns a map describing the device: brand, model, system version, the fixed
 * platform "android", status bar height and an immersive-support flag.
 */
package com.jalbetro.android.msjsbridge.ability

import android.os.Build
import com.jalbetro.android.msjsbridge.core.ISyncAbility
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import com.zenvovex.msutils.common.getDeviceBrand
import com.zenvovex.msutils.common.getDeviceModel
import com.zenvovex.msutils.common.getStatusBarHeight
import com.zenvovex.msutils.common.getSystemVersionName
import com.zenvovex.msutils.screen.ScreenUtils
import org.json.JSONObject

/**
 * 获取设备信息能力
 */
class DeviceInfoAbility : ISyncAbility(){
	override fun execute(webViewEnv: WebViewEnv, params: JSONObject?): JsResult {
		// statusBarHeight is the status bar height passed through ScreenUtils.px2dip;
		// isSupportImmersive is 1 on API 23 (M) or later, otherwise 0.
		val rs = mapOf(
			"brand" to getDeviceBrand(),
			"model" to getDeviceModel(),
			"systemVersion" to getSystemVersionName(),
			"platform" to "android",
			"statusBarHeight" to ScreenUtils.px2dip(webViewEnv.webview.context, webViewEnv.webview.context.getStatusBarHeight()),
			"isSupportImmersive" to if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 1 else 0
		)

		return JsResult.Companion.success(rs)
	}
}
