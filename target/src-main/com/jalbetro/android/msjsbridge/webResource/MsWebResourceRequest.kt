package com.jalbetro.android.msjsbridge.webResource

import android.net.Uri

/**
 * Describes one web request offered to each registered processor in turn.
 */
class MsWebResourceRequest(val url: Uri,
                           val method: String,
                           requestHeaders: Map<String, String>)
