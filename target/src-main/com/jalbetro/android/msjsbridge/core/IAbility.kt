package com.jalbetro.android.msjsbridge.core

/**
 * abilityType reports any implementation not extending IAsyncAbility as sync.
 */
interface IAbility {

    fun onAbilityRegistered(abilityManager: AbilityManager)

    fun onAbilityReplaced()

    fun onAbilityUnRegistered()

}
