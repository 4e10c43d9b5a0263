package com.jalbetro.android.msjsbridge.ability.http

import org.json.JSONObject

class JsHttpResponse(val statusCode: Int, val responseHead: JSONObject, val body: String) {
    /**
     * Serialises to one JSON object, with responseHead kept as a nested object.
     */
    override fun toString(): String {
        return JSONObject().apply {
            put("statusCode", statusCode)
            put("responseHead", responseHead)
            put("body", body)
        }.toString()
    }
}
