package com.jalbetro.android.msjsbridge.ability

import com.jalbetro.android.msjsbridge.core.AbilityCanNotUse
import com.jalbetro.android.msjsbridge.core.ISyncAbility
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import org.json.JSONObject

@AbilityCanNotUse
class GetClipBoardDataAbility : ISyncAbility() {
    override fun execute(webViewEnv: WebViewEnv, params: JSONObject?): JsResult? {
        return null
    }
}
