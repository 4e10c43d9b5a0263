/*
 * Bridge ability that finishes the activity hosting the web view and reports success to the page.
 */
package com.jalbetro.android.msjsbridge

import com.jalbetro.android.msjsbridge.core.ISyncAbility
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import com.zenvovex.msutils.common.fora
import org.json.JSONObject

/**
 * 关闭当前页面能力
 */
class  ClosePageAbility: ISyncAbility(){

	override fun execute(webViewEnv: WebViewEnv, params: JSONObject?): JsResult? {
		// When activity is null nothing is finished, but success is still returned.
		webViewEnv.webview.fora().activity?.finish()
		return JsResult.success()
	}
}
