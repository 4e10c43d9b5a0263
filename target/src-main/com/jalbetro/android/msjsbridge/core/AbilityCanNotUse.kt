package com.jalbetro.android.msjsbridge.core

/**
 * Ability不可用
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class AbilityCanNotUse
