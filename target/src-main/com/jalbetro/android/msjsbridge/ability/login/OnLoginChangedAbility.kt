package com.jalbetro.android.msjsbridge.ability.login

import com.jalbetro.android.msjsbridge.core.AbilityCanNotUse
import com.jalbetro.android.msjsbridge.core.IAsyncAbility
import com.jalbetro.android.msjsbridge.core.ResultCallback
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import org.json.JSONObject

@AbilityCanNotUse
class OnLoginChangedAbility :IAsyncAbility(){
    override fun execute(
        webViewEnv: WebViewEnv,
        params: JSONObject?,
        resultCallback: ResultCallback?
    ) {
        // A later execute on the same instance replaces the earlier callback. It stays registered
        // until unregistration, so it may fire many times.
        LoginChangedManager.loginChangedCallbackMap[this]=resultCallback
    }

    override fun onAbilityUnRegistered() {
        super.onAbilityUnRegistered()
        // Stops notifications to this instance and releases its callback.
        LoginChangedManager.loginChangedCallbackMap.remove(this)
    }
}
