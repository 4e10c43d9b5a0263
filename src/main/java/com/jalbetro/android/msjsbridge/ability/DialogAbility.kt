/*
 * Shows a dialog requested from JavaScript and reports which button was tapped. execute gets a
 * fragment manager from the WebView through fora(), checks the content parameter, and passes the
 * optional title, line limit, button texts and colors to a CommonDialog.Builder. It then shows the
 * built dialog. The callback fires at once with a failure on bad input, or later, when a button is
 * pressed, with clicked set to confirm or cancel.
 */
package com.jalbetro.android.msjsbridge.ability

import android.graphics.Color
import com.jalbetro.android.msjsbridge.core.IAsyncAbility
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.ResultCallback
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import com.zenvovex.msutils.common.fora
import com.zenvovex.msutils.dialog.CommonDialog
import org.json.JSONObject

class DialogAbility : IAsyncAbility() {
    /**
     * Matches the whole string, so only "#" followed by exactly six hex digits passes: "#FF8800"
     * is accepted, while "#F80" and "#FF8800AA" are rejected.
     */
    private fun isHexColor(string: String): Boolean {
        val pattern = Regex("^#[0-9a-fA-F]{6}$")
        return string.matches(pattern)
    }

    override fun execute(
        webViewEnv: WebViewEnv,
        params: JSONObject?,
        resultCallback: ResultCallback?
    ) {

        val fm = webViewEnv.webview.fora().fragmentManger
        // Without a fragment manager no dialog can be shown, so a failure is returned; past this
        // check the let block always runs.
        if (fm == null) {
            resultCallback?.returnValue(JsResult.failed("无法显示弹窗"))
            return
        }
        fm?.let {
            val content = params?.optString("content")
            // optString returns an empty string for an absent key, so a missing content is caught
            // by the blank check along with a null params.
            if (params == null || content.isNullOrBlank()) {
                resultCallback?.returnValue(JsResult.failed("content不能为空"))
                return
            }

            val builder = CommonDialog.Builder(content)

            // optString yields an empty string rather than null when title is absent, so title is
            // called in every case.
            params.optString("title")?.let {
                builder.title(it)
            }

            //内容颜色
            val contentColor = Color.BLACK
            val maxLine = params.optInt("contentMaxLines", Int.MAX_VALUE)
            // Integer.toHexString(Color.BLACK) gives "ff000000", so the content color passed is
            // "#ff000000", an eight-digit ARGB value.
            builder.contentAttr("#" + Integer.toHexString(contentColor), maxLine)

            val confirmText = params.optString("confirmText", "确定")
            builder.confirm(confirmText) {
                resultCallback?.returnValue(JsResult.success(mapOf("clicked" to "confirm")))
            }
            // A confirmColor that fails isHexColor is skipped silently and the builder keeps its
            // own color.
            params.optString("confirmColor")?.let {
                if (!it.isNullOrBlank() && isHexColor(it)) builder.confirmAttr(it)
            }

            //取消按钮
            params.optString("cancelText")?.let {
                // The cancel button, and with it cancelColor, is added only when cancelText is
                // non-blank.
                if (!it.isNullOrBlank()) {
                    builder.cancel(it) {
                        resultCallback?.returnValue(JsResult.success(mapOf("clicked" to "cancel")))
                    }
                    params.optString("cancelColor")?.let {
                        if (!it.isNullOrBlank() && isHexColor(it)) builder.cancelAttr(it)
                    }
                }
            }


            val dialog = builder.build()

            dialog.show(it, null)
        }
    }
}
