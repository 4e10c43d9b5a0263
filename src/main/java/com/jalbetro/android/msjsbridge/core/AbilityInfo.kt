/*
 * Holds a mutable list of AbilityRecord entries, empty by default.
 */
package com.jalbetro.android.msjsbridge.core

class AbilityInfo(
    var registerRecord: MutableList<AbilityRecord> = mutableListOf()
)
