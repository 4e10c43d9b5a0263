package com.jalbetro.flutter.lg_webview

import android.content.Context

/**
 * Holds the application context and the web cache configuration for the classes that need
 * them outside a channel call.
 */
object ConfigStore {
    @Volatile
    private var context: Context? = null

    @Volatile
    private var config: WebCacheConfig? = null

    fun setContext(context: Context) {
        this.context = context
    }

    /**
     * Throws IllegalStateException before setContext has been called.
     */
    fun getContext(): Context = context ?: throw IllegalStateException("ConfigStore has no context yet")

    fun setConfig(config: WebCacheConfig?) {
        this.config = config
    }

    fun getConfig(): WebCacheConfig? = config
}
