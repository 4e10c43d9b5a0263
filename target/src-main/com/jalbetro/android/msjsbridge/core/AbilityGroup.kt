package com.jalbetro.android.msjsbridge.core

abstract class AbilityGroup {

    private val registeredAbilities: MutableMap<String, IAbility> = mutableMapOf()

    abstract fun onRegisterAbility(
        groupMap: Map<String, IAbility>
    )

    init {
        // Runs during construction, so subclass properties are not yet initialized here.
        onRegisterAbility(registeredAbilities)
    }

    abstract fun getGroupName(): String

    fun getGroupMap() = registeredAbilities
}
