/*
 * Checks that params exist and contain "sid" and "data", then signs the whole JSON text with
 * JsUtils.signRequestBodyJSONObject and returns the result through the callback. It returns a
 * failure message when a check fails or signing gives null.
 */
package com.fentevik.lggcb.webview.ability

import com.jalbetro.android.msjsbridge.core.IAsyncAbility
import com.jalbetro.android.msjsbridge.core.JSResultCode
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.ResultCallback
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import com.fentevik.lggcb.webview.utils.JsUtils
import org.json.JSONObject

/**
 * 对网页传入的参数签名，返回请求体
 */
class GetFinanceGatewayRequestBodyAbility : IAsyncAbility() {
    override fun execute(
        webViewEnv: WebViewEnv,
        params: JSONObject?,
        resultCallback: ResultCallback?
    ) {
        if (params == null) {
            // With a null resultCallback, every outcome, success included, is dropped.
            resultCallback?.returnValue(JsResult.failed("参数不能为空"))
            return
        }
        if (!params.has("sid")) {
            resultCallback?.returnValue(JsResult.failed("sid不能为空"))
            return
        }
        if (!params.has("data")) {
            resultCallback?.returnValue(JsResult.failed("data不能为空"))
            return
        }

        // Only the presence of the keys is checked, so empty or JSON-null values are still passed
        // to signing.
        val result = JsUtils.signRequestBodyJSONObject(params.toString())
        if (result == null) {
            resultCallback?.returnValue(
                JsResult.failed("获取请求体错误")
            )
        } else {
            resultCallback?.returnValue(
                JsResult(JSResultCode.SUCCESS, result, null)
            )
        }

    }
}
