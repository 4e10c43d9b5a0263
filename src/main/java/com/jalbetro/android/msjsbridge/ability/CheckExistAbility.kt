/*
 * Reports whether a named ability is registered at all, without checking canUse. It returns exist
 * as 1 or 0, and the type when the ability is found, using the AbilityManager received in
 * onAbilityRegistered.
 */
package com.jalbetro.android.msjsbridge.ability

import com.jalbetro.android.msjsbridge.core.AbilityManager
import com.jalbetro.android.msjsbridge.core.ISyncAbility
import com.jalbetro.android.msjsbridge.core.JSResultCode
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import com.jalbetro.android.msjsbridge.core.abilityType
import org.json.JSONException
import org.json.JSONObject

class CheckExistAbility : ISyncAbility() {

	/**
	 * Not cleared on unregistration here; before registration it is null and every name reports
	 * exist 0.
	 */
	private var abilityManager : AbilityManager? = null

	override fun onAbilityRegistered(abilityManager: AbilityManager) {
		this.abilityManager = abilityManager
	}

	@Throws(JSONException::class)
	override fun execute(webViewEnv: WebViewEnv, params: JSONObject?): JsResult? {
		var abilityName : String? = params?.optString("abilityName")
		// A blank or missing name, or null params, fails before any lookup.
		return if (abilityName.isNullOrBlank()) {
			JsResult(JSResultCode.FAILED,null,"abilityName 不能为空")
		} else{
			val ability = abilityManager?.getAbility(abilityName)
			var exist = false
			var type : String? = null
			if (ability != null) {
				exist = true
				type = ability.abilityType()
			}
			val result =  JSONObject()
			result.put("exist", if (exist) 1 else 0)
			if (type != null) {
				result.put("type", type)
			}
			JsResult(JSResultCode.SUCCESS, result, null)
		}
	}
}
