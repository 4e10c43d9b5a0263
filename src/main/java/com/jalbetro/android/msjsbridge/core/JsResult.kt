/*
 * Outcome of an ability call. It has builders for failure and success, plus two JSON renderings
 * used for responses.
 */
package com.jalbetro.android.msjsbridge.core

import org.json.JSONObject

class JsResult(val code: Int, val data: JSONObject? = null, val message: String? = null) {

    companion object {

        /**
         * Carries no data, and its code is FAILED (-1).
         */
        fun failed(msg: String?): JsResult {
            return JsResult(code = JSResultCode.FAILED, data = null, message = msg)
        }

        fun success(resultMap: Map<String, Any>? = null, msg: String? = null): JsResult {
            val jsonObject = JSONObject()
            // A null map still gives an empty data object, never null data.
            resultMap?.entries?.forEach {
                jsonObject.put(it.key, it.value)
            }
            return JsResult(code = JSResultCode.SUCCESS, data = jsonObject, message = msg)
        }
    }

    /**
     * Output example: {time: t, result: {reCode: 0, result: {}, reInfo: m}}. With org.json, a null
     * message removes the reInfo key.
     */
    fun toJSONObject(endTime: Long) = JSONObject().apply {
        put(KEY_RESPONSE_TIME, endTime)
        put(
            KEY_RESPONSE_RESULT, JSONObject().apply {
                put(KEY_RESPONSE_CODE, code)
                put(KEY_RESPONSE_RESULT, data ?: JSONObject())
                put(KEY_RESPONSE_MSG, message)
            }
        )
    }

    /**
     * Builds the same inner object as toJSONObject, without the time wrapper.
     */
    override fun toString() = JSONObject().apply {
        put(KEY_RESPONSE_CODE, code)
        put(KEY_RESPONSE_RESULT, data ?: JSONObject())
        put(KEY_RESPONSE_MSG, message)
    }.toString()
}
