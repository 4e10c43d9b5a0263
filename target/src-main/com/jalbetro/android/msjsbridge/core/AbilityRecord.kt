package com.jalbetro.android.msjsbridge.core

/**
 * Fields are var, so a record can be edited after creation.
 */
class AbilityRecord (
    var registeredInSdk: Boolean,
    var invokeType: String,
    var abilityPath: String
)
