/*
 * Sends asynchronous HTTP requests with OkHttp as a query-string GET, a URL-encoded form POST or a
 * JSON POST. Each method copies the header JSON onto a Request.Builder and builds a client from
 * the lazily created shared one. It then enqueues the call, so the Callback gets the result off
 * the calling thread.
 */
package com.jalbetro.android.msjsbridge.ability.http

import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

object OKHttpConfig {
    val httpClient: OkHttpClient by lazy { OkHttpClient() }

    @Throws(Exception::class)
    fun getRequest(url: String, heads: JSONObject, params: JSONObject?, callback: Callback) {
        val httpUrl = HttpUrl.get(url)?.newBuilder()
        params?.keys()?.forEach {
            // setQueryParameter replaces any value already in the url under that name, and
            // toString turns nested JSON into text, so {"page":2} gives ?page=2.
            httpUrl?.setQueryParameter(it,params.get(it).toString())
        }
        // A null builder throws here, after the parameter loop has been skipped.
        httpUrl?:throw Exception("请求的 url 错误")
        val builder=Request.Builder()
            .url(httpUrl.build())
            .get()
        // addHeader appends rather than replaces, and optString turns non-string header values
        // into text.
        heads.keys().forEach {
            builder.addHeader(it, heads.optString(it))
        }
        val client = httpClient.newBuilder().build()
        client.newCall(builder.build()).enqueue(callback)
    }

    @Throws(Exception::class)
    fun postFormRequest(url:String,heads: JSONObject,params:JSONObject,callback: Callback) {
        // Each param is sent as one form field (application/x-www-form-urlencoded), as text.
        val form = FormBody.Builder()
        params.keys().forEach {
            form.add(it, params.optString(it))
        }
        val builder=Request.Builder()
            .url(url)
            .post(form.build())
        heads.keys().forEach {
            builder.addHeader(it, heads.optString(it))
        }
        val client = httpClient.newBuilder().build()
        client.newCall(builder.build()).enqueue(callback)
    }

    @Throws(Exception::class)
    fun postJsonRequest(url:String,heads: JSONObject,params:JSONObject,callback: Callback) {
        val mediaType = "application/json; charset=utf-8"
        val builder=Request.Builder()
            .url(url)
            .post(RequestBody.create(MediaType.parse(mediaType), params.toString()))
        heads.keys().forEach {
            builder.addHeader(it, heads.optString(it))
        }
        val client = httpClient.newBuilder().build()
        client.newCall(builder.build()).enqueue(callback)
    }
}
