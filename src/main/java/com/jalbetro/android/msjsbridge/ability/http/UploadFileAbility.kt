/*
 * Uploads files for the JS side through a HttpRequestViewModel scoped to the WebView's fragment or
 * activity. Each value the returned LiveData emits is passed to the result callback. Unregistering
 * the ability cancels the view model's pending requests.
 */
package com.jalbetro.android.msjsbridge.ability.http

import androidx.lifecycle.ViewModelProvider
import com.jalbetro.android.msjsbridge.core.IAsyncAbility
import com.jalbetro.android.msjsbridge.core.ResultCallback
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import com.zenvovex.msutils.common.fora
import org.json.JSONObject

class UploadFileAbility: IAsyncAbility() {

    var httpRequestViewModel: HttpRequestViewModel? = null

    override fun execute(
        webViewEnv: WebViewEnv,
        params: JSONObject?,
        resultCallback: ResultCallback?
    ) {
        // With no owner available, the method returns without ever calling the result callback.
        val storeOwner=webViewEnv.webview.fora().getViewModelStoreOwner() ?: return
        val lifecycleOwner=webViewEnv.webview.fora().getLifecycleOwner() ?: return
        // ViewModelProvider gives back the same instance for the same owner, so repeated uploads
        // share one view model.
        httpRequestViewModel = ViewModelProvider(storeOwner).get(HttpRequestViewModel::class.java)
        // The observer is bound to lifecycleOwner, so results stop arriving once that owner is
        // destroyed.
        httpRequestViewModel?.uploadFile(webViewEnv.webview.context,params)?.observe(
            lifecycleOwner, { resultCallback?.returnValue(it)
        })
    }

    override fun onAbilityUnRegistered() {
        super.onAbilityUnRegistered()
        httpRequestViewModel?.cancelAllHttpRequest()
    }
}
