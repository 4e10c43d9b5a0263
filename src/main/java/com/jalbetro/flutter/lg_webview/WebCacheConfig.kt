package com.jalbetro.flutter.lg_webview

/**
 * How WebView requests are served from the local caches.
 *
 * @property enabled false turns interception off
 * @property interceptRules URL prefix to the prefix that replaces it; a request whose URL
 *   starts with a key is fetched from the rewritten URL and kept in the intercept cache
 * @property cacheUrlList URLs downloaded ahead and served from the direct cache
 */
data class WebCacheConfig(
    val enabled: Boolean = true,
    val interceptRules: Map<String, String>? = null,
    val cacheUrlList: List<String>? = null,
)
