package com.jalbetro.android.msjsbridge.core

import org.json.JSONObject

abstract class IAsyncAbility: IAbility {

    override fun onAbilityRegistered(abilityManager: AbilityManager) {
    }

    override fun onAbilityReplaced() {
    }

    override fun onAbilityUnRegistered() {
    }

    /**
     * Reports its result through resultCallback, which may be null; nothing is returned.
     */
    abstract fun execute(
        webViewEnv: WebViewEnv,
        params: JSONObject?,
        resultCallback: ResultCallback?
    )
}
