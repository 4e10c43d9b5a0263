/*
 * Cancels an upload task from JS by taking the taskId from the params and passing it to the
 * HttpRequestViewModel scoped to the web view's ViewModelStoreOwner.
 */
package com.jalbetro.android.msjsbridge.ability.http

import androidx.lifecycle.ViewModelProvider
import com.jalbetro.android.msjsbridge.core.IAsyncAbility
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.ResultCallback
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import com.zenvovex.msutils.common.fora
import org.json.JSONObject

class CancelHttpRequestAbility : IAsyncAbility() {

    override fun execute(webViewEnv: WebViewEnv, params: JSONObject?, resultCallback: ResultCallback?) {
        val fora = webViewEnv.webview.fora()

        // Without a store owner or lifecycle owner the method returns without calling
        // resultCallback, so JS never gets a reply.
        val viewModelStoreOwner = fora.getViewModelStoreOwner() ?: return

        fora.getLifecycleOwner() ?: return

        val viewModel = ViewModelProvider(viewModelStoreOwner)[HttpRequestViewModel::class.java]

        val taskId = params?.optString("taskId")
        if (taskId.isNullOrBlank()) {
            resultCallback?.returnValue(JsResult.failed("taskId不能为空"))

            return
        }

        // An unknown or already cancelled taskId is a no-op, yet success is still returned.
        viewModel.cancelHttpRequest(taskId)

        resultCallback?.returnValue(JsResult.success())
    }

}
