/*
 * Routes calls between a WebView's JavaScript and native abilities registered under string names.
 * JavaScript calls _jsCallNative with a "_msb_"-prefixed message, which is parsed into a
 * JSRequest, matched to an ability and run either synchronously, with the result string returned
 * directly, or asynchronously, with the result pushed back through executeAsyncReturnValue under
 * the request's callback id. Native code calls JavaScript through callJsFunction; those calls are
 * queued in pendingCalls until _jsInitReady marks the page ready and flushes them. Replies to them
 * come back through _jsReturnValue and are matched to resultCallbacks by id. Interceptors
 * registered per ability name rewrite results, in the order they were added, on both paths.
 */
package com.jalbetro.android.msjsbridge.core

import android.webkit.JavascriptInterface
import org.json.JSONArray
import org.json.JSONObject

class AbilityBridge(internal val webViewEnv: WebViewEnv, private val webViewDelegate: IWebViewDelegate) :
    AbilityManager {

    companion object {
        const val BRIDGE_NAME = "_ms_android"
    }


    /**
     * Set only by _jsInitReady; while false, callJsFunction queues calls instead of evaluating
     * script.
     */
    private var jsReady = false
    private val abilities = mutableMapOf<String, IAbility>()
    /**
     * Keyed by ability name; each list is applied in order, each interceptor receiving the
     * previous one's result.
     */
    internal val interceptors = mutableMapOf<String, MutableList<AbilityInterceptor>>()
    /**
     * Keeps every registration ever made per name, including replaced ones, for printAbilityInfo.
     */
    private val abilityInfos = mutableMapOf<String, AbilityInfo>()
    /**
     * Keyed by the id sent as _reqcbId; entries are removed when _jsReturnValue delivers the
     * matching _respId.
     */
    internal val resultCallbacks = mutableMapOf<String, ResultCallback>()
    private val pendingCalls = mutableListOf<CallJSCache>()


    private fun addAbility(abilityName: String, ability: IAbility, inSdk: Boolean) {
        if (abilityName.isBlank()) throw Exception("ability name 不能为空！")


        // Registering the same instance again is a no-op and adds no record; a different instance
        // is told it was replaced before the new one takes the slot.
        abilities[abilityName]?.let {
            if (it == ability) return
            it.onAbilityReplaced()
        }
        abilities[abilityName] = ability
        ability.onAbilityRegistered(this)

        if (!abilityInfos.containsKey(abilityName)) {
            abilityInfos[abilityName] = AbilityInfo()
        }
        val info = abilityInfos[abilityName]!!
        info.registerRecord.add(
            AbilityRecord(
                inSdk,
                ability.abilityType(),
                ability.javaClass.toString()
            )
        )
    }

    /**
     * 输出缓存的指令
     */
    @Synchronized
    private fun flushCachedCalls() {
        // Each cached call is replayed through callJsFunction in arrival order and removed, so no
        // call is sent twice.
        runOnUiThread {
            val iterator = pendingCalls.iterator()
            while (iterator.hasNext()) {
                val cache = iterator.next()
                callJsFunction(cache.functionName, cache.params, cache.resultCallback)
                iterator.remove()
            }
        }
    }

    /**
     * 暴露给H5的方法
     */
    @JavascriptInterface
    fun _jsCallNative(jsMessage: String): String {
        MsJsbLogger.record("[接收到js能力请求]message:$jsMessage")

        val jsRequest = parseJsRequest(jsMessage)

        if (jsRequest != null) {
            MsJsbLogger.record("[jsRequest]: $jsRequest")

            val startTime = System.currentTimeMillis()

            val penetrateArgs = JSONArray()

            // A name with no registered ability returns an error JSON string at once, before any
            // type check.
            val ability = abilities[jsRequest.methodName]
                ?: return buildErrorResult(JSResultCode.ERROR_UN_EXIST_ABILITY, "客户端不存在此能力的方法名")
                    .also { MsJsbLogger.record("[找不到能力方法]abilityName:${jsRequest.methodName}") }

            // Async abilities answer only through a callback, so a request without a callback id
            // cannot receive a result and is rejected.
            if ((jsRequest.callBackId.isNullOrBlank()) && ability is IAsyncAbility) {
                MsJsbLogger.record("[异步能力，缺少回调id] abilityName:${jsRequest.methodName}")
                return buildErrorResult(
                    JSResultCode.ERROR_INVOKE_TYPE,
                    "${jsRequest.methodName} 为异步方法，缺少回调id"
                )
            }

            // The error for a sync ability called with a callback id goes to that callback, and
            // the direct return value stays empty.
            if (jsRequest.callBackId.isNullOrBlank().not() && ability is ISyncAbility) {
                MsJsbLogger.record("[同步能力，不应包含回调id] abilityName:${jsRequest.methodName}")
                runOnUiThread {
                    executeAsyncReturnValue(
                        jsRequest.callBackId!!,
                        JsResult(JSResultCode.ERROR_INVOKE_TYPE, null, "${jsRequest.methodName} 为同步方法，不应包含回调id")
                    )
                }
                return ""
            }

            if (ability is ISyncAbility) {
                if (ability.canUse().not()) {
                    return JsResult(JSResultCode.ERROR_ABILITY_CAN_NOT_USE, null, "${jsRequest.methodName} 能力不可用").toString()
                }
                // The result passes through the name's interceptors in order; for example, with A
                // then B the caller receives B(A(result)).
                var jsResult = ability.execute(webViewEnv, jsRequest.params)
                interceptors[jsRequest.methodName]?.forEach {
                    jsResult = it.onIntercept(jsRequest, jsResult)
                }
                val endTime = System.currentTimeMillis()
                // Timing and the final result are sent to the burypoint log together with the
                // request's start time.
                penetrateArgs.put(jsResult?.toJSONObject(endTime))
                MsJsbLogger.burypoint(
                    jsRequest.methodName, webViewEnv, jsRequest.params, penetrateArgs, startTime, endTime
                )

                MsJsbLogger.record("[同步结果返回] abilityName:${jsRequest.methodName}， result：$jsResult")
                return "$jsResult"
            }

            if (ability is IAsyncAbility) {
                // The availability check and execution run inside runOnUiThread, while this method
                // returns an empty string straight away.
                runOnUiThread { // 需要切到主线程
                    if (ability.canUse().not()) {
                        return@runOnUiThread executeAsyncReturnValue(
                            jsRequest.callBackId!!,
                            JsResult(JSResultCode.ERROR_ABILITY_CAN_NOT_USE, null, "${jsRequest.methodName} 能力不可用")
                        )
                    }

                    ability.execute(
                        webViewEnv,
                        jsRequest.params,
                        object : ResultCallback {
                            override fun returnValue(jsResult: JsResult) {
                                var result = jsResult
                                interceptors[jsRequest.methodName]?.forEach {
                                    result = it.onIntercept(jsRequest, result)
                                }
                                val endTime = System.currentTimeMillis()
                                penetrateArgs.put(result?.toJSONObject(endTime))
                                // FLOW_START and FLOW_CONTINUE mark intermediate results, so the
                                // burypoint is logged only for a closing result.
                                if (JSResultCode.FLOW_START != jsResult.code && JSResultCode.FLOW_CONTINUE != jsResult.code) {
                                    MsJsbLogger.burypoint(
                                        jsRequest.methodName,
                                        webViewEnv,
                                        jsRequest.params,
                                        penetrateArgs,
                                        startTime,
                                        endTime
                                    )
                                }
                                // The callback id doubles as the name of the window function that
                                // receives the result.
                                executeAsyncReturnValue(jsRequest.callBackId!!, result)
                                MsJsbLogger.record("[异步结果返回] abilityName:${jsRequest.methodName}， result：$jsResult")
                            }
                        }
                    )
                }
                return ""
            }
        }

        return buildErrorResult(JSResultCode.FAILED, "格式解析错误").also { MsJsbLogger.record("[格式解析错误]message:$jsMessage") }
    }


    /**
     * js脚本初始化完毕回调
     */
    @JavascriptInterface
    fun _jsInitReady() {
        MsJsbLogger.record("[js init ready]")
        runOnUiThread {
            jsReady = true
            flushCachedCalls()
        }
    }

    /**
     * 异步返回值，js回调
     */
    @JavascriptInterface
    fun _jsReturnValue(jsMessage: String) {
        val message = jsMessage.decode()
        // Only messages carrying _respId are handled; an id with no stored callback is ignored.
        message.convert2JSONObject()?.let {
            if (it.has("_respId")) {
                runOnUiThread {
                    val respId = it.optString("_respId")
                    // Removing the callback before invoking it means each reply is delivered at
                    // most once.
                    val resultCallback = resultCallbacks.remove(respId)
                    if (resultCallback != null) {
                        // A missing reCode becomes -1.
                        val code = it.optInt("reCode", -1)
                        val reulst = it.optJSONObject("result")
                        val reInfo = it.optString("reInfo")
                        resultCallback.returnValue(JsResult(code, reulst, reInfo))
                    }
                }
            }
        }
    }


    /**
     * Each ability gets onAbilityUnRegistered before the maps are emptied; abilityInfos,
     * pendingCalls and jsReady are left unchanged.
     */
    internal fun clear() {
        abilities.forEach { (_, u) ->
            u.onAbilityUnRegistered()
        }
        abilities.clear()
        interceptors.clear()
        resultCallbacks.clear()
    }

    override fun addAbilityInterceptor(
        abilityName: String,
        abilityInterceptor: AbilityInterceptor
    ) {
        // Interceptors can attach only to abilities that are already registered and usable;
        // otherwise the attempt is just logged.
        val ability = abilities[abilityName]
        if (ability == null) {
            MsJsbLogger.record("${abilityInterceptor.javaClass} 添加失败，找不到名为 $abilityName 的ability")
            return
        }

        if (ability.canUse().not()) {
            MsJsbLogger.record("${abilityInterceptor.javaClass} 添加失败，$abilityName 不可用")
            return
        }

        var interceptors = interceptors[abilityName]
        if (interceptors == null) {
            interceptors = mutableListOf()
            this.interceptors[abilityName] = interceptors
        }
        // Adding the same interceptor twice keeps a single entry, so it runs once per result.
        if (!interceptors.contains(abilityInterceptor)) {
            interceptors.add(abilityInterceptor)
        }
    }

    override fun callJsFunction(
        functionName: String,
        params: JSONObject?,
        resultCallback: ResultCallback?
    ) {
        runOnUiThread {
            if (jsReady) {
                // The message has the form {_reqname, _reqargs[, _reqcbId]}; _reqcbId is included
                // only when a reply is expected.
                val jsonObject = JSONObject()
                jsonObject.put("_reqname", functionName)
                jsonObject.put("_reqargs", params)

                val msg = if (resultCallback == null) {
                    jsonObject.toString()
                } else {
                    val callbackId = generateCallbackId()
                    jsonObject.put("_reqcbId", callbackId)
                    // Stored under the generated id so that _jsReturnValue can match the reply's
                    // _respId to this callback.
                    resultCallbacks[callbackId] = resultCallback
                    jsonObject.toString()
                }

                val encoder = "window._handleMessageFromNative('${msg.encode()}')"
                MsJsbLogger.record(encoder)
                webViewDelegate.evaluateJavascriptDelegate(encoder)
            } else {
                // Before the page reports ready, the call is cached with its callback and replayed
                // by flushCachedCalls.
                pendingCalls.add(CallJSCache(functionName, params, resultCallback))
            }
        }
    }

    override fun getAbility(abilityName: String): IAbility? {
        return abilities[abilityName]
    }

    override fun printAbilityInfo() {
        MsJsbLogger.printAbilityInfo(abilityInfos)
    }

    override fun registerAbility(abilityName: String, ability: IAbility) {
        addAbility(abilityName, ability, false)
    }

    override fun registerAbilityGroup(abilityGroup: AbilityGroup) {
        this.registerAbilityGroup(abilityGroup, false)
    }

    /**
     * 注册ability组
     */
    internal fun registerAbilityGroup(abilityGroup: AbilityGroup, inSdk: Boolean) {
        // Each group member is registered under the group name joined with the member key,
        // carrying the inSdk flag into its record.
        abilityGroup.groupMap.forEach { (j, k) ->
            addAbility(joinAbilityName(abilityGroup.groupName, j), k, inSdk)
        }
    }

    /**
     * Joins with exactly one dot: "a." + ".b", "a" + "b", "a." + "b" and "a" + ".b" all give
     * "a.b"; a null or blank prefix returns the name unchanged.
     */
    private fun joinAbilityName(prefix: String?, abilityName: String): String {
        if (abilityName.isBlank()) throw Exception("ability name 不能为空！")

        if (prefix.isNullOrBlank()) return abilityName

        return when {
            prefix.endsWith('.') && abilityName.startsWith('.') -> {
                return "${prefix.substring(0, prefix.length - 1)}$abilityName"
            }
            !prefix.endsWith('.') && !abilityName.startsWith('.') -> {
                return "${prefix}.${abilityName}"
            }
            else -> {
                return "${prefix}${abilityName}"
            }

        }
    }


    private fun parseJsRequest(message: String): JSRequest? {
        // The five-character "_msb_" prefix is stripped before decoding; a message without it, or
        // without _abtname, yields null, and the caller reports a parse error.
        if (message.startsWith("_msb_")) {
            val msg = message.substring(5, message.length).decode()
            msg.convert2JSONObject()?.let {
                // A missing _cb becomes an empty id, which the blank checks in _jsCallNative treat
                // as having no callback.
                if (it.has("_abtname")) {
                    return JSRequest(
                        it.optString("_abtname"),
                        it.optJSONObject("_args"),
                        it.optString("_cb")
                    )
                }
            }
        }
        return null
    }


    private fun executeAsyncReturnValue(functionName: String, result: JsResult) {
        runOnUiThread {
            var initMsg = "window.$functionName('${result.toString().encode()}');"
            // For intermediate flow codes the window callback is kept so that later results can
            // reach it; any other code also deletes it.
            if (JSResultCode.FLOW_START != result.code && JSResultCode.FLOW_CONTINUE != result.code) {

                initMsg += "window.delete($functionName);" //删除回调的窗口
            }
            webViewDelegate.evaluateJavascriptDelegate(initMsg) //窗口回调
        }
    }

    private var callbackSeq = 0

    /**
     * The sequence number separates ids created in the same millisecond; for example, two calls at
     * 1000 ms give "cb_1000_0" and "cb_1000_1".
     */
    private fun generateCallbackId(): String = "cb_${System.currentTimeMillis()}_${callbackSeq++}"

    /**
     * Error results carry no data object, only the code and message, serialized through
     * JsResult.toString.
     */
    private fun buildErrorResult(code: Int, message: String): String {
        return JsResult(code, null, message).toString()
    }
}
