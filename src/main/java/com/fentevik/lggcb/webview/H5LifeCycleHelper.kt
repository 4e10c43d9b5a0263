/*
 * Binds a web view to an activity's lifecycle: bind adds an observer that dispatches a
 * LgJsWebviewLife CustomEvent into the page on each resume and pause, with detail.action set to
 * "show" or "hide". When the pause comes from a finishing activity, the observer also schedules
 * the caller's recycle callback on the main thread.
 */
package com.fentevik.lggcb.webview

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import org.json.JSONObject

/**
 * 网页生命周期帮助类
 * 将WebViewEx跟BaseWebviewActivity的生命周期绑定
 * 监听BaseWebviewActivity的生命周期，并通知网页
 */
class H5LifeCycleHelper {
    companion object {
        fun bind(
            activity: BaseWebviewActivity,
            webview: WebViewEx,
            afterRecycleWebViewAction: () -> Unit
        ) {
            activity.lifecycle.addObserver(
                WebViewLifeCycleMonitor(webview, activity, afterRecycleWebViewAction)
            )
        }
    }

    private class WebViewLifeCycleMonitor(
        val viewEx: WebViewEx,
        val activity: BaseWebviewActivity,
        val afterRecycleWebViewAction: () -> Unit
    ) :
        LifecycleObserver {

        private val tag = "H5LcHelperTag"
        val handler: Handler by lazy {
            Handler(Looper.getMainLooper())
        }

        private fun notifyWebView(action: String) {
            val detail = JSONObject()
            val data = JSONObject()
            data.put("action", action)
            detail.put("detail", data)
            // The string form of detail is {"detail":{"action":"hide"}}, which becomes the
            // CustomEvent init object, so the page reads event.detail.action.
            val eventDispatcher = "window.dispatchEvent(new CustomEvent('LgJsWebviewLife', $detail))"
            viewEx.evaluateJavascript(eventDispatcher, null)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            notifyWebView("hide")
            //如果是finish的，延迟一秒后执行回收回调
            if (activity.isFinishing) {
                // The hide event is sent first, and the callback runs about 1000 ms after this
                // pause, on the main looper.
                handler.postDelayed({ afterRecycleWebViewAction() }, 1000)
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            notifyWebView("show")
        }
    }
}
