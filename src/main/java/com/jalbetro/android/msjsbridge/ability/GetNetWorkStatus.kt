/*
 * Answers a synchronous bridge call with the phone's network state: execute takes the Context from
 * the environment's WebView and returns success with that value under the key "status".
 */
package com.jalbetro.android.msjsbridge.ability

import com.jalbetro.android.msjsbridge.core.ISyncAbility
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import com.zenvovex.msutils.common.getNetWorkStatus
import org.json.JSONObject

/**
 * 获取手机的网络情况
 */
class GetNetWorkStatus : ISyncAbility() {
    override fun execute(
        webViewEnv: WebViewEnv,
        params: JSONObject?
    ): JsResult {
        val context = webViewEnv.webview.context
        return JsResult.success(mapOf("status" to context.getNetWorkStatus()))
    }
}
