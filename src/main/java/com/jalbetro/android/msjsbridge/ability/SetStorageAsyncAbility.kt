/*
 * Callback form of the storage write: it puts params "value" under params "key" in the H5 storage.
 * It then reports success, a missing-field failure, or the exception text through resultCallback.
 */
package com.jalbetro.android.msjsbridge.ability

import com.jalbetro.android.msjsbridge.core.IAsyncAbility
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.ResultCallback
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import org.json.JSONObject

class SetStorageAsyncAbility : IAsyncAbility() {
    override fun execute(
        webViewEnv: WebViewEnv,
        params: JSONObject?,
        resultCallback: ResultCallback?
    ) {
        // Unlike the other async storage abilities, the write happens even when resultCallback is
        // null; each path then just skips the report.
        try {
            if (params?.has("key") == true && params.has("value")) {
                getH5StorageMMKV().putString(params.optString("key"), params.optString("value"))
                resultCallback?.returnValue(JsResult.success())
            } else {
                resultCallback?.returnValue(JsResult.failed("data 不能为空"))
            }
        } catch (e: Exception) {
            resultCallback?.returnValue(JsResult.failed(e.toString()))
        }
    }

}
