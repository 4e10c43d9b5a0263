package com.jalbetro.android.msjsbridge.webResource

import android.view.View

abstract class MsWebResourceProcessor {

    /**
     * Return null to pass the request to the next registered processor.
     */
    abstract fun handleRequest(webView: View,request: MsWebResourceRequest): MsWebResourceResponse?

}
