package com.fentevik.lggcb.webview.ability

import android.text.TextUtils
import com.jalbetro.android.msjsbridge.core.ISyncAbility
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import org.json.JSONObject

class SetCacheDataAbility:ISyncAbility() {
    override fun execute(webViewEnv: WebViewEnv, params: JSONObject?): JsResult? {
        val key = params?.optString("key")
        if (TextUtils.isEmpty(key)){
            return JsResult.failed("key不能为空")
        }
        val value = params?.optString("value")
        // An empty value is rejected, so only RemoveCacheData can clear an entry; a non-string
        // value is stored in its string form.
        if (TextUtils.isEmpty(value)){
            return JsResult.failed("value不能为空")
        }
        Cache.get().addCache(key,value)
        return JsResult.success()
    }
}
