package com.jalbetro.android.msjsbridge.core

interface ResultCallback {
    fun returnValue(jsResult: JsResult)
}
