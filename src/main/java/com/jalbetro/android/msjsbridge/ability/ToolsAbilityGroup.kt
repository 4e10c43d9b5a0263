/*
 * The two lookup abilities are registered under the group name "msTools", keyed "abilityExist" and
 * "abilityCanUse", each a new instance per registration.
 */
package com.jalbetro.android.msjsbridge.ability

import com.jalbetro.android.msjsbridge.core.AbilityGroup
import com.jalbetro.android.msjsbridge.core.IAbility

class ToolsAbilityGroup : AbilityGroup() {
    override val groupName: String
        get() = "msTools"

    override fun onRegisterAbility(groupMap: MutableMap<String, IAbility>) {
        groupMap["abilityExist"] = CheckExistAbility()
        groupMap["abilityCanUse"] = CheckCanUseAbility()
    }
}
