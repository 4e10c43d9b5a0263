/*
 * Synchronously reads one string from the H5 storage returned by getH5StorageMMKV and hands it
 * back to the page under "value". The params must carry "key", and any exception becomes a failed
 * JsResult carrying its text.
 */
package com.jalbetro.android.msjsbridge.ability

import com.jalbetro.android.msjsbridge.core.ISyncAbility
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import org.json.JSONObject

class GetStorageAbility : ISyncAbility() {
    override fun execute(
        webViewEnv: WebViewEnv,
        params: JSONObject?
    ): JsResult? {
        return try {
            if (params?.has("key") == true) {
                // A key that was never stored reads as the empty-string default, so the call still
                // succeeds rather than failing.
                val value = getH5StorageMMKV().getString(params.optString("key"), "")
                JsResult.success(mapOf("value" to (value ?: "")))
            } else {
                JsResult.failed("key 不能为空")
            }
        } catch (e: Exception) {
            return JsResult.failed(e.toString())
        }
    }

}
