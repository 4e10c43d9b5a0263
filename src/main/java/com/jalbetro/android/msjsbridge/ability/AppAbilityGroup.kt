/*
 * Declares the bridge group msApp and fills its map with thirteen app-level abilities, each stored
 * under the key the page calls it by.
 */
package com.jalbetro.android.msjsbridge.ability

import com.jalbetro.android.msjsbridge.ability.login.LoginAbility
import com.jalbetro.android.msjsbridge.ability.login.OnLoginChangedAbility
import com.jalbetro.android.msjsbridge.core.AbilityGroup
import com.jalbetro.android.msjsbridge.core.IAbility

class AppAbilityGroup : AbilityGroup(){

	override val groupName: String
		get() = "msApp"

	/**
	 * Every call builds new ability instances; a key written twice would keep only the last entry,
	 * so keys here must stay unique.
	 */
	override fun onRegisterAbility(groupMap: MutableMap<String, IAbility>) {
		groupMap["appInfo"] = AppInfoAbility()
		groupMap["toast"] = ToastAbility()
		groupMap["shareDirect"] = ShareDirectAbility()
		groupMap["showDialog"] = DialogAbility()
		groupMap["showH5Dialog"] = H5DialogAbility()
		groupMap["selectPicture"] = PictureSelectAbility()
		groupMap["selectVideo"] = VideoSelectAbility()
		groupMap["shareDialog"] = ShareDialogAbility()
		groupMap["showBottomDialog"] = ShowBottomDialogAbility()
		groupMap["login"] = LoginAbility()
		groupMap["onLoginChanged"] = OnLoginChangedAbility()
		groupMap["getUserInfo"] = GetUserInfoAbility()
		groupMap["showPermissionGuide"] = ShowPermissionGuideAbility()
	}
}
