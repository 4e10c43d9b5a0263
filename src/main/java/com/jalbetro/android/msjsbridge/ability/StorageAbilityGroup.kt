/*
 * The abilities are registered under the group name "msStorage". Each groupMap key is the name the
 * page calls, and it maps to a new ability instance created when onRegisterAbility runs. Sync and
 * async set/get variants sit under separate keys.
 */
package com.jalbetro.android.msjsbridge.ability

import com.jalbetro.android.msjsbridge.core.AbilityGroup
import com.jalbetro.android.msjsbridge.core.IAbility

class StorageAbilityGroup : AbilityGroup() {
    override val groupName: String
        get() = "msStorage"

    override fun onRegisterAbility(groupMap: MutableMap<String, IAbility>) {
        groupMap["setStorage"] = SetStorageAbility()
        groupMap["getStorage"] = GetStorageAbility()
        groupMap["setStorageAsync"] = SetStorageAsyncAbility()
        groupMap["getStorageAsync"] = GetStorageAsyncAbility()
        groupMap["removeStorage"] = RemoveStorageAbility()
        groupMap["clearStorage"] = ClearStorageAbility()
    }

}
