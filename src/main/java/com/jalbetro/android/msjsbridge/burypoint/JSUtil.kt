/*
 * Records each JavaScript bridge call as an analytics event and stores it in a local event
 * database. burypoint hops to the UI thread to read the WebView's URL and the activity's lifecycle
 * scope, then builds the call payload on an IO coroutine. buildEventJson wraps that payload with
 * user, project and kernel fields from the EventTrackDataAPI singleton, and burypoint adds
 * resource fields before inserting. runOnUi posts a runnable to the main looper.
 */
package com.jalbetro.android.msjsbridge.burypoint

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import com.jalbetro.android.msjsbridge.core.runOnUiThread
import com.ms.analytics.android.sdk.AnalyticsConstant
import com.ms.analytics.android.sdk.EventTrackDataAPI
import com.ms.analytics.android.sdk.EventTrackDbManager
import com.ms.analytics.android.sdk.db.EventTrack
import com.zenvovex.msutils.common.fora
import com.tencent.smtt.sdk.WebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object JSUtil {


    /**
     * 装配埋点事件
     */
    private fun buildEventJson(o: JSONObject): JSONObject? {
        // Any exception while reading the singleton fields or building the JSON is printed and
        // turned into null, and burypoint then skips the insert.
        return try {
            val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val now = Date()
            val returnObject = JSONObject()
            // The fixed zone makes eventHappenedTime Shanghai wall-clock time whatever the device
            // zone, while eventHappenedTimestamp stays epoch milliseconds written as a string.
            df.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
            returnObject.put("userUniqueId", EventTrackDataAPI.getInstance().userUniqueId)
            returnObject.put("eventHappenedTime", df.format(now))
            returnObject.put("eventHappenedTimestamp", "" + now.time)
            returnObject.put(
                "userUniqueIdType",
                EventTrackDataAPI.getInstance().userUniqueIdType
            )
            returnObject.put(
                "resourceType",
                "client"
            )
            returnObject.put(
                "bizProject",
                EventTrackDataAPI.getInstance().bizProject
            )
            returnObject.put(
                "bizLine",
                EventTrackDataAPI.getInstance().bizLine
            )
            val ext = JSONObject()
            ext.put("suid", EventTrackDataAPI.getInstance().callback.userId)
            ext.put("browserKernel", EventTrackDataAPI.getInstance().browserKernel)
            ext.put("openedUniqueId", AnalyticsConstant.UUID)
            // The caller's payload is nested under ext.extra rather than merged into the top
            // level.
            ext.put("extra", o)
            returnObject.put("ext", ext)
            returnObject
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     * 记录JS调用的埋点。
     */
    fun burypoint(
        method: String?,
        view: WebViewEnv,
        params: JSONObject?,
        result: Any?,
        start: Long,
        end: Long
    ) {
        // Only the com.tencent.smtt WebView type is recorded; any other webview produces no event.
        if (view.webview is WebView) {
            // The URL and activity are read on the UI thread because the WebView must be touched
            // from that thread.
            runOnUiThread {
                val mWeb = view.webview as WebView
                val url = mWeb.url
                val activity = mWeb.fora().activity
                val lifecycleScope = activity?.lifecycleScope
                // Without an activity nothing is recorded, and the launched coroutine is cancelled
                // along with that activity's lifecycle.
                lifecycleScope?.launch {
                    withContext(Dispatchers.IO) {
                        val jsonObject = JSONObject()
                        jsonObject.put("method", method)
                        // A null or empty URL ends the block early, so no event is stored.
                        if (TextUtils.isEmpty(url)) return@withContext
                        jsonObject.put("url", url.split("\\?".toRegex()).toTypedArray()[0])
                        jsonObject.put("fullUrl", url)
                        jsonObject.put("params", params)
                        jsonObject.put("data", result)
                        jsonObject.put("startTime", start)
                        jsonObject.put("endTime", end)
                        val eventObject = buildEventJson(jsonObject)
                        if (eventObject != null) {
                            eventObject.put("eventType", "error")
                            eventObject.put("resourcePath", "")//暂时为空
                            eventObject.put("resourceName", method)
                            eventObject.put(
                                "resourceId",
                                "ms_log_jsbridge_api_call"
                            )
                            eventObject.put("belongResourcePath", "") //暂时为空
                            eventObject.put("belongResourceName", "") //暂时为空
                            eventObject.put("belongResourceId", "") //暂时为空
                            EventTrackDbManager.getInstance(EventTrackDataAPI.getInstance().context)
                                .insert(EventTrack(eventObject))
                        }
                    }
                }
            }
        }
    }

    /**
     * 使用主线程的 [android.os.Handler] 执行 [runnable]。
     */
    fun runOnUi(runnable: Runnable?) {
        // Each call creates a new Handler, and post returns without waiting for the runnable to
        // run.
        val mHandler = Handler(Looper.getMainLooper())
        // A null runnable throws NullPointerException here on the caller's thread.
        mHandler.post(runnable!!)
    }

}
