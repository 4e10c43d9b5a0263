package com.jalbetro.android.msjsbridge.webResource

import android.view.View

object MsWebResourceManager {

    private val processors = mutableListOf<MsWebResourceProcessor>()

    fun registerProcessor(processor:MsWebResourceProcessor){
        processors.add(processor)
    }

    fun handleWebResourceRequest(webView: View,request: MsWebResourceRequest):MsWebResourceResponse?{
        // Processors are asked in registration order. The first non-null response wins and later
        // processors are never called.
        processors.forEach {
            val response = it.handleRequest(webView,request)
            if(null != response){
                return response
            }
        }
        // Null means no registered processor handled the request.
        return null
    }
}
