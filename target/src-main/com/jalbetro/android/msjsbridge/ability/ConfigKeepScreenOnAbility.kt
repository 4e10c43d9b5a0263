package com.jalbetro.android.msjsbridge.ability

import com.jalbetro.android.msjsbridge.core.IAsyncAbility
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.ResultCallback
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import org.json.JSONObject

/**
 * 设置屏幕常亮
 */
class ConfigKeepScreenOnAbility : IAsyncAbility() {

	override fun execute(webViewEnv: WebViewEnv, params: JSONObject?, resultCallback: ResultCallback?) {
		// A missing op defaults to -1 and falls to the failure branch. Only 1 and 0 are accepted.
		val op = params?.optInt("op", -1)
		when {
			op != null && op == 1 -> {
				// The flag takes effect only while this WebView's window is visible.
				webViewEnv.webview.keepScreenOn = true
				resultCallback?.returnValue(JsResult.success(null, "常亮打开成功"))
			}
			op != null && op == 0 -> {
				webViewEnv.webview.keepScreenOn = false
				resultCallback?.returnValue(JsResult.success(null, "常亮关闭成功"))
			}
			else -> {
				resultCallback?.returnValue(JsResult.failed("操作失败！"))
			}
		}
	}
}
