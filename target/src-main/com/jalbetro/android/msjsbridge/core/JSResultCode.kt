package com.jalbetro.android.msjsbridge.core

class JSResultCode {

    companion object {

        /**
         * Errors are negative, flow states are positive, and success is zero.
         */
        const val SUCCESS = 0

        const val FAILED = -1

        const val ERROR_INVOKE_TYPE = -2

        const val  ERROR_UN_EXIST_ABILITY = -3

        const val  ERROR_ABILITY_CAN_NOT_USE = -4

        const val FLOW_START = 1

        const val FLOW_CONTINUE = 2
    }

}
