/*
 * Bridges one Android WebView and the Dart side over a single MethodChannel, in both directions.
 * The notify and request methods are called from the WebView's client callbacks and forward page
 * events to Dart as string-keyed maps. Some of them pass a result object whose success, error or
 * not-implemented branch finishes a pending JS dialog, geolocation request or permission request.
 * onMethodCall handles the reverse path: it runs Dart commands such as loadUrl, evaluateJavascript
 * or checkWhitePage on the wrapped webView and answers through the given result. The handler bound
 * to the main looper is the shared state that moves channel calls and script evaluation onto the
 * main thread.
 */
package com.jalbetro.flutter.lg_webview.webview

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.annotation.RequiresApi
import com.jalbetro.flutter.lg_webview.ActivityLookup
import com.jalbetro.flutter.lg_webview.BaseChannelDelegate
import com.jalbetro.flutter.lg_webview.ResultConverter
import com.jalbetro.flutter.lg_webview.WhitePageDetector
import com.jalbetro.flutter.lg_webview.WhitePageResult
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * webView is both the target of Dart's commands and the source of initialSetting, from which
 * matchesUrlPattern reads its patterns.
 */
internal class WebViewChannelDelegate(val channel: MethodChannel, val webView: AndroidWebView): BaseChannelDelegate(channel) {
    /**
     * Bound to the main looper, so any block posted here runs on the main thread, whichever thread
     * posts it.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun notifyTitleReceived(title: String?) {
        channel.invokeMethod("onReceivedTitle", mutableMapOf("title" to title), null)
    }

    /**
     * The prompt stays open until Dart answers. On success it is confirmed with the reply's
     * toString, so a null reply confirms with null; on error or when no handler exists it is
     * cancelled. A null result makes every branch do nothing.
     */
    fun notifyJsPrompt(message: String, defaultText: String?, result: JsPromptResult?) {
        channel.invokeMethod(
            "onJsPrompt",
            mapOf("content" to message, "defaultText" to defaultText),
            object : MethodChannel.Result {
                override fun success(r: Any?) {
                    result?.confirm(r?.toString())
                }

                override fun error(code: String, msg: String?, details: Any?) {
                    result?.cancel()
                }

                override fun notImplemented() {
                    result?.cancel()
                }
            })
    }

    /**
     * Only the message is sent to Dart; url is accepted but not forwarded. Any success value,
     * including null, confirms the alert, while error or not-implemented cancels it.
     */
    fun notifyJsAlert(url: String?, message: String?, result: JsResult?) {
        channel.invokeMethod(
            "onJsAlert",
            mutableMapOf("message" to message),
            object : MethodChannel.Result {
                override fun success(r: Any?) {
                    result?.confirm()
                }

                override fun error(code: String, msg: String?, details: Any?) {
                    result?.cancel()
                }

                override fun notImplemented() {
                    result?.cancel()
                }
            })
    }

    /**
     * Load start and finish send only the url and pass null as the result, so no reply is awaited.
     */
    fun notifyLoadStarted(url: String?) {
        channel.invokeMethod("onLoadStarted", mutableMapOf("url" to url), null)
    }

    fun notifyLoadFinished(url: String?) {
        channel.invokeMethod("onLoadFinished", mutableMapOf("url" to url), null)
    }

    /**
     * Needs API 23 because WebResourceError's code and description getters start at that level.
     * The url, errorUrl and desc values go through toString after a safe call, so a missing view,
     * request or error shows up as the text "null". mainFrame and type stay real nulls.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun notifyReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        channel.invokeMethod("onReceivedError",
            mapOf("url" to view?.url.toString(),
                "errorUrl" to request?.url.toString(),
                "mainFrame" to request?.isForMainFrame,
                "type" to error?.errorCode,
                "desc" to error?.description.toString()
            ), null)
    }

    /**
     * The HTTP status code reaches Dart as the caller's string, not as a number, and no reply is
     * requested.
     */
    fun notifyHttpError(url: String?, errorUrl: String?, method: String?, code: String?, reason: String?) {
        channel.invokeMethod("onReceivedHttpError", mapOf("url" to url, "method" to method,
            "errorUrl" to errorUrl,
            "code" to code,
            "reason" to reason)
        )
    }

