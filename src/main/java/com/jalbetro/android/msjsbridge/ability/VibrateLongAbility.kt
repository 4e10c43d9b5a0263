/*
 * The device vibrates through the vibrator extension, called with 400 on the webview's context.
 * Success is reported immediately, without waiting for the vibration to finish, and params are
 * ignored.
 */
package com.jalbetro.android.msjsbridge.ability

import com.jalbetro.android.msjsbridge.core.IAsyncAbility
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.ResultCallback
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import com.zenvovex.msutils.common.vibrator
import org.json.JSONObject

class VibrateLongAbility : IAsyncAbility() {
    override fun execute(
        webViewEnv: WebViewEnv,
        params: JSONObject?,
        resultCallback: ResultCallback?
    ) {
        val context = webViewEnv.webview.context
        context.vibrator(400)
        resultCallback?.returnValue(JsResult.success())
    }
}
