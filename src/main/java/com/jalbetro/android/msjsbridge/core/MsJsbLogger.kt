/*
 * Gates bridge tracking and the ability table behind two flags. `enabled` decides whether
 * `burypoint` forwards a call's method, environment, params, result and timing to `JSUtil`.
 * `debuggable` decides whether `printAbilityInfo` builds its table.
 */
package com.jalbetro.android.msjsbridge.core

import com.jalbetro.android.msjsbridge.burypoint.JSUtil
import org.json.JSONObject

object MsJsbLogger {
    private val tag = "msJsb"

    private var debuggable = true

    private var enabled = true

    private val separator = " "


    /**
     * Calls `record` before forwarding, and does nothing when `enabled` is false; `start` and
     * `end` pass through unchanged.
     */
    fun burypoint(method: String, view: WebViewEnv, params: JSONObject?, result: Any?, start: Long, end: Long) {
        if (enabled) {
            record("[ jsbridge埋点 ] $method")
            JSUtil.burypoint(
                method, view, params, result, start, end
            )
        }
    }


    fun debuggable(debuggable: Boolean) {
        MsJsbLogger.debuggable = debuggable
    }

    /**
     * Builds a column-aligned text table by padding each key with spaces to the longest key, e.g.
     * keys "a" and "abc" give maxLength 3, so "a" gets two spaces; returns at once when
     * `debuggable` is false.
     */
    fun printAbilityInfo(abilityInfoMap: Map<String, AbilityInfo>) {
        if (!debuggable) {
            return
        }

        var logMessage = "" +
            " \n" +
            " ------------------------  ability info  ------------------------\n"

        var maxLength = 0
        for (e in abilityInfoMap) {
            maxLength = maxLength.coerceAtLeast(e.key.length)
        }

        for (e in abilityInfoMap) {
            logMessage += e.key
            for (i in 0 until (maxLength - e.key.length)) {
                logMessage += separator
            }
            // The records are reversed, so the last registered is listed first; each record after
            // the first is indented by maxLength spaces to stay under its key.
            for ((index, registerRecord) in e.value.registerRecord.reversed().withIndex()) {
                if (index > 0) {
                    for (i in 0 until maxLength) {
                        logMessage += separator
                    }
                }
                // A row holds invokeType, then 内部注册 when registeredInSdk is true or 外部注册
                // otherwise, then abilityPath, with five separators in each gap.
                logMessage += "${separator}${separator}${separator}${separator}${separator}${registerRecord.invokeType}${separator}${separator}${separator}${separator}${separator}" +
                    "${if (registerRecord.registeredInSdk) "内部注册" else "外部注册"}$separator$separator$separator$separator$separator${registerRecord.abilityPath}\n"
            }
            logMessage += "\n"
        }

        logMessage += "------------------------     end     ------------------------"
    }

    fun record(info: String) {
        if (debuggable) {
        }
    }

}
