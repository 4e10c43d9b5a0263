package com.jalbetro.android.msjsbridge.core

/**
 * flag of protocol header
 */
const val FLAG_REQUEST_STRING = "_msb_"

/**
 * key of request data
 */
const val KEY_METHOD_NAME = "_abtname"

const val KEY_PARAMS = "_args"

const val KEY_CALLBACK_ID = "_cb"


/**
 * key of response
 */
const val KEY_RESPONSE_ID = "_respId"

const val KEY_RESPONSE_DATA = "data"

const val KEY_RESPONSE_TIME = "time"

const val KEY_RESPONSE_RESULT = "result"

const val KEY_RESPONSE_CODE = "reCode"

const val KEY_RESPONSE_MSG = "reInfo"

/**
 * request js
 */
const val CALL_JS_REQUEST_METHOD_NAME = "_reqname"

const val CALL_JS_REQUEST_PARAMS = "_reqargs"

const val CALL_JS_REQUEST_CALLBACK_ID = "_reqcbId"
