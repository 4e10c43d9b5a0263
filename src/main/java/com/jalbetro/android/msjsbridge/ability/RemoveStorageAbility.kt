/*
 * Deletes the entry named by params "key" from the H5 storage and reports the outcome through
 * resultCallback. A missing key is answered with the failure message "data 不能为空".
 */
package com.jalbetro.android.msjsbridge.ability

import com.jalbetro.android.msjsbridge.core.IAsyncAbility
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.ResultCallback
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import org.json.JSONObject

class RemoveStorageAbility : IAsyncAbility() {
    override fun execute(
        webViewEnv: WebViewEnv,
        params: JSONObject?,
        resultCallback: ResultCallback?
    ) {
        // Without a callback the removal is skipped entirely, so the entry stays in storage.
        resultCallback?.let { rc ->
            rc.returnValue(
                try {
                    if (params?.has("key") == true) {
                        getH5StorageMMKV().remove(params.optString("key"))
                        JsResult.success()
                    } else {
                        JsResult.failed("data 不能为空")
                    }
                } catch (e: Exception) {
                    // The catch reports through rc and returns from execute, so the enclosing
                    // returnValue never runs and the page gets exactly one result.
                    rc.returnValue(JsResult.failed(e.toString()))
                    return
                }
            )
        }
    }

}