    fun notifyProgressChanged(progress: Int) {
        channel.invokeMethod("onProgressChanged", mutableMapOf("progress" to progress), null)
    }

    /**
     * A null request is dropped without any channel call.
     */
    fun notifyResourceRequest(request: WebResourceRequest?) {
        if (request != null) {
            val requestData = requestToMap(request)
            channel.invokeMethod("onResourceRequest", requestData)
        }
    }

    /**
     * Either value may be null and is forwarded as null.
     */
    fun notifyRenderProcessGone(didCrash: Boolean?, rendererPriorityAtExit: Int?) {
        channel.invokeMethod(
            "onAndroidRenderProcessGone",
            mapOf("didCrash" to didCrash, "rendererPriorityAtExit" to rendererPriorityAtExit)
        )
    }

    /**
     * The request map goes out through ActivityLookup.invokeMethodWithTimeout with 5L as its limit
     * argument. A null request returns null without contacting Dart.
     */
    fun interceptRequest(request: WebResourceRequest?): WebResourceResponse? {
        if (request != null) {
            val requestData = requestToMap(request)
            val result = ActivityLookup.invokeMethodWithTimeout(channel, "interceptRequest", requestData, 5L, object : ResultConverter<WebResourceResponse> {
                override fun onSuccess(r: Any?): WebResourceResponse? {
                    return null
                }
                override fun onNotImplemented(): WebResourceResponse? {
                    return null
                }
                override fun onError(errorCode: String, errorMessage: String?, errorDetails: Any?): WebResourceResponse? {
                    return null
                }
            })
            return result
        }
        return null
    }

    /**
     * Posting through handler makes the channel call run later on the main thread, so this method
     * returns at once and receives no reply.
     */
    fun postMethodCall(channelName: String, methods: String, args: String?) {
        handler.post {
            channel.invokeMethod(channelName, buildJsCallMap(methods, args))
        }
    }

    /**
     * Blocks the calling thread inside ActivityLookup.invokeMethodAndWait until Dart answers, and
     * may throw InterruptedException while waiting. The parameter named channel is the Dart method
     * name, while this.channel is the MethodChannel. Success yields the reply's toString, with
     * null staying null; error and not-implemented yield null.
     */
    @Throws(InterruptedException::class)
    fun callJsBridgeSync(channel: String, function: String, args: String?): String? {
        val result = ActivityLookup.invokeMethodAndWait(this.channel, channel, buildJsCallMap(function, args), object : ResultConverter<String> {
            override fun onSuccess(r: Any?): String? {
                return r?.toString()
            }
            override fun onNotImplemented(): String? {
                return null
            }
            override fun onError(errorCode: String, errorMessage: String?, errorDetails: Any?): String? {
                return null
            }
        })
        return result
    }

    /**
     * Returning true tells the WebView not to load the URL itself; Dart is then told through
     * handleOverrideUrlLoading. A URL that matches no pattern loads normally with no channel call.
     */
    fun shouldOverrideUrlLoading(request: WebResourceRequest): Boolean {
        val url: String = request.url.toString()
        val match: Boolean = matchesUrlPattern(url)
        if (match) {
            val data = requestToMap(request)
            channel.invokeMethod("handleOverrideUrlLoading", data)
        }
        return match
    }

    fun matchesUrlPattern(url: String): Boolean {
        val regexList = webView.initialSetting.overrideUrlPatterns() ?: return false

        return regexList.any { patternString ->
            val regex = Regex(patternString)
            regex.containsMatchIn(url)
        }
    }

    /**
     * Shared by notifyResourceRequest, interceptRequest and shouldOverrideUrlLoading, so Dart sees
     * the same keys from each. Only the url is turned into text; the headers are passed as the
     * request's own map.
     */
    fun requestToMap(request: WebResourceRequest): Map<String, Any> {
        return mapOf(
                "url" to request.url.toString(),
                "isForMainFrame" to request.isForMainFrame,
                "requestHeaders" to request.requestHeaders,
                "method" to request.method,
                "hasGesture" to request.hasGesture()
            )
    }

