/*
 * Wipes the bridge's H5 key-value storage from getH5StorageMMKV and reports the outcome through
 * the callback, turning any exception into a failed result that carries its text.
 */
package com.jalbetro.android.msjsbridge.ability

import com.jalbetro.android.msjsbridge.core.IAsyncAbility
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.ResultCallback
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import org.json.JSONObject

/**
 * 清空JsBridge 存储
 */
class ClearStorageAbility : IAsyncAbility() {

	override fun execute(webViewEnv: WebViewEnv, params: JSONObject?, resultCallback: ResultCallback?) {
		resultCallback?.returnValue(try {
			getH5StorageMMKV().clearAll()
			JsResult.success()
		} catch (e : java.lang.Exception) {
			JsResult.failed(e.toString())
		})
	}
}
