/*
 * Declares the msDevice group and registers nine device abilities, such as device info, network
 * status, dialing, clipboard, screen-on and vibration, each under its page-facing key.
 */
package com.jalbetro.android.msjsbridge.ability

import com.jalbetro.android.msjsbridge.core.AbilityGroup
import com.jalbetro.android.msjsbridge.core.IAbility

/**
 * 设备相关能力类
 */

class DeviceAbilityGroup : AbilityGroup() {

	override val groupName: String
		get() = "msDevice"
	
	/**
	 * New instances are created on each registration; a duplicate key would overwrite the earlier
	 * entry.
	 */
	override fun onRegisterAbility(groupMap: MutableMap<String, IAbility>) {
		groupMap["getDeviceInfo"] = DeviceInfoAbility()
		groupMap["getNetWorkStatus"] = GetNetWorkStatus()
		groupMap["dial"] = DialAbility()
		groupMap["getStatusBarHeight"] = StatusBarHeightAbility()
		groupMap["setClipBoardData"] = SetClipBoardDataAbility()
		groupMap["getClipBoardData"] = GetClipBoardDataAbility()
		groupMap["configKeepScreenOn"] = ConfigKeepScreenOnAbility()
		groupMap["vibrateLong"] = VibrateLongAbility()
		groupMap["vibrateShort"] = VibrateShortAbility()
	}
}
