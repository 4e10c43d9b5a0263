/*
 * Keeps one result callback per OnLoginChangedAbility in insertion order. notifyLoginChanged sends
 * each non-null callback a FLOW_CONTINUE result with null data.
 */
package com.jalbetro.android.msjsbridge.ability.login

import com.jalbetro.android.msjsbridge.core.JSResultCode
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.ResultCallback

object LoginChangedManager {
    /**
     * The map is keyed by ability instance, so one ability holds at most one callback.
     */
    val loginChangedCallbackMap: MutableMap<OnLoginChangedAbility, ResultCallback?> = linkedMapOf()

    fun notifyLoginChanged(){
        loginChangedCallbackMap.forEach {
            it.value?.returnValue(JsResult(JSResultCode.FLOW_CONTINUE, null, null))
        }
    }
}
