/*
 * Synchronously stores the params "value" string under the params "key" in the H5 storage and
 * returns success. Both fields are required; otherwise the result fails with "data 不能为空".
 */
package com.jalbetro.android.msjsbridge.ability

import com.jalbetro.android.msjsbridge.core.ISyncAbility
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import org.json.JSONObject

class SetStorageAbility : ISyncAbility() {
    override fun execute(
        webViewEnv: WebViewEnv,
        params: JSONObject?
    ): JsResult? {
        val result: JsResult = try {
            if (params?.has("key") == true && params.has("value")) {
                getH5StorageMMKV().putString(params.optString("key"), params.optString("value"))
                JsResult.success()
            } else {
                JsResult.failed("data 不能为空")
            }
        } catch (e: Exception) {
            // The exception's toString becomes the failure message sent back to the page, skipping
            // the result assignment.
            return JsResult.failed(e.toString())
        }
        return result
    }

}
