@file:JvmName("OKHttpConfigKt")

package com.jalbetro.android.msjsbridge.ability.http

import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds {statusCode, responseHead, body} for the JS side.
 */
fun Response.covert2JsHttpResponse():JSONObject {
    val responseHead=JSONObject()
    this.headers().names().forEach {
        val values=this.headers().values(it)
        // Headers with several values become an array; a single value stays a plain string.
        if(values.size>1){
            val headJsonArray=JSONArray()
            values.forEach {
                headJsonArray.put(it)
            }
            responseHead.put(it,headJsonArray)
        }else{
            responseHead.put(it,values[0])
        }
    }
    val jsResponse=JSONObject()
    jsResponse.put("statusCode",this.code())
    jsResponse.put("responseHead",responseHead)
    // string() reads and closes the whole body, so it works only once. A null body leaves no
    // "body" key.
    jsResponse.put("body",this.body()?.string())
    return jsResponse
}
