/*
 * Synchronously answers the page with the app's name, version name and version code, all read
 * through AppUtils from the web view's context.
 */
package com.jalbetro.android.msjsbridge.ability

import com.jalbetro.android.msjsbridge.core.ISyncAbility
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import com.zenvovex.msutils.common.AppUtils
import org.json.JSONObject

class AppInfoAbility : ISyncAbility() {

	override fun execute(webViewEnv: WebViewEnv, params: JSONObject?): JsResult? {
		// These keys become the field names of the payload the page receives.
		val data = mapOf(
			"appName" to AppUtils.getAppName(webViewEnv.webview.context),
			"appVersionName" to AppUtils.getVersionName(webViewEnv.webview.context),
			"appVersionCode" to AppUtils.getVersionCode(webViewEnv.webview.context)
		)
		return JsResult.success(data)
	}
}
