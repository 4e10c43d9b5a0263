/*
 * Registers the JS methods uploadFile and cancelHttpRequest under the group name "msHttp", each
 * mapped to a new ability instance.
 */
package com.jalbetro.android.msjsbridge.ability.http

import com.jalbetro.android.msjsbridge.core.AbilityGroup
import com.jalbetro.android.msjsbridge.core.IAbility

class HttpAbilityGroup : AbilityGroup() {

    override val groupName: String get() {
        return "msHttp"
    }

    override fun onRegisterAbility(groupMap: MutableMap<String, IAbility>) {
        groupMap["uploadFile"] = UploadFileAbility()
        groupMap["cancelHttpRequest"] = CancelHttpRequestAbility()
    }

}
