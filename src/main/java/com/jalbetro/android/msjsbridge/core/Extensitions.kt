/*
 * Shared helpers for main-thread dispatch, ability checks, UTF-8 URL encoding and lenient JSON
 * parsing.
 */
package com.jalbetro.android.msjsbridge.core

import android.os.Handler
import android.os.Looper
import java.net.URLDecoder
import java.net.URLEncoder
import org.json.JSONObject

/**
 * The handler is created on first use off the main thread and reused afterwards.
 */
private val handler = lazy { Handler(Looper.getMainLooper()) }

fun runOnUiThread(action: () -> Unit) {
    // On the main thread the action runs immediately; elsewhere it is posted and runs later.
    if (Looper.getMainLooper() == Looper.myLooper()) {
        action()
    } else {
        handler.value.post { action() }
    }
}

fun IAbility.canUse(): Boolean {
    // An ability is usable unless its class carries AbilityCanNotUse.
    return this.javaClass.getAnnotation(AbilityCanNotUse::class.java) == null
}

fun IAbility.abilityType() = if (this is IAsyncAbility) "async" else "sync"

fun String.encode(): String = URLEncoder.encode(this, "UTF-8")

fun String.decode(): String = URLDecoder.decode(this, "UTF-8")

/**
 * Logs and returns null instead of throwing, so "abc" yields null.
 */
fun String.convert2JSONObject(): JSONObject? {
   return  try {
        JSONObject(this)
    } catch (e: Exception) {
        MsJsbLogger.record("[convert2JSONObject exception] str: $this\n e: $e")
        null
    }
}
