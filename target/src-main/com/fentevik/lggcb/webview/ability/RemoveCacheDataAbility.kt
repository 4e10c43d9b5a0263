package com.fentevik.lggcb.webview.ability

import android.text.TextUtils
import com.jalbetro.android.msjsbridge.core.ISyncAbility
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import org.json.JSONObject

class RemoveCacheDataAbility:ISyncAbility() {
    override fun execute(webViewEnv: WebViewEnv, params: JSONObject?): JsResult? {
        val key = params?.optString("key")
        // Removing a key that isn't cached still returns success.
        if (TextUtils.isEmpty(key)){
            return JsResult.failed("key不能为空")
        }
        Cache.get().removeCache(key)
        return JsResult.success()
    }
}
