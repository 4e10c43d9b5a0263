/*
 * Callback form of the storage read: it looks up params "key" in the H5 storage and delivers
 * success with "value", or a failure, through resultCallback instead of returning it.
 */
package com.jalbetro.android.msjsbridge.ability

import com.jalbetro.android.msjsbridge.core.IAsyncAbility
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.ResultCallback
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import org.json.JSONObject

class GetStorageAsyncAbility : IAsyncAbility() {
    override fun execute(
        webViewEnv: WebViewEnv,
        params: JSONObject?,
        resultCallback: ResultCallback?
    ) {
        // With no callback nothing runs at all, so the storage is not even read.
        resultCallback?.let { rc ->
            rc.returnValue(
                try {
                    if (params?.has("key") == true) {
                        val value = getH5StorageMMKV().getString(params.optString("key"), "")
                        JsResult.success(mapOf("value" to (value ?: "")))
                    } else {
                        JsResult.failed("key 不能为空")
                    }
                } catch (e: Exception) {
                    // The try is an argument to the outer returnValue, so the catch reports the
                    // failure itself and returns from execute (let is inline); this keeps the
                    // callback from getting a second result.
                    rc.returnValue(JsResult.failed(e.toString()))
                    return
                }
            )
        }
    }
}