    fun buildWebResourceResponse(dataMap: Map<String, Any>?): WebResourceResponse? {
        return null
    }

    /**
     * args stays the caller's single string, or null, and Dart receives it next to functionName.
     */
    fun buildJsCallMap(function:String, args:String?): Map<String, Any?> {
        return mapOf(
            "functionName" to function,
            "args" to args
        )
    }

    override fun dispose() {
        super.dispose()
    }

    interface BooleanCallback {
        fun onResult(result: Boolean)
    }

    /**
     * loadUrl, reload and goBack reply with success even when the webView call throws, because
     * their catch blocks are empty.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when(call.method) {
            "loadUrl"-> {
                // A missing url key or a null value answers with an error that has an empty code,
                // and the webView is not touched.
                val url = (call.arguments as Map<*, *>).get("url")?.toString()
                if (url == null) {
                    result.error("", "url is null", null)
                }
                else {
                    try {
                        webView.loadUrl(url)
                    } catch (e: Exception) {}
                    result.success(null)
                }
            }
            "reload"-> {
                try {
                    webView.reload()
                } catch (e: Exception) {}
                result.success(null)
            }
            "goBack"-> {
                try {
                    webView.goBack()
                } catch (e: Exception) {}
                result.success(null)
            }
            "getUrl"-> {
                // An exception while reading the url is answered with null rather than an error.
                result.success(try {
                    webView.url
                } catch (e: Exception) {
                    null
                })
            }
            "evaluateJavascript"-> {
                try {
                    // The argument is read on the calling thread. The null check and the
                    // evaluation run later in the posted block on the main thread, and the reply
                    // is sent from there.
                    val javaScript = (call.arguments as Map<*, *>).get("javaScript")?.toString()
                    handler.post {
                        if (javaScript == null) {
                            result.error("-1", "javaScript is null", null)
                            return@post
                        }
                        // A script error is turned into a marker value that is reported as an error
                        val wrappedJs = "try{$javaScript}catch(error){'_android_execute_js_error'}"
                        try {
                            // The callback receives the value as JSON, so a string result arrives
                            // in quotes, and removeSurrounding strips them before the marker
                            // check. Example: a thrown error gives
                            // "\"_android_execute_js_error\"", which is stripped to the marker and
                            // reported as an error. A script that evaluates to 2 gives "2" and
                            // succeeds.
                            webView.evaluateJavascript(wrappedJs) { value ->
                                if (value!!.removeSurrounding("\"").startsWith("_android_execute_js_error")) {
                                    result.error("-1", "_android_execute_js_error", null)
                                } else {
                                    result.success(value)
                                }
                            }
                        } catch (e: Exception) {
                            result.error("-1", "execute evaluateJavascript error", null)
                        }
                    }
                } catch (e: Exception) {
                    result.error("-1", "execute evaluateJavascript error", null)
                }
            }
            "checkWhitePage"-> {
                try {
                    // The Config() defaults apply when params is absent or empty. When params is
                    // present, all three keys must be there with the right types, or a cast throws
                    // and the outer catch answers with an error. blankThreshold accepts any Number
                    // and is converted to Float, while the other two must be Int.
                    var params = WhitePageDetector.Config()
                    call.arguments<Map<*, *>>()?.let {
                        val inParams = it["params"] as Map<*, *>?
                        if (inParams != null && inParams.isNotEmpty()) {
                            val blankThreshold = (inParams["blankThreshold"] as Number).toFloat()
                            val pixelStep = inParams["pixelStep"] as Int
                            val whiteColorThreshold = inParams["whiteColorThreshold"] as Int
                            params = WhitePageDetector.Config(blankThreshold, pixelStep, whiteColorThreshold)
                        }
                    }
                    WhitePageDetector.Companion.detect(webView, params).onResult {
                        // isWhitePage is sent as a string code: "1" for white, "0" for not white,
                        // and "-1" for a failure or any other result. failedCode is set only for
                        // Failed and holds its error code as text.
                        var isWhiteStr = "-1"
                        var failCode: String? = null
                        when (it) {
                            is WhitePageResult.Failed -> {
                                failCode = it.errorCode().toString()
                            }
                            WhitePageResult.NotWhite -> {
                                isWhiteStr = "0"
                            }
                            WhitePageResult.White -> {
                                isWhiteStr = "1"
                            }
                            else -> {}
                        }
                        // The url is read when the detection result arrives, so it reflects the
                        // page at that moment.
                        val resultMap = mapOf(
                            "url" to webView.url,
                            "isWhitePage" to isWhiteStr,
                            "failedCode" to failCode
                        )
                        result.success(resultMap)
                    }
                } catch (e: Exception) {
                    result.error("-1", "execute checkWhitePage error", null)
                }
            }
            "setWebViewVisible"-> {
                val visible = (call.arguments as Map<*, *>).get("visible") as Boolean?
                if (visible != null) {
                    try {
                        webView.setWebPageVisible(visible)
                    } catch (e: Exception) {}
                    result.success(null)
                }
            }
            "canGoBack"-> {
                // Answers false if the webView throws.
                result.success(try {
                    webView.canGoBack()
                } catch (e: Exception) {
                    false
                })
            }
            else -> {}
        }
    }

    /**
     * Fire-and-forget path. Both bridge variants use the Dart method androidJsbridgeMethod and
     * carry the bridge function's name in functionName.
     */
    fun sendJsBridgeMethod(methods: String, args: String?) {
        postMethodCall("androidJsbridgeMethod", methods, args)
    }

