package com.jalbetro.android.msjsbridge.ability

import com.jalbetro.android.msjsbridge.core.AbilityCanNotUse
import com.jalbetro.android.msjsbridge.core.IAsyncAbility
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.ResultCallback
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import org.json.JSONObject

/**
 * 模拟获取用户当前登录基本信息
 */
@AbilityCanNotUse
class GetUserInfoAbility : IAsyncAbility() {
    override fun execute(
        webViewEnv: WebViewEnv,
        params: JSONObject?,
        resultCallback: ResultCallback?
    ) {
        // Replies success with no data. If resultCallback is null, nothing is sent at all.
        resultCallback?.returnValue(JsResult.success())
    }
}
