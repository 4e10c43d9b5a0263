/*
 * Collects abilities under a group name. The constructor hands its private map to
 * onRegisterAbility, so overrides run before subclass properties initialize. groupMap exposes that
 * same map, typed read-only.
 */
package com.jalbetro.android.msjsbridge.core

abstract class AbilityGroup {

    private val registeredAbilities: MutableMap<String, IAbility> = mutableMapOf()

    abstract fun onRegisterAbility(
        groupMap: MutableMap<String, IAbility>
    )

    init {
        onRegisterAbility(registeredAbilities)
    }

    abstract val groupName: String

    val groupMap: Map<String, IAbility> get() = registeredAbilities
}
