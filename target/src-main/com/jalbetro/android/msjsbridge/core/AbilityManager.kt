package com.jalbetro.android.msjsbridge.core

import org.json.JSONObject

interface AbilityManager {

    fun registerAbility(abilityName: String, ability: IAbility)

    fun registerAbilityGroup(abilityGroup: AbilityGroup)

    /**
     * Result is nullable; callers must handle an unknown name.
     */
    fun getAbility(abilityName: String): IAbility?

    fun addAbilityInterceptor(abilityName: String, abilityInterceptor: AbilityInterceptor)

    /**
     * params and resultCallback may both be null.
     */
    fun callJsFunction(functionName: String, params: JSONObject?, resultCallback: ResultCallback?)

    fun printAbilityInfo()

}
