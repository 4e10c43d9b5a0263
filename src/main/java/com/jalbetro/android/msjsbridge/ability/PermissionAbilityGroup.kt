/*
 * Groups the permission abilities under the name "msPermission", registering PermissionCheck as
 * "check" and PermissionRequest as "request" in the map that onRegisterAbility receives.
 */
package com.jalbetro.android.msjsbridge.ability

import com.jalbetro.android.msjsbridge.core.AbilityGroup
import com.jalbetro.android.msjsbridge.core.IAbility

class PermissionAbilityGroup : AbilityGroup() {
    override fun onRegisterAbility(groupMap: MutableMap<String, IAbility>) {
        groupMap["check"] = PermissionCheck()
        groupMap["request"] = PermissionRequest()
    }

    override val groupName: String get() = "msPermission"
}
