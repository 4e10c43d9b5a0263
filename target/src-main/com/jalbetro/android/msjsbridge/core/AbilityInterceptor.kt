package com.jalbetro.android.msjsbridge.core

abstract class AbilityInterceptor {

    /**
     * response is nullable, but an implementation must still return a non-null JsResult.
     */
    abstract fun onIntercept(
        request: JSRequest,
        response: JsResult?
    ): JsResult

}
