package com.jalbetro.flutter.lg_webview

/**
 * Turns the reply to a channel call into a value of type T, whichever way the call was
 * answered.
 */
interface ResultConverter<T> {
    fun onSuccess(r: Any?): T?

    fun onNotImplemented(): T?

    fun onError(errorCode: String, errorMessage: String?, errorDetails: Any?): T?
}
