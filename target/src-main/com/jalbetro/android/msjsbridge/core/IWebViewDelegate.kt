package com.jalbetro.android.msjsbridge.core

interface IWebViewDelegate {

    /**
     * The any argument is nullable.
     */
    fun addJavaScriptDelegate(any: Any?, name: String)

    fun removeJavaScriptDelegate(name: String)

    fun evaluateJavascriptDelegate(script: String)

}
