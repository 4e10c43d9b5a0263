/*
 * The page's "info" text is shown as a short Toast, and success is then reported through the
 * callback.
 */
package com.jalbetro.android.msjsbridge.ability

import android.widget.Toast
import com.jalbetro.android.msjsbridge.core.IAsyncAbility
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.ResultCallback
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import com.zenvovex.msutils.common.fora
import org.json.JSONObject

class ToastAbility : IAsyncAbility() {
    override fun execute(
        webViewEnv: WebViewEnv,
        params: JSONObject?,
        resultCallback: ResultCallback?
    ) {
        val infoStr = params?.optString("info")
        // A null params, a missing "info" or blank text all land here, so no Toast is shown and
        // the failure carries a message.
        if (infoStr.isNullOrBlank()) {
            resultCallback?.returnValue(JsResult.failed("info 不能为空"))
        } else {
            Toast.makeText(webViewEnv.webview.fora().context, infoStr, Toast.LENGTH_SHORT).show()
            resultCallback?.returnValue(JsResult.success())
        }
    }
}
