/*
 * The status bar height is returned synchronously in dip, converted by ScreenUtils.px2dip from the
 * pixel value given by getStatusBarHeight. Both use the webview's context. The result is a success
 * JsResult whose map holds the single key "height".
 */
package com.jalbetro.android.msjsbridge.ability

import com.jalbetro.android.msjsbridge.core.ISyncAbility
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import com.zenvovex.msutils.common.getStatusBarHeight
import com.zenvovex.msutils.screen.ScreenUtils
import org.json.JSONObject

class StatusBarHeightAbility : ISyncAbility() {
    override fun execute(webViewEnv: WebViewEnv, params: JSONObject?): JsResult {
        return JsResult.success(
            mapOf(
                "height" to ScreenUtils.px2dip(
                    webViewEnv.webview.context,
                    webViewEnv.webview.context.getStatusBarHeight()
                )
            )
        )
    }
}