    /**
     * Blocking form of sendJsBridgeMethod; returns Dart's reply as a string, or null.
     */
    @Throws(InterruptedException::class)
    fun sendJsBridgeMethodSync(methods: String, args: String?): String? {
        return callJsBridgeSync("androidJsbridgeMethod", methods, args)
    }

    /**
     * Dart receives an empty map, and origin is kept only for the callback. A non-null reply is
     * taken as the Boolean allow flag, and retain is always false, so the WebView does not
     * remember the choice. A null reply, an error or a missing handler denies access.
     */
    fun requestLocationPermission(origin: String?,
                                  callback: GeolocationPermissions.Callback?) {
        channel.invokeMethod(
            "androidOnRequestLocationPermission",
            mutableMapOf<String, Any>(),
            object : MethodChannel.Result {
                override fun success(r: Any?) {
                    if (r != null) {
                        callback?.invoke(origin, r as Boolean, false)
                    }
                    else {
                        callback?.invoke(origin, false, false)
                    }
                }

                override fun error(code: String, msg: String?, details: Any?) {
                    callback?.invoke(origin, false, false)
                }

                override fun notImplemented() {
                    callback?.invoke(origin, false, false)
                }
            })
    }

    /**
     * Only camera and microphone resources are offered to Dart, renamed to "video" and "audio"; a
     * request for neither is denied without asking. Dart answers with a list of names, and only
     * names that map back to a resource constant are granted. Example: asking for both and
     * receiving ["audio"] grants just RESOURCE_AUDIO_CAPTURE. An empty list, a non-list reply, an
     * error or a missing handler denies everything.
     */
    fun handlePermissionRequest(request: PermissionRequest?) {
        if (request != null) {
            val permissionList: MutableList<String?> = ArrayList()
            if (request.resources.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                permissionList.add("video")
            }
            if (request.resources.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                permissionList.add("audio")
            }
            if (permissionList.isEmpty()) {
                request.deny()
            } else {
                channel.invokeMethod(
                    "androidOnPermissionRequest",
                    mutableMapOf("permissions" to permissionList),
                    object : MethodChannel.Result {
                        override fun success(r: Any?) {
                            if (r != null && r is List<*>) {
                                val permissionList: MutableList<String> = ArrayList()
                                for (item in r) {
                                    if ("video" == item) {
                                        permissionList.add(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
                                    }
                                    if ("audio" == item) {
                                        permissionList.add(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
                                    }
                                }
                                if (permissionList.isEmpty()) {
                                    request.deny()
                                } else {
                                    request.grant(permissionList.toTypedArray())
                                }
                            } else {
                                request.deny()
                            }
                        }

                        override fun error(code: String, msg: String?, details: Any?) {
                            request.deny()
                        }

                        override fun notImplemented() {
                            request.deny()
                        }
                    })
            }
        }
    }
}
