package com.jalbetro.android.msjsbridge.core

import org.json.JSONObject

class JSRequest (
    val methodName: String,
    val params: JSONObject?,
    val callBackId: String?
) {

    /**
     * params and callBackId print as null when absent.
     */
    override fun toString(): String {
        return "methodName = $methodName " +
                ",params = $params" +
                ", callBackId = $callBackId "
    }
}
