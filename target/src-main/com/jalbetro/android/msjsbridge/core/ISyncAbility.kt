package com.jalbetro.android.msjsbridge.core

import org.json.JSONObject

abstract class ISyncAbility : IAbility {

    override fun onAbilityRegistered(abilityManager: AbilityManager) {
    }

    override fun onAbilityReplaced() {
    }

    override fun onAbilityUnRegistered() {
    }

    /**
     * The result is returned directly and may be null.
     */
    abstract fun execute(webViewEnv: WebViewEnv, params: JSONObject?): JsResult?

}
