package com.fentevik.lggcb.constants

/**
 * function: 全局常量
 */
object Constants {
    const val TYPE_ZERO = "0"
    const val TYPE_ONE = "1"
    const val TYPE_TWO = "2"
    const val TYPE_THREE = "3"
    const val TYPE_FOUR = "4"
    const val TYPE_FIVE = "5"
    /**
     * Equals TYPE_ONE, as STR_FALSE equals TYPE_ZERO; either name matches the same string.
     */
    const val STR_TRUE = "1" // 通用type字符串 1
    const val STR_FALSE = "0" // 通用type字符串 0
}
