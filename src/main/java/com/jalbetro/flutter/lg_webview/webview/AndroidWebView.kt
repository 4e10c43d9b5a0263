package com.jalbetro.flutter.lg_webview.webview

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.WebView

/**
 * The web view a channel delegate drives, made with the settings the Dart side asked for.
 * JavaScript is on, since the Dart side runs scripts in the page.
 */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class AndroidWebView(context: Context, val initialSetting: InitialSetting) : WebView(context) {

    init {
        settings.javaScriptEnabled = true
    }

    /**
     * Shows or hides the page; a hidden page keeps its place in the layout.
     */
    fun setWebPageVisible(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The settings the web view was made with.
     *
     * @param overrideUrlPatterns regular expressions; a URL the page navigates to that matches
     *   one of them is handed to the Dart side instead of being loaded
     */
    class InitialSetting(private val overrideUrlPatterns: List<String>?) {
        fun overrideUrlPatterns(): List<String>? = overrideUrlPatterns
    }
}
