/*
 * Opens the system dialer prefilled with the page's phoneNumber using ACTION_DIAL, which places no
 * call itself; a blank or missing number fails instead.
 */
package com.jalbetro.android.msjsbridge.ability

import android.content.Intent
import android.net.Uri
import com.jalbetro.android.msjsbridge.core.IAsyncAbility
import com.jalbetro.android.msjsbridge.core.JSResultCode
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.ResultCallback
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import org.json.JSONObject

/**
 * 打开拨号界面能力
 */
class DialAbility : IAsyncAbility(){

	override fun execute(webViewEnv: WebViewEnv, params: JSONObject?, resultCallback: ResultCallback?) {
		val phoneNumber = params?.optString("phoneNumber")
		if (phoneNumber.isNullOrBlank()) {
			resultCallback?.returnValue(JsResult(JSResultCode.FAILED, null, "号码不存在"))
		} else {
			val context = webViewEnv.webview.context
			context.startActivity(Intent().apply {
				action = Intent.ACTION_DIAL
				// For example, phoneNumber "123" becomes the URI tel:123.
				data = Uri.parse("tel:$phoneNumber")
			})
			// Success is reported as soon as startActivity returns and does not mean a call was
			// made.
			resultCallback?.returnValue(JsResult(JSResultCode.SUCCESS, null, null))
		}
	}
}
