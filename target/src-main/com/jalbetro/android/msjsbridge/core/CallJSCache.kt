package com.jalbetro.android.msjsbridge.core

import org.json.JSONObject

/**
 * Holds one callJsFunction call's arguments; params and callback may be null.
 */
class CallJSCache(
    val functionName: String,
    val params: JSONObject?,
    val resultCallback: ResultCallback?
)
