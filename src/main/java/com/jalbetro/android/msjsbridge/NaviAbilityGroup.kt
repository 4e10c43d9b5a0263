/*
 * Declares the bridge group named msNavi and registers its only ability, closePage, backed by a
 * new ClosePageAbility.
 */
package com.jalbetro.android.msjsbridge

import com.jalbetro.android.msjsbridge.core.AbilityGroup
import com.jalbetro.android.msjsbridge.core.IAbility

/**
 * 默认导航能力组
 */
class NaviAbilityGroup : AbilityGroup(){
	override val groupName: String
		get() = "msNavi"

	override fun onRegisterAbility(groupMap: MutableMap<String, IAbility>) {
		groupMap["closePage"] = ClosePageAbility()
	}
}
