package com.fentevik.lggcb.webview.ability

import android.text.TextUtils
import com.jalbetro.android.msjsbridge.core.ISyncAbility
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import org.json.JSONObject

/**
 * 从内存中取数据
 */
class GetCacheDataAbility: ISyncAbility() {
    override fun execute(webViewEnv: WebViewEnv, params: JSONObject?): JsResult? {
      val key = params?.optString("key")
        // optString returns "" when params is null or the key is absent, so both cases fail here.
        if (TextUtils.isEmpty(key)){
            return JsResult.failed("key不能为空")
        }
        val value = Cache.get().getCache(key)
        // A missing key gives no value rather than the string "null", so it differs from a
        // stored "null".
        val returnData = value?.let { mapOf(Pair("value", it)) }
       return  JsResult.success(returnData)
    }
}
