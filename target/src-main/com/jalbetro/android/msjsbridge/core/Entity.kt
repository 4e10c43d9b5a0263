package com.jalbetro.android.msjsbridge.core

/**
 * flag of protocol header
 */
const val FLAG_REQUEST_STRING = "_msb_"

/**
 * key of request data
 */
const val kEY_METHOD_NAME = "_abtname"

const val kEY_PARAMS = "_args"

const val kEY_CALLBACK_ID = "_cb"


/**
 * key of response
 */
const val KEY_RESPONSE_ID = "_respId"

const val KEY_RESPONSE_DATA = "data"

const val kEY_RESPONSE_TIME = "time"

/**
 * Not the same as KEY_RESPONSE_DATA above: the names differ only in first-letter case, and the
 * values differ.
 */
const val kEY_RESPONSE_DATA = "result"

const val kEY_RESPONSE_CODE = "reCode"

const val kEY_RESPONSE_MSG = "reInfo"

/**
 * request js
 */
const val CALL_JS_REQUEST_METHOD_NAME = "_reqname"

const val CALL_JS_REQUEST_PARAMS = "_reqargs"

const val CALL_JS_REQUEST_CALLBACK_ID = "_reqcbId"
