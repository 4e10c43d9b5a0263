/*
 * Lets the page ask whether a named bridge ability is registered and usable. It keeps the
 * AbilityManager handed over at registration, looks the name up on each call, and replies with
 * canUse as 1 or 0, plus the ability's type when it is usable.
 */
package com.jalbetro.android.msjsbridge.ability

import com.jalbetro.android.msjsbridge.core.AbilityManager
import com.jalbetro.android.msjsbridge.core.ISyncAbility
import com.jalbetro.android.msjsbridge.core.JSResultCode
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import com.jalbetro.android.msjsbridge.core.abilityType
import com.jalbetro.android.msjsbridge.core.canUse
import org.json.JSONException
import org.json.JSONObject

class CheckCanUseAbility : ISyncAbility() {

	/**
	 * Null until onAbilityRegistered runs and again after unregistration; while it is null, every
	 * lookup reports canUse 0.
	 */
	private var abilityManager : AbilityManager? = null

	override fun onAbilityRegistered(abilityManager: AbilityManager) {
		this.abilityManager = abilityManager
	}

	override fun onAbilityUnRegistered() {
		super.onAbilityUnRegistered()
		this.abilityManager = null
	}

	@Throws(JSONException::class)
	override fun execute(webViewEnv: WebViewEnv, params: JSONObject?): JsResult? {
		var abilityName : String? = params?.optString("abilityName")
		// Null params, a missing key (optString gives an empty string) or a whitespace-only name
		// all fail here.
		return if (abilityName.isNullOrBlank()) {
			JsResult(JSResultCode.FAILED,null,"abilityName 不能为空")
		} else{
			val ability = abilityManager?.getAbility(abilityName)
			var canUse = false
			var type : String? = null
			if (ability != null && ability.canUse()) {
				canUse = true
				type = ability.abilityType()
			}
			val result =  JSONObject()
			result.put("canUse", if (canUse) 1 else 0)
			if (type != null) {
				result.put("type", type)
			}
			JsResult(JSResultCode.SUCCESS, result, null)
		}
	}
}
